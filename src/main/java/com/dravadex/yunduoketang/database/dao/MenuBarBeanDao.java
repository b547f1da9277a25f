/*
 * Persists MenuBarBean objects in a five-column SQLite table through greenDAO's AbstractDao, keyed
 * by an autoincrementing Long _id. The nullable text fields name and pageType sit beside the
 * primitive int fields pageCode and sequence. Each field's Properties ordinal is its cursor offset
 * and one less than its bind index, and the CREATE statement lists columns in that same order.
 * Writes go through bindValues, reads go through readEntity, and updateKeyAfterInsert stores the
 * new row ID back into the entity after an insert.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.MenuBarBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MENU_BAR_BEAN".
 */
public class MenuBarBeanDao extends AbstractDao<MenuBarBean, Long> {

    public static final String TABLENAME = "MENU_BAR_BEAN";

    /**
     * Properties of entity MenuBarBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PageType = new Property(2, String.class, "pageType", false, "PAGE_TYPE");
        /**
         * pageCode and sequence are primitive ints with no null state, which is why their columns
         * are declared NOT NULL and why they are bound and read without null checks.
         */
        public final static Property PageCode = new Property(3, int.class, "pageCode", false, "PAGE_CODE");
        public final static Property Sequence = new Property(4, int.class, "sequence", false, "SEQUENCE");
    }

    public MenuBarBeanDao(DaoConfig config) {
        super(config);
    }

    public MenuBarBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because readEntity reads by
        // position. For example, SEQUENCE is fifth, so it is read at offset + 4 and bound at index
        // 5.
        db.execSQL("CREATE TABLE " + constraint + "\"MENU_BAR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PAGE_TYPE\" TEXT," + // 2: pageType
                "\"PAGE_CODE\" INTEGER NOT NULL ," + // 3: pageCode
                "\"SEQUENCE\" INTEGER NOT NULL );"); // 4: sequence
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENU_BAR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenuBarBean entity) {
        // Nullable fields are skipped when null, so clearing earlier bindings is what makes a null
        // name or pageType reach the row as NULL when the statement is reused.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String pageType = entity.getPageType();
        if (pageType != null) {
            stmt.bindString(3, pageType);
        }
        // These two are bound on every call because an int always has a value. The bind index is
        // the Properties ordinal plus one: pageCode has ordinal 3, so it is bound at 4.
        stmt.bindLong(4, entity.getPageCode());
        stmt.bindLong(5, entity.getSequence());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's native statement type. Both must bind
     * the same values at the same indices, or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MenuBarBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String pageType = entity.getPageType();
        if (pageType != null) {
            stmt.bindString(3, pageType);
        }
        stmt.bindLong(4, entity.getPageCode());
        stmt.bindLong(5, entity.getSequence());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MenuBarBean readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider cursor. With offset 3,
        // for example, name is read from column 4 and sequence from column 7. The isNull checks
        // keep NULL text columns as Java null.
        MenuBarBean entity = new MenuBarBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pageType
            cursor.getInt(offset + 3), // pageCode
            cursor.getInt(offset + 4) // sequence
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MenuBarBean entity, int offset) {
        // Overwrites every field of an existing object, id included, with the row's values rather
        // than allocating a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPageType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPageCode(cursor.getInt(offset + 3));
        entity.setSequence(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(MenuBarBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MenuBarBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MenuBarBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
