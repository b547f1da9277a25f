/*
 * Stores QaHistory objects in a SQLite table whose single column is an autoincrementing _id,
 * through greenDAO's AbstractDao with Long keys. Static methods create or drop the table. The
 * overrides move the id between entity, statement and cursor, with bind index 1 matching cursor
 * offset + 0. After an insert, the generated row ID is written into the entity so it can be found
 * again for updates and deletes.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.QaHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QA_HISTORY".
 */
public class QaHistoryDao extends AbstractDao<QaHistory, Long> {

    public static final String TABLENAME = "QA_HISTORY";

    /**
     * Properties of entity QaHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 ties this property to bind index 1 and cursor offset + 0; Long rather than
         * long allows a null id on entities not yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public QaHistoryDao(DaoConfig config) {
        super(config);
    }

    public QaHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QA_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QA_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QaHistory entity) {
        // Resetting bindings makes an unset id go in as NULL, so SQLite assigns the key instead of
        // a value that remained from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QaHistory entity) {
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
    public QaHistory readEntity(Cursor cursor, int offset) {
        QaHistory entity = new QaHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QaHistory entity, int offset) {
        // Refreshes an existing object in place, setting its id from the row, or to null when the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(QaHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QaHistory entity) {
        // A null entity yields a null key instead of an exception; otherwise the entity's id is
        // returned, which is itself null before insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QaHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
