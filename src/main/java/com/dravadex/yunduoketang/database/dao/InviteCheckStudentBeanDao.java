/*
 * Maps InviteCheckStudentBean objects to the two-column INVITE_CHECK_STUDENT_BEAN table for
 * greenDAO's AbstractDao. bindValues writes id and permission into a prepared statement,
 * readEntity reads them back from a cursor, and updateKeyAfterInsert copies the generated row id
 * into the entity. Property ordinals, column order, bind positions and cursor positions must stay
 * aligned.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.InviteCheckStudentBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INVITE_CHECK_STUDENT_BEAN".
 */
public class InviteCheckStudentBeanDao extends AbstractDao<InviteCheckStudentBean, Long> {

    public static final String TABLENAME = "INVITE_CHECK_STUDENT_BEAN";

    /**
     * Properties of entity InviteCheckStudentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's cursor position; the bind index is one higher, so permission
         * at ordinal 1 binds at 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive int, so its column is NOT NULL and the value is always bound.
         */
        public final static Property Permission = new Property(1, int.class, "permission", false, "PERMISSION");
    }

    public InviteCheckStudentBeanDao(DaoConfig config) {
        super(config);
    }

    public InviteCheckStudentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call harmless when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INVITE_CHECK_STUDENT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PERMISSION\" INTEGER NOT NULL );"); // 1: permission
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVITE_CHECK_STUDENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InviteCheckStudentBean entity) {
        // Clearing matters because a reused statement would otherwise keep an earlier row's id
        // when this entity's id is null and left unbound.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPermission());
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; both must bind the same values.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InviteCheckStudentBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPermission());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is where this entity's columns start; with offset 3, id is read from column 3 and
     * permission from column 4.
     */
    @Override
    public InviteCheckStudentBean readEntity(Cursor cursor, int offset) {
        InviteCheckStudentBean entity = new InviteCheckStudentBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // permission
        );
        return entity;
    }

    /**
     * Updates the given instance in place through its setters, using the same column positions as
     * the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, InviteCheckStudentBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPermission(cursor.getInt(offset + 1));
     }

    /**
     * Stores the row id returned by the insert so the entity now carries its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(InviteCheckStudentBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InviteCheckStudentBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey, which returns null for one.
     */
    @Override
    public boolean hasKey(InviteCheckStudentBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
