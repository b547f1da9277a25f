/*
 * Maps CourseLive objects to the COURSE_LIVE table, which has a single autoincrement _id column.
 * createTable and dropTable are static schema helpers. The overrides let the greenDAO base class
 * bind the id into statements, read it from cursors at a given offset, and write back the rowid
 * produced by an insert.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.CourseLive;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE_LIVE".
 */
public class CourseLiveDao extends AbstractDao<CourseLive, Long> {

    public static final String TABLENAME = "COURSE_LIVE";

    /**
     * Properties of entity CourseLive.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The single property: ordinal 0, Long, and flagged as the primary key on _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CourseLiveDao(DaoConfig config) {
        super(config);
    }

    public CourseLiveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty string unless ifNotExists is true, giving either plain or guarded creation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_LIVE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_LIVE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseLive entity) {
        // A statement reused across entities must be cleared, or a skipped null id would reuse the
        // last one.
        stmt.clearBindings();

        Long id = entity.getId();
        // Omitting the id on insert hands key generation to SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Android SQLiteStatement version; keep it identical to the DatabaseStatement version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseLive entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Column offset plus 0 holds the key; NULL yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CourseLive readEntity(Cursor cursor, int offset) {
        CourseLive entity = new CourseLive( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    /**
     * Sets the id on an existing object from the cursor, leaving the object itself in place.
     */
    @Override
    public void readEntity(Cursor cursor, CourseLive entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /**
     * The rowid passed in becomes the entity's id; for example 12 sets it to 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(CourseLive entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseLive entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so a null argument is not supported here as it is in getKey.
     */
    @Override
    public boolean hasKey(CourseLive entity) {
        return entity.getId() != null;
    }

    /**
     * Declares CourseLive updatable, which the in-place readEntity depends on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
