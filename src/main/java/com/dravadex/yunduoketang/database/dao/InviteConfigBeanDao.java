/*
 * Maps InviteConfigBean objects to the INVITE_CONFIG_BEAN table, which holds an auto-increment key
 * and two integer flags, for greenDAO's AbstractDao. bindValues writes an entity into a prepared
 * statement, readEntity builds or refreshes one from a cursor, and updateKeyAfterInsert stores the
 * row id SQLite generates. The Property ordinals, CREATE TABLE order, bind indices and cursor
 * indices must agree column for column.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.InviteConfigBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INVITE_CONFIG_BEAN".
 */
public class InviteConfigBeanDao extends AbstractDao<InviteConfigBean, Long> {

    public static final String TABLENAME = "INVITE_CONFIG_BEAN";

    /**
     * Properties of entity InviteConfigBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal gives the cursor position, and the bind index is ordinal plus one: twoInviteFlag
         * at ordinal 2 binds at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Both flags are primitive ints, so their columns are NOT NULL and neither can hold null.
         */
        public final static Property OpenFlag = new Property(1, int.class, "openFlag", false, "OPEN_FLAG");
        public final static Property TwoInviteFlag = new Property(2, int.class, "twoInviteFlag", false, "TWO_INVITE_FLAG");
    }

    public InviteConfigBeanDao(DaoConfig config) {
        super(config);
    }

    public InviteConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS avoids an SQL error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INVITE_CONFIG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OPEN_FLAG\" INTEGER NOT NULL ," + // 1: openFlag
                "\"TWO_INVITE_FLAG\" INTEGER NOT NULL );"); // 2: twoInviteFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVITE_CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InviteConfigBean entity) {
        // Cleared so that a reused statement holds no id from an earlier row when this entity's id
        // is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is not bound, leaving _id NULL so AUTOINCREMENT supplies the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOpenFlag());
        stmt.bindLong(3, entity.getTwoInviteFlag());
    }

    /**
     * Same binding for Android's SQLiteStatement; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InviteConfigBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOpenFlag());
        stmt.bindLong(3, entity.getTwoInviteFlag());
    }

    /**
     * Returns null when the _id column is NULL instead of reading it as 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InviteConfigBean readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in declared order; with offset 5, id is column 5,
        // openFlag column 6 and twoInviteFlag column 7.
        InviteConfigBean entity = new InviteConfigBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // openFlag
            cursor.getInt(offset + 2) // twoInviteFlag
        );
        return entity;
    }

    /**
     * Writes the row into an existing instance through its setters rather than creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, InviteConfigBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenFlag(cursor.getInt(offset + 1));
        entity.setTwoInviteFlag(cursor.getInt(offset + 2));
     }

    /**
     * Copies the generated row id into the entity after an insert so it can be updated or deleted
     * by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(InviteConfigBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InviteConfigBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId directly, so the entity must be non-null.
     */
    @Override
    public boolean hasKey(InviteConfigBean entity) {
        return entity.getId() != null;
    }

    /**
     * True lets the base class modify instances after creation, such as setting their generated
     * key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
