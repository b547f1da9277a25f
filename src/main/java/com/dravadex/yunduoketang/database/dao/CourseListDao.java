/*
 * Maps CourseList objects to the COURSE_LIST table: an autoincrement _id, a nullable ITEM_NAME
 * text column and a nullable PARENT_ID integer column. Schema methods are static, and the instance
 * overrides convert between entity fields and SQL values. Each column keeps one ordinal across
 * Properties, createTable, bindValues (ordinal plus one) and both readEntity methods, so
 * reordering or adding a column means editing all of them together. Every field here is nullable,
 * and nulls are stored as SQL NULL.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.CourseList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE_LIST".
 */
public class CourseListDao extends AbstractDao<CourseList, Long> {

    public static final String TABLENAME = "COURSE_LIST";

    /**
     * Properties of entity CourseList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0, 1 and 2 must match the column order _id, ITEM_NAME, PARENT_ID in
         * createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemName = new Property(1, String.class, "itemName", false, "ITEM_NAME");
        public final static Property ParentId = new Property(2, Long.class, "parentId", false, "PARENT_ID");
    }

    public CourseListDao(DaoConfig config) {
        super(config);
    }

    public CourseListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the IF NOT EXISTS prefix depends on the flag; the column list is fixed.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_NAME\" TEXT," + // 1: itemName
                "\"PARENT_ID\" INTEGER);"); // 2: parentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseList entity) {
        // Clearing first means any null field below is stored as NULL, instead of keeping what a
        // reused statement held before.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String itemName = entity.getItemName();
        if (itemName != null) {
            // itemName has ordinal 1, so it is bound at index 2.
            stmt.bindString(2, itemName);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            // parentId is a Long and may be null, in which case index 3 stays NULL after
            // clearBindings.
            stmt.bindLong(3, parentId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
     * agree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(2, itemName);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads three consecutive columns starting at offset; with offset 4, _id comes from column 4,
     * ITEM_NAME from 5 and PARENT_ID from 6.
     */
    @Override
    public CourseList readEntity(Cursor cursor, int offset) {
        CourseList entity = new CourseList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // parentId
        );
        return entity;
    }

    /**
     * Refreshes an existing instance field by field, with each NULL column becoming a null field.
     */
    @Override
    public void readEntity(Cursor cursor, CourseList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /**
     * Stores SQLite's generated rowid as the id, so a later update or delete through this DAO can
     * find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(CourseList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; a null id means the object has not been inserted or keyed yet.
     */
    @Override
    public boolean hasKey(CourseList entity) {
        return entity.getId() != null;
    }

    /**
     * True, so the in-place readEntity is allowed for CourseList.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
