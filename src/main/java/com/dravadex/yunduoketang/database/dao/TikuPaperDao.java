/*
 * Maps TikuPaper objects to the TIKU_PAPER table through greenDAO's AbstractDao. The table has six
 * columns: an auto-increment _id, two NOT NULL integers and three nullable TEXT columns.
 * bindValues writes an entity into a statement, skipping null strings so they are stored as NULL.
 * The two readEntity methods turn a cursor row back into a new or existing object. Column
 * positions in createTable, the Properties ordinals, the bind indexes (ordinal plus one) and the
 * cursor offsets all describe the same layout and must be changed together.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TikuPaper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIKU_PAPER".
 */
public class TikuPaperDao extends AbstractDao<TikuPaper, Long> {

    public static final String TABLENAME = "TIKU_PAPER";

    /**
     * Properties of entity TikuPaper.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * remote_id and tku_subject_id are primitives stored in NOT NULL columns. The three String
         * fields map to TEXT columns that accept NULL.
         */
        public final static Property Remote_id = new Property(1, long.class, "remote_id", false, "REMOTE_ID");
        public final static Property Paper_name = new Property(2, String.class, "paper_name", false, "PAPER_NAME");
        public final static Property Paper_type = new Property(3, String.class, "paper_type", false, "PAPER_TYPE");
        public final static Property Paper_status = new Property(4, String.class, "paper_status", false, "PAPER_STATUS");
        public final static Property Tku_subject_id = new Property(5, int.class, "tku_subject_id", false, "TKU_SUBJECT_ID");
    }

    public TikuPaperDao(DaoConfig config) {
        super(config);
    }

    public TikuPaperDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing. Only the two integer columns besides _id are declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TIKU_PAPER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REMOTE_ID\" INTEGER NOT NULL ," + // 1: remote_id
                "\"PAPER_NAME\" TEXT," + // 2: paper_name
                "\"PAPER_TYPE\" TEXT," + // 3: paper_type
                "\"PAPER_STATUS\" TEXT," + // 4: paper_status
                "\"TKU_SUBJECT_ID\" INTEGER NOT NULL );"); // 5: tku_subject_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIKU_PAPER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TikuPaper entity) {
        // The statement is reused between entities, so this clear keeps a skipped null string from
        // inheriting the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so SQLite generates one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields cannot be null and are bound without a check.
        stmt.bindLong(2, entity.getRemote_id());

        String paper_name = entity.getPaper_name();
        // A null string is skipped. Its parameter stays cleared, and the column is stored as NULL.
        if (paper_name != null) {
            stmt.bindString(3, paper_name);
        }

        String paper_type = entity.getPaper_type();
        if (paper_type != null) {
            stmt.bindString(4, paper_type);
        }

        String paper_status = entity.getPaper_status();
        if (paper_status != null) {
            stmt.bindString(5, paper_status);
        }
        // Index 6 matches ordinal 5 of Tku_subject_id, so adding a column means shifting both
        // together.
        stmt.bindLong(6, entity.getTku_subject_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TikuPaper entity) {
        // Same binding for a raw Android statement. Any change to the overload above must be
        // repeated here.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRemote_id());

        String paper_name = entity.getPaper_name();
        if (paper_name != null) {
            stmt.bindString(3, paper_name);
        }

        String paper_type = entity.getPaper_type();
        if (paper_type != null) {
            stmt.bindString(4, paper_type);
        }

        String paper_status = entity.getPaper_status();
        if (paper_status != null) {
            stmt.bindString(5, paper_status);
        }
        stmt.bindLong(6, entity.getTku_subject_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TikuPaper readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal. With offset 0, remote_id comes from column 1 and
        // tku_subject_id from column 5. Each nullable column is checked with isNull so it comes
        // back as null.
        TikuPaper entity = new TikuPaper( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // remote_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paper_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paper_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // paper_status
            cursor.getInt(offset + 5) // tku_subject_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TikuPaper entity, int offset) {
        // Overwrites every field of an existing object, including id. A NULL column resets the
        // matching string field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemote_id(cursor.getLong(offset + 1));
        entity.setPaper_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPaper_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPaper_status(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTku_subject_id(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(TikuPaper entity, long rowId) {
        // Stores the rowId SQLite generated on insert as the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TikuPaper entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TikuPaper entity) {
        // Requires a non-null entity. Only getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
