/*
 * Maps TikuTopicConfig objects to the TIKU_TOPIC_CONFIG table through greenDAO's AbstractDao.
 * Apart from the auto-increment _id, the four fields are ints in NOT NULL columns. As a result,
 * bindValues binds those four without null checks, and the readEntity methods read them with no
 * isNull tests. Column order, Properties ordinals and bind indexes must stay aligned across
 * createTable, bindValues and both readEntity methods.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TikuTopicConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIKU_TOPIC_CONFIG".
 */
public class TikuTopicConfigDao extends AbstractDao<TikuTopicConfig, Long> {

    public static final String TABLENAME = "TIKU_TOPIC_CONFIG";

    /**
     * Properties of entity TikuTopicConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 4 give the column positions, and each bind index is its ordinal plus one.
         * GetTopicNum, for example, binds at index 2.
         */
        public final static Property GetTopicNum = new Property(1, int.class, "getTopicNum", false, "GET_TOPIC_NUM");
        public final static Property FreeStuTry = new Property(2, int.class, "freeStuTry", false, "FREE_STU_TRY");
        public final static Property NologinTopicFlag = new Property(3, int.class, "nologinTopicFlag", false, "NOLOGIN_TOPIC_FLAG");
        public final static Property NologinTopicNum = new Property(4, int.class, "nologinTopicNum", false, "NOLOGIN_TOPIC_NUM");
    }

    public TikuTopicConfigDao(DaoConfig config) {
        super(config);
    }

    public TikuTopicConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing. Every column except _id is NOT NULL, matching the primitive int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TIKU_TOPIC_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GET_TOPIC_NUM\" INTEGER NOT NULL ," + // 1: getTopicNum
                "\"FREE_STU_TRY\" INTEGER NOT NULL ," + // 2: freeStuTry
                "\"NOLOGIN_TOPIC_FLAG\" INTEGER NOT NULL ," + // 3: nologinTopicFlag
                "\"NOLOGIN_TOPIC_NUM\" INTEGER NOT NULL );"); // 4: nologinTopicNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIKU_TOPIC_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TikuTopicConfig entity) {
        // The statement is reused, so clearing it keeps a null id from inheriting the previous
        // entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound and SQLite generates the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int fields are widened to long by bindLong and always have a value to bind.
        stmt.bindLong(2, entity.getGetTopicNum());
        stmt.bindLong(3, entity.getFreeStuTry());
        stmt.bindLong(4, entity.getNologinTopicFlag());
        stmt.bindLong(5, entity.getNologinTopicNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TikuTopicConfig entity) {
        // Same binding for a raw Android statement. Any new column must be added to both
        // overloads.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGetTopicNum());
        stmt.bindLong(3, entity.getFreeStuTry());
        stmt.bindLong(4, entity.getNologinTopicFlag());
        stmt.bindLong(5, entity.getNologinTopicNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TikuTopicConfig readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus ordinal. For offset 0, getTopicNum is column 1 and
        // nologinTopicNum is column 4. Only id is checked for NULL.
        TikuTopicConfig entity = new TikuTopicConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // getTopicNum
            cursor.getInt(offset + 2), // freeStuTry
            cursor.getInt(offset + 3), // nologinTopicFlag
            cursor.getInt(offset + 4) // nologinTopicNum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TikuTopicConfig entity, int offset) {
        // Overwrites all five fields of an existing object, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGetTopicNum(cursor.getInt(offset + 1));
        entity.setFreeStuTry(cursor.getInt(offset + 2));
        entity.setNologinTopicFlag(cursor.getInt(offset + 3));
        entity.setNologinTopicNum(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(TikuTopicConfig entity, long rowId) {
        // Stores the rowId SQLite generated on insert as the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TikuTopicConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TikuTopicConfig entity) {
        // Requires a non-null entity, unlike getKey, which returns null for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
