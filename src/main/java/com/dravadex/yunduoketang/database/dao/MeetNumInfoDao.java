/*
 * Stores MeetNumInfo objects in a one-column SQLite table that holds only an autoincrementing _id
 * key, through greenDAO's AbstractDao with a Long key. createTable and dropTable manage the
 * schema. bindValues turns an entity into statement parameters, and readKey and the two readEntity
 * methods turn a cursor row back into a key or an entity. updateKeyAfterInsert copies the
 * database-assigned row ID into the entity. Column position 0 is shared by Properties, the CREATE
 * statement, bind index 1 and cursor offset + 0, so these must change together.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.MeetNumInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEET_NUM_INFO".
 */
public class MeetNumInfoDao extends AbstractDao<MeetNumInfo, Long> {

    public static final String TABLENAME = "MEET_NUM_INFO";

    /**
     * Properties of entity MeetNumInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor position read at offset + 0 and the bind index 1; the true flag
         * marks the property as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public MeetNumInfoDao(DaoConfig config) {
        super(config);
    }

    public MeetNumInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "MEET_NUM_INFO"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEET_NUM_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEET_NUM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeetNumInfo entity) {
        // Clearing first matters if the statement is reused: a null id is left unbound and goes in
        // as NULL rather than an earlier entity's value, and SQLite then assigns a fresh row ID.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeetNumInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MeetNumInfo readEntity(Cursor cursor, int offset) {
        MeetNumInfo entity = new MeetNumInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MeetNumInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(MeetNumInfo entity, long rowId) {
        // The row ID from the insert becomes the entity's id, so later updates or deletes through
        // this same object reach its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MeetNumInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeetNumInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
