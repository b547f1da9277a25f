/*
 * Persists TikuUserWrong objects in a SQLite table that holds nothing but an auto-incremented
 * "_id" key, using greenDAO's AbstractDao. Inserts and updates go through bindValues, and loads go
 * through readKey and readEntity. After an insert, updateKeyAfterInsert hands the generated row id
 * back to the object. Column 0 is the key in every method, so all of them shift together if a
 * column is added.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TikuUserWrong;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIKU_USER_WRONG".
 */
public class TikuUserWrongDao extends AbstractDao<TikuUserWrong, Long> {

    /**
     * Must equal the table name quoted in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "TIKU_USER_WRONG";

    /**
     * Properties of entity TikuUserWrong.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property's ordinal 0 gives bind index 1 and cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public TikuUserWrongDao(DaoConfig config) {
        super(config);
    }

    public TikuUserWrongDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes creation fail if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIKU_USER_WRONG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIKU_USER_WRONG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TikuUserWrong entity) {
        // Reset before binding so a skipped null key really stays NULL on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving a null key unbound lets AUTOINCREMENT pick the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TikuUserWrong entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column; with offset 2 the key sits in column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TikuUserWrong readEntity(Cursor cursor, int offset) {
        TikuUserWrong entity = new TikuUserWrong( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TikuUserWrong entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(TikuUserWrong entity, long rowId) {
        // The row id, say 7, becomes the entity's id and is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TikuUserWrong entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TikuUserWrong entity) {
        // Expects a non-null entity; a non-null id means it has already been stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
