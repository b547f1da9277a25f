/*
 * Persists TikuUserBatch objects in a SQLite table that holds nothing but an autoincrement "_id"
 * key, through greenDAO's AbstractDao. createTable and dropTable manage the schema. The base class
 * uses the two bindValues overloads for writes, readEntity and readKey for reads, and
 * updateKeyAfterInsert, getKey and hasKey to track which objects already have rows.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TikuUserBatch;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIKU_USER_BATCH".
 */
public class TikuUserBatchDao extends AbstractDao<TikuUserBatch, Long> {

    public static final String TABLENAME = "TIKU_USER_BATCH";

    /**
     * Properties of entity TikuUserBatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 here matches bind index 1 and cursor column offset+0 used throughout this
         * class.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public TikuUserBatchDao(DaoConfig config) {
        super(config);
    }

    public TikuUserBatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIKU_USER_BATCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this gives DROP TABLE IF EXISTS "TIKU_USER_BATCH", which succeeds even
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIKU_USER_BATCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TikuUserBatch entity) {
        // Clearing first matters because the statement is reused; a null id must not inherit the
        // previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type; both
     * must bind the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TikuUserBatch entity) {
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
    public TikuUserBatch readEntity(Cursor cursor, int offset) {
        // Builds a new object from the row; a NULL key column becomes a null id.
        TikuUserBatch entity = new TikuUserBatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TikuUserBatch entity, int offset) {
        // Refills an existing object in place from the same column, instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(TikuUserBatch entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TikuUserBatch entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TikuUserBatch entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
