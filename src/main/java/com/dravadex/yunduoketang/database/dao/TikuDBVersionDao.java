/*
 * Maps TikuDBVersion objects to rows of the TIKU_DBVERSION SQLite table through greenDAO's
 * AbstractDao, which calls every method here. createTable and dropTable manage the schema.
 * bindValues copies an entity's fields into a statement by position, and the two readEntity
 * methods copy a cursor row back. Column order, Properties ordinals and bind indexes (ordinal plus
 * one) must stay in step, so a change to one needs the same change to the others.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TikuDBVersion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIKU_DBVERSION".
 */
public class TikuDBVersionDao extends AbstractDao<TikuDBVersion, Long> {

    public static final String TABLENAME = "TIKU_DBVERSION";

    /**
     * Properties of entity TikuDBVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make id the primary key on _id. It is a Long rather than a
         * long, so an entity not yet inserted can carry null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubjectId = new Property(1, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
    }

    public TikuDBVersionDao(DaoConfig config) {
        super(config);
    }

    public TikuDBVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call on a database that already has the table does
        // nothing. AUTOINCREMENT stops SQLite from handing out the ids of deleted rows again.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIKU_DBVERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 1: subjectId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"PATH\" TEXT);"); // 3: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIKU_DBVERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TikuDBVersion entity) {
        // The statement is reused, and a null id or path is skipped below. Clearing first makes
        // those parameters go in as NULL instead of the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSubjectId());
        stmt.bindLong(3, entity.getCreateTime());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TikuDBVersion entity) {
        // Same binding for a raw Android statement. Both overloads must use identical indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSubjectId());
        stmt.bindLong(3, entity.getCreateTime());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null when the row has none.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TikuDBVersion readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. For offset 3, id comes from column 3,
        // subjectId from 4, createTime from 5 and path from 6.
        TikuDBVersion entity = new TikuDBVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // subjectId
            cursor.getLong(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TikuDBVersion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectId(cursor.getInt(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(TikuDBVersion entity, long rowId) {
        // rowId is the value SQLite generated on insert. Storing it gives the entity the key that
        // later updates and deletes look up.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TikuDBVersion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TikuDBVersion entity) {
        // Unlike getKey, this calls entity.getId() with no null check, so the caller must pass an
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
