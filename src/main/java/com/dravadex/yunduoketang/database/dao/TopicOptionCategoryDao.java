/*
 * Stores TopicOptionCategory objects in a one-column SQLite table keyed by an auto-incremented
 * "_id", through greenDAO's AbstractDao. The static createTable and dropTable methods run the
 * schema SQL. bindValues fills insert and update statements, readKey and readEntity turn cursor
 * rows back into objects, and updateKeyAfterInsert writes back the row id SQLite generated. The
 * key's position 0 is shared by the Properties entry, the SQL and the cursor reads.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TopicOptionCategory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TOPIC_OPTION_CATEGORY".
 */
public class TopicOptionCategoryDao extends AbstractDao<TopicOptionCategory, Long> {

    /**
     * The quoted name in the SQL below has to stay identical to this constant.
     */
    public static final String TABLENAME = "TOPIC_OPTION_CATEGORY";

    /**
     * Properties of entity TopicOptionCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 ties this key to statement parameter 1 and cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public TopicOptionCategoryDao(DaoConfig config) {
        super(config);
    }

    public TopicOptionCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a second create into a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOPIC_OPTION_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops the drop failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOPIC_OPTION_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopicOptionCategory entity) {
        // A statement may be reused, so old bindings are cleared before the key is set or left
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, and SQLite then generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopicOptionCategory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start, e.g. column 4 when offset is 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TopicOptionCategory readEntity(Cursor cursor, int offset) {
        TopicOptionCategory entity = new TopicOptionCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TopicOptionCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(TopicOptionCategory entity, long rowId) {
        // Stores the generated row id, e.g. 15, so the entity can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TopicOptionCategory entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TopicOptionCategory entity) {
        // Unlike getKey, this dereferences the entity, so it must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
