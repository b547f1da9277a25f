/*
 * Maps WaterHomePage entities to a one-column SQLite table through greenDAO. The static methods
 * create or drop the table. bindValues writes an entity's id into an insert or update statement,
 * and the read methods rebuild an entity or its key from a cursor row, starting at a given column
 * offset. The id is the only column and also the primary key. After an insert,
 * updateKeyAfterInsert copies the row id that SQLite assigned into the entity, so a saved entity
 * always carries its key.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.WaterHomePage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WATER_HOME_PAGE".
 */
public class WaterHomePageDao extends AbstractDao<WaterHomePage, Long> {

    public static final String TABLENAME = "WATER_HOME_PAGE";

    /**
     * Properties of entity WaterHomePage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, Java type Long, property name id, primary key flag true, stored in the column
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public WaterHomePageDao(DaoConfig config) {
        super(config);
    }

    public WaterHomePageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never hands out an id a second time, even after its row is
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"WATER_HOME_PAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATER_HOME_PAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WaterHomePage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound after clearBindings, so NULL is inserted and SQLite
        // picks the next key itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WaterHomePage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the id sits at offset
        // + 0; a NULL column gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WaterHomePage readEntity(Cursor cursor, int offset) {
        WaterHomePage entity = new WaterHomePage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WaterHomePage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(WaterHomePage entity, long rowId) {
        // rowId is the value SQLite returned for the insert; storing it makes a later hasKey on
        // this entity return true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WaterHomePage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WaterHomePage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
