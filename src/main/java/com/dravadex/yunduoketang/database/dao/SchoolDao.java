/*
 * Stores School objects in a two-column SQLite table, an autoincrementing _id key and a nullable
 * SCHOOL_NAME text column, via greenDAO's AbstractDao keyed by Long. The Properties ordinals 0 and
 * 1 set both the bind indices 1 and 2 and the cursor offsets + 0 and + 1, and the CREATE statement
 * lists the columns in the same order. Inserts bind from the entity, reads rebuild or refresh an
 * entity, and the generated row ID is copied back into the entity after insert.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.School;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHOOL".
 */
public class SchoolDao extends AbstractDao<School, Long> {

    public static final String TABLENAME = "SCHOOL";

    /**
     * Properties of entity School.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * schoolName is ordinal 1, so it is bound at index 2 and read at offset + 1; being a
         * String, it may be null, matching the TEXT column without NOT NULL.
         */
        public final static Property SchoolName = new Property(1, String.class, "schoolName", false, "SCHOOL_NAME");
    }

    public SchoolDao(DaoConfig config) {
        super(config);
    }

    public SchoolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, because readEntity reads by position:
        // _id first, then SCHOOL_NAME.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCHOOL_NAME\" TEXT);"); // 1: schoolName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, School entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null name is not bound. Thanks to clearBindings above, it is then stored as NULL
        // rather than a name from a previous entity.
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(2, schoolName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, School entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(2, schoolName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public School readEntity(Cursor cursor, int offset) {
        // Builds a new entity from two consecutive columns starting at offset. For example, offset
        // 4 reads the id from column 4 and the name from column 5. NULL values become Java null.
        School entity = new School( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // schoolName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, School entity, int offset) {
        // Overwrites both fields of an existing object with the row's values, id first and then
        // name.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchoolName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(School entity, long rowId) {
        // Copies the generated row ID into the entity so later updates or deletes through this
        // object address the right row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(School entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(School entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
