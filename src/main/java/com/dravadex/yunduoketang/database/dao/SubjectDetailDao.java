/*
 * Stores SubjectDetail entities in a SQLite table whose only column is an autoincrementing key,
 * via greenDAO's AbstractDao. Statements are filled by bindValues, and rows are mapped back by
 * readKey and readEntity. After each insert, updateKeyAfterInsert writes SQLite's row id into the
 * entity, so an entity without an id gains one on its first save.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.SubjectDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUBJECT_DETAIL".
 */
public class SubjectDetailDao extends AbstractDao<SubjectDetail, Long> {

    public static final String TABLENAME = "SUBJECT_DETAIL";

    /**
     * Properties of entity SubjectDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public SubjectDetailDao(DaoConfig config) {
        super(config);
    }

    public SubjectDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the row ids of deleted rows, so a key that has
        // been handed out once is never given to a later row.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBJECT_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table together with all its rows; with ifExists false, a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBJECT_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubjectDetail entity) {
        // Clearing first keeps a key left over from an earlier use of this statement from being
        // bound when the current id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubjectDetail entity) {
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
    public SubjectDetail readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the key column alone; a NULL in the cursor becomes a null id.
        SubjectDetail entity = new SubjectDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubjectDetail entity, int offset) {
        // Overwrites only the id, because the table has no other column to load.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(SubjectDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubjectDetail entity) {
        // Returns null in two cases: when entity is null, and when the entity has not yet been
        // inserted and so has no id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubjectDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the generated key back into entities after
        // inserts.
        return true;
    }

}
