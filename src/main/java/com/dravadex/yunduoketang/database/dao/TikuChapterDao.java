/*
 * Persists TikuChapter entities through greenDAO's AbstractDao in a six-column SQLite table. The
 * table has an autoincrement local key, a NOT NULL long Remote_id, two NOT NULL int columns and
 * two nullable text columns. bindValues writes fields in column order and leaves null strings
 * unbound, so they store as NULL. readEntity rebuilds or refills entities from a cursor starting
 * at offset, and updateKeyAfterInsert records SQLite's row id in the entity. Remote_id is an
 * ordinary column separate from the local key _id, so each entity has two distinct identifiers.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TikuChapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIKU_CHAPTER".
 */
public class TikuChapterDao extends AbstractDao<TikuChapter, Long> {

    public static final String TABLENAME = "TIKU_CHAPTER";

    /**
     * Properties of entity TikuChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Remote_id is a separate long column; the primary key remains the local _id, so queries
         * by Remote_id need a QueryBuilder condition on this property.
         */
        public final static Property Remote_id = new Property(1, long.class, "remote_id", false, "REMOTE_ID");
        public final static Property Chapter_name = new Property(2, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Tiku_subject_id = new Property(3, int.class, "tiku_subject_id", false, "TIKU_SUBJECT_ID");
        public final static Property Chapter_order = new Property(4, int.class, "chapter_order", false, "CHAPTER_ORDER");
        /**
         * Del_flag is a String property, so unlike the primitive properties it can hold null.
         */
        public final static Property Del_flag = new Property(5, String.class, "del_flag", false, "DEL_FLAG");
    }

    public TikuChapterDao(DaoConfig config) {
        super(config);
    }

    public TikuChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The schema puts no uniqueness constraint on REMOTE_ID, so inserting two chapters with
        // the same remote_id creates two rows with different _id values.
        db.execSQL("CREATE TABLE " + constraint + "\"TIKU_CHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REMOTE_ID\" INTEGER NOT NULL ," + // 1: remote_id
                "\"CHAPTER_NAME\" TEXT," + // 2: chapter_name
                "\"TIKU_SUBJECT_ID\" INTEGER NOT NULL ," + // 3: tiku_subject_id
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 4: chapter_order
                "\"DEL_FLAG\" TEXT);"); // 5: del_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIKU_CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TikuChapter entity) {
        // Clearing first matters here because this table has three nullable columns; without it,
        // any of them that is null would keep the previous entity's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Remote_id is primitive and bound unconditionally, which satisfies its NOT NULL
        // constraint.
        stmt.bindLong(2, entity.getRemote_id());

        String chapter_name = entity.getChapter_name();
        // A null chapter_name leaves index 3 unbound, so it is stored as NULL.
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }
        // The int columns at indexes 4 and 5 are widened to long for binding.
        stmt.bindLong(4, entity.getTiku_subject_id());
        stmt.bindLong(5, entity.getChapter_order());

        String del_flag = entity.getDel_flag();
        // A null del_flag leaves index 6 unbound; an empty string is bound and stored as-is, not
        // as NULL.
        if (del_flag != null) {
            stmt.bindString(6, del_flag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TikuChapter entity) {
        // Binds the same values at the same indexes as the DatabaseStatement overload, and must be
        // kept identical to it.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRemote_id());

        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }
        stmt.bindLong(4, entity.getTiku_subject_id());
        stmt.bindLong(5, entity.getChapter_order());

        String del_flag = entity.getDel_flag();
        if (del_flag != null) {
            stmt.bindString(6, del_flag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TikuChapter readEntity(Cursor cursor, int offset) {
        // The arguments follow column order from offset + 0 to offset + 5; the two String columns
        // are checked with isNull, so NULL becomes null.
        TikuChapter entity = new TikuChapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // remote_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_name
            cursor.getInt(offset + 3), // tiku_subject_id
            cursor.getInt(offset + 4), // chapter_order
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // del_flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TikuChapter entity, int offset) {
        // Refills an existing entity with the same offsets and null handling as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemote_id(cursor.getLong(offset + 1));
        entity.setChapter_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTiku_subject_id(cursor.getInt(offset + 3));
        entity.setChapter_order(cursor.getInt(offset + 4));
        entity.setDel_flag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(TikuChapter entity, long rowId) {
        // Gives the entity its newly generated local key; Remote_id is not touched.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TikuChapter entity) {
        // A null entity and an entity that was never inserted both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TikuChapter entity) {
        // getId is called on entity directly, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
