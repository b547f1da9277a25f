/*
 * Maps MeetFunctionSetBean objects to a table whose only column is the auto-increment _id, so each
 * row carries nothing but its key. bindValues binds at most that id, readKey and readEntity read
 * it back, and updateKeyAfterInsert stores the id SQLite generates after an insert. These are
 * greenDAO AbstractDao hooks called by the base class.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.MeetFunctionSetBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEET_FUNCTION_SET_BEAN".
 */
public class MeetFunctionSetBeanDao extends AbstractDao<MeetFunctionSetBean, Long> {

    public static final String TABLENAME = "MEET_FUNCTION_SET_BEAN";

    /**
     * Properties of entity MeetFunctionSetBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The single property is the primary key; the entity maps no other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public MeetFunctionSetBeanDao(DaoConfig config) {
        super(config);
    }

    public MeetFunctionSetBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a call against an existing table do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table holds just the _id column.
        db.execSQL("CREATE TABLE " + constraint + "\"MEET_FUNCTION_SET_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEET_FUNCTION_SET_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeetFunctionSetBean entity) {
        // Cleared so a reused statement does not keep an earlier row's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id nothing is bound, _id stays NULL and SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; keep both overloads matching.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeetFunctionSetBean entity) {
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

    /**
     * Only column offset + 0 is read; a NULL there gives an entity with a null id.
     */
    @Override
    public MeetFunctionSetBean readEntity(Cursor cursor, int offset) {
        MeetFunctionSetBean entity = new MeetFunctionSetBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    /**
     * Sets the id on an existing instance instead of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, MeetFunctionSetBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /**
     * Writes the row id returned by the insert into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(MeetFunctionSetBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MeetFunctionSetBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId directly, so a null entity is not accepted here as it is in getKey.
     */
    @Override
    public boolean hasKey(MeetFunctionSetBean entity) {
        return entity.getId() != null;
    }

    /**
     * True lets the base class change instances after creation, for example to set the generated
     * key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
