/*
 * Maps TikuSection objects to the TIKU_SECTION table through greenDAO's AbstractDao. The table has
 * six columns; only SECTION_NAME allows NULL. bindValues copies entity fields into a reused
 * statement by position, and the readEntity methods rebuild or refresh an entity from a cursor
 * row. Column order in createTable, Properties ordinals, bind indexes and cursor offsets all
 * encode the same layout and must move together.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TikuSection;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIKU_SECTION".
 */
public class TikuSectionDao extends AbstractDao<TikuSection, Long> {

    public static final String TABLENAME = "TIKU_SECTION";

    /**
     * Properties of entity TikuSection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * remote_id and chapter_id are longs; section_order and del_flag are ints. All four sit in
         * NOT NULL integer columns, and section_name is the only nullable field besides id.
         */
        public final static Property Remote_id = new Property(1, long.class, "remote_id", false, "REMOTE_ID");
        public final static Property Section_name = new Property(2, String.class, "section_name", false, "SECTION_NAME");
        public final static Property Chapter_id = new Property(3, long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Section_order = new Property(4, int.class, "section_order", false, "SECTION_ORDER");
        public final static Property Del_flag = new Property(5, int.class, "del_flag", false, "DEL_FLAG");
    }

    public TikuSectionDao(DaoConfig config) {
        super(config);
    }

    public TikuSectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, a repeated call on an existing table does nothing. AUTOINCREMENT
        // keeps ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"TIKU_SECTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REMOTE_ID\" INTEGER NOT NULL ," + // 1: remote_id
                "\"SECTION_NAME\" TEXT," + // 2: section_name
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 3: chapter_id
                "\"SECTION_ORDER\" INTEGER NOT NULL ," + // 4: section_order
                "\"DEL_FLAG\" INTEGER NOT NULL );"); // 5: del_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIKU_SECTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TikuSection entity) {
        // Clearing the reused statement lets a skipped null id or section_name go in as NULL
        // instead of the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound so SQLite generates one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRemote_id());

        String section_name = entity.getSection_name();
        if (section_name != null) {
            // Skipping a null name leaves its parameter cleared, so SECTION_NAME is stored as
            // NULL.
            stmt.bindString(3, section_name);
        }
        // The ints section_order and del_flag are widened to long by bindLong, the only integer
        // binder on the statement.
        stmt.bindLong(4, entity.getChapter_id());
        stmt.bindLong(5, entity.getSection_order());
        stmt.bindLong(6, entity.getDel_flag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TikuSection entity) {
        // Same binding for a raw Android statement. Both overloads must use identical indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRemote_id());

        String section_name = entity.getSection_name();
        if (section_name != null) {
            stmt.bindString(3, section_name);
        }
        stmt.bindLong(4, entity.getChapter_id());
        stmt.bindLong(5, entity.getSection_order());
        stmt.bindLong(6, entity.getDel_flag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TikuSection readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal. For offset 2, id is column 2, remote_id 3,
        // section_name 4, chapter_id 5, section_order 6 and del_flag 7.
        TikuSection entity = new TikuSection( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // remote_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // section_name
            cursor.getLong(offset + 3), // chapter_id
            cursor.getInt(offset + 4), // section_order
            cursor.getInt(offset + 5) // del_flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TikuSection entity, int offset) {
        // Overwrites every field of an existing object, including id, so it ends up matching the
        // row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemote_id(cursor.getLong(offset + 1));
        entity.setSection_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_id(cursor.getLong(offset + 3));
        entity.setSection_order(cursor.getInt(offset + 4));
        entity.setDel_flag(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(TikuSection entity, long rowId) {
        // Stores the rowId SQLite generated on insert as the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TikuSection entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TikuSection entity) {
        // Requires a non-null entity. Only getKey checks for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
