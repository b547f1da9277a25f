/*
 * Maps CourseFace objects to the COURSE_FACE table, which has only an autoincrement _id column.
 * Static methods create and drop the table. The overrides carry the id between entity and
 * database: bindValues sends it out as parameter 1, readEntity and readKey read it back at the
 * cursor offset, and updateKeyAfterInsert records the rowid SQLite assigns.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.CourseFace;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE_FACE".
 */
public class CourseFaceDao extends AbstractDao<CourseFace, Long> {

    public static final String TABLENAME = "COURSE_FACE";

    /**
     * Properties of entity CourseFace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the primary key at ordinal 0, the only column in this table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CourseFaceDao(DaoConfig config) {
        super(config);
    }

    public CourseFaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes repeated creation harmless; false makes it an error when the
        // table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_FACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_FACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseFace entity) {
        // Resetting bindings keeps a skipped id from inheriting the value bound on a previous use.
        stmt.clearBindings();

        Long id = entity.getId();
        // No id means no binding, so AUTOINCREMENT supplies one.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Identical logic for Android's SQLiteStatement; a change to one overload belongs in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseFace entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Returns the key at offset, or null for a NULL column.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CourseFace readEntity(Cursor cursor, int offset) {
        CourseFace entity = new CourseFace( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    /**
     * Overwrites the id of an existing instance instead of allocating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, CourseFace entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /**
     * The new rowid is stored on the entity and returned; rowId 5 gives id 5.
     */
    @Override
    protected final Long updateKeyAfterInsert(CourseFace entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseFace entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Fails with a null entity because getId is called without a check.
     */
    @Override
    public boolean hasKey(CourseFace entity) {
        return entity.getId() != null;
    }

    /**
     * Marks CourseFace as updatable so the in-place readEntity can be used.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
