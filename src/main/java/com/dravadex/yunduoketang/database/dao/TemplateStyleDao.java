/*
 * Stores TemplateStyle entities in a SQLite table through greenDAO's AbstractDao: an autoincrement
 * key, a nullable text ThemeColor and three NOT NULL int columns. bindValues writes an entity into
 * a prepared statement, leaving a null ThemeColor unbound. readEntity builds or refills an entity
 * from a cursor row, turning a NULL ThemeColor back into null. updateKeyAfterInsert gives inserted
 * entities their row id. Properties ordinals, CREATE order, bind indexes and cursor offsets all
 * follow the same column order.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TemplateStyle;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEMPLATE_STYLE".
 */
public class TemplateStyleDao extends AbstractDao<TemplateStyle, Long> {

    public static final String TABLENAME = "TEMPLATE_STYLE";

    /**
     * Properties of entity TemplateStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ThemeColor is the only String property, so it is the only column besides the key that
         * may be NULL.
         */
        public final static Property ThemeColor = new Property(1, String.class, "themeColor", false, "THEME_COLOR");
        public final static Property IndexTemplateStyle = new Property(2, int.class, "indexTemplateStyle", false, "INDEX_TEMPLATE_STYLE");
        public final static Property PersonalCenterTemplateStyle = new Property(3, int.class, "personalCenterTemplateStyle", false, "PERSONAL_CENTER_TEMPLATE_STYLE");
        /**
         * The three int properties map to primitive fields and to NOT NULL INTEGER columns.
         */
        public final static Property WrapFlag = new Property(4, int.class, "wrapFlag", false, "WRAP_FLAG");
    }

    public TemplateStyleDao(DaoConfig config) {
        super(config);
    }

    public TemplateStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ThemeColor is stored as free TEXT with no format check, so any string, or NULL, is
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_STYLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"THEME_COLOR\" TEXT," + // 1: themeColor
                "\"INDEX_TEMPLATE_STYLE\" INTEGER NOT NULL ," + // 2: indexTemplateStyle
                "\"PERSONAL_CENTER_TEMPLATE_STYLE\" INTEGER NOT NULL ," + // 3: personalCenterTemplateStyle
                "\"WRAP_FLAG\" INTEGER NOT NULL );"); // 4: wrapFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateStyle entity) {
        // Clearing first ensures that a null id or a null themeColor is written as NULL rather
        // than as a value left bound by the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String themeColor = entity.getThemeColor();
        // Skipping a null themeColor leaves parameter 2 unbound, and therefore NULL, after the
        // clear above.
        if (themeColor != null) {
            stmt.bindString(2, themeColor);
        }
        // The ints are bound without checks because primitives always have a value; indexes 3 to 5
        // follow the CREATE order.
        stmt.bindLong(3, entity.getIndexTemplateStyle());
        stmt.bindLong(4, entity.getPersonalCenterTemplateStyle());
        stmt.bindLong(5, entity.getWrapFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateStyle entity) {
        // Binds exactly as the DatabaseStatement overload does; both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String themeColor = entity.getThemeColor();
        if (themeColor != null) {
            stmt.bindString(2, themeColor);
        }
        stmt.bindLong(3, entity.getIndexTemplateStyle());
        stmt.bindLong(4, entity.getPersonalCenterTemplateStyle());
        stmt.bindLong(5, entity.getWrapFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TemplateStyle readEntity(Cursor cursor, int offset) {
        TemplateStyle entity = new TemplateStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // themeColor
            cursor.getInt(offset + 2), // indexTemplateStyle
            cursor.getInt(offset + 3), // personalCenterTemplateStyle
            cursor.getInt(offset + 4) // wrapFlag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TemplateStyle entity, int offset) {
        // Refills the given entity in place, reading the same offsets as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThemeColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndexTemplateStyle(cursor.getInt(offset + 2));
        entity.setPersonalCenterTemplateStyle(cursor.getInt(offset + 3));
        entity.setWrapFlag(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(TemplateStyle entity, long rowId) {
        // Stores the generated row id in the entity, so subsequent saves address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TemplateStyle entity) {
        // Returns null for a null entity and for an entity that has never been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TemplateStyle entity) {
        // entity must be non-null, since getId is called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write generated keys back into TemplateStyle
        // instances after inserts.
        return true;
    }

}
