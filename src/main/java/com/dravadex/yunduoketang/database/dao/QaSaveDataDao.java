/*
 * Maps QaSaveData objects to a SQLite table holding only an autoincrementing _id column, using
 * greenDAO's AbstractDao keyed by Long. createTable and dropTable handle the schema. Two
 * bindValues overloads serve greenDAO's statement wrapper and Android's SQLiteStatement, and the
 * read methods rebuild keys or entities from cursor position offset + 0. After an insert,
 * updateKeyAfterInsert makes the entity carry its generated row ID.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.QaSaveData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QA_SAVE_DATA".
 */
public class QaSaveDataDao extends AbstractDao<QaSaveData, Long> {

    public static final String TABLENAME = "QA_SAVE_DATA";

    /**
     * Properties of entity QaSaveData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public QaSaveDataDao(DaoConfig config) {
        super(config);
    }

    public QaSaveDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is an INTEGER PRIMARY KEY AUTOINCREMENT, so inserting NULL there makes
        // SQLite pick a new row ID that is not reused after deletions.
        db.execSQL("CREATE TABLE " + constraint + "\"QA_SAVE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QA_SAVE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QaSaveData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own statement class; the two
     * must bind identical indices and values to stay consistent.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QaSaveData entity) {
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
    public QaSaveData readEntity(Cursor cursor, int offset) {
        QaSaveData entity = new QaSaveData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QaSaveData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(QaSaveData entity, long rowId) {
        // Stores the generated row ID on the entity and returns it boxed as the Long key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QaSaveData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QaSaveData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that these entities can be changed in place, which matches updateKeyAfterInsert
        // and the in-place readEntity calling setId on them.
        return true;
    }

}
