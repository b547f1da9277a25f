/*
 * Stores LivePlayBean objects in the four-column LIVE_PLAY_BEAN table for the greenDAO base class.
 * The key is moduleId, held in the _id column, which comes second after ONCLICK. For that reason
 * readKey and both readEntity methods take the key from offset + 1, and getKey, hasKey and
 * updateKeyAfterInsert all work on moduleId. Inserts bind the four fields in ordinal order, SQLite
 * fills _id when moduleId is null, and the new row id is written back into moduleId.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.LivePlayBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIVE_PLAY_BEAN".
*/
public class LivePlayBeanDao extends AbstractDao<LivePlayBean, Long> {

    public static final String TABLENAME = "LIVE_PLAY_BEAN";

    /**
     * Properties of entity LivePlayBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Onclick = new Property(0, boolean.class, "onclick", false, "ONCLICK");
        /**
         * ModuleId is the only primary-key property; with ordinal 1 it is bound at position 2 and
         * read from offset + 1.
         */
        public final static Property ModuleId = new Property(1, Long.class, "moduleId", true, "_id");
        public final static Property ModuleName = new Property(2, String.class, "moduleName", false, "MODULE_NAME");
        public final static Property GroupSelected = new Property(3, boolean.class, "groupSelected", false, "GROUP_SELECTED");
    }


    public LivePlayBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LivePlayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ONCLICK and GROUP_SELECTED are NOT NULL because they hold primitive booleans as 1 or 0.
        // _id is AUTOINCREMENT, so a NULL moduleId on insert gets a generated row id.
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_PLAY_BEAN\" (" +
                "\"ONCLICK\" INTEGER NOT NULL ," + // 0: onclick
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: moduleId
                "\"MODULE_NAME\" TEXT," + // 2: moduleName
                "\"GROUP_SELECTED\" INTEGER NOT NULL );"); // 3: groupSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_PLAY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LivePlayBean entity) {
        // clearBindings resets all four parameters to NULL, so a reused statement does not carry
        // the previous entity's moduleId or moduleName when this entity has them null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOnclick() ? 1L: 0L);
 
        Long moduleId = entity.getModuleId();
        // A null moduleId stays unbound and lets SQLite choose the key. A set value is stored as
        // _id, so two beans with the same moduleId refer to the same row.
        if (moduleId != null) {
            stmt.bindLong(2, moduleId);
        }
 
        String moduleName = entity.getModuleName();
        if (moduleName != null) {
            stmt.bindString(3, moduleName);
        }
        stmt.bindLong(4, entity.getGroupSelected() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LivePlayBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOnclick() ? 1L: 0L);
 
        Long moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindLong(2, moduleId);
        }
 
        String moduleName = entity.getModuleName();
        if (moduleName != null) {
            stmt.bindString(3, moduleName);
        }
        stmt.bindLong(4, entity.getGroupSelected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 1 because _id is the second column: with offset 0 that is
        // column 1, and with offset 4 it is column 5.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public LivePlayBean readEntity(Cursor cursor, int offset) {
        // The booleans are decoded with getShort != 0 and need no null check, since their columns
        // are NOT NULL. moduleId and moduleName become null for SQL NULL.
        LivePlayBean entity = new LivePlayBean(
            cursor.getShort(offset + 0) != 0, // onclick
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // moduleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // moduleName
            cursor.getShort(offset + 3) != 0 // groupSelected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LivePlayBean entity, int offset) {
        entity.setOnclick(cursor.getShort(offset + 0) != 0);
        entity.setModuleId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setModuleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupSelected(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LivePlayBean entity, long rowId) {
        // Copies the row id into moduleId. After inserting a bean with moduleId null and receiving
        // row id 3, getModuleId() returns 3, and later updates target that row.
        entity.setModuleId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LivePlayBean entity) {
        if(entity != null) {
            return entity.getModuleId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LivePlayBean entity) {
        // Needs a non-null entity; false means moduleId is still unset, so the bean has not been
        // given a row.
        return entity.getModuleId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
