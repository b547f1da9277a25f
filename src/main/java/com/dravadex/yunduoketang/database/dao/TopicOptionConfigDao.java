/*
 * Keeps TopicOptionConfig objects in a SQLite table whose only column is the auto-incremented
 * "_id" key, via greenDAO's AbstractDao. createTable and dropTable issue the schema SQL, and
 * bindValues places the key in write statements. readKey and readEntity rebuild objects from query
 * rows. updateKeyAfterInsert passes the new row id back to the object, which hasKey then sees as
 * stored. Every method uses column 0 for the key.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TopicOptionConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TOPIC_OPTION_CONFIG".
 */
public class TopicOptionConfigDao extends AbstractDao<TopicOptionConfig, Long> {

    /**
     * Used by greenDAO as the table name; must match the SQL strings below.
     */
    public static final String TABLENAME = "TOPIC_OPTION_CONFIG";

    /**
     * Properties of entity TopicOptionConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key at ordinal 0: bound at index 1 and read from cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public TopicOptionConfigDao(DaoConfig config) {
        super(config);
    }

    public TopicOptionConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false and the table exists, execSQL throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOPIC_OPTION_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the IF EXISTS variant tolerates a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOPIC_OPTION_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopicOptionConfig entity) {
        // Without this clear, a statement reused from an earlier entity could still carry that
        // entity's key.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL so the database generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopicOptionConfig entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column maps to a null Long; the key column is found at offset, e.g. 6 for
        // offset 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TopicOptionConfig readEntity(Cursor cursor, int offset) {
        TopicOptionConfig entity = new TopicOptionConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TopicOptionConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(TopicOptionConfig entity, long rowId) {
        // After insert, the assigned row id, for example 3, becomes the entity's id and its
        // returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TopicOptionConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TopicOptionConfig entity) {
        // A non-null entity is required; a null id marks an unsaved object.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods accept these entities.
        return true;
    }

}
