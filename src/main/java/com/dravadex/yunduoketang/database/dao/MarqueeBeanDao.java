/*
 * Maps MarqueeBean objects to the MARQUEE_BEAN table for greenDAO's AbstractDao. The table stores
 * an integer flag, a text content, an integer fontSize, a text fontColor and an integer speed
 * alongside the auto-increment key. bindValues writes these in column order into a prepared
 * statement and binds nothing for null strings. readEntity reads them back from a cursor at a
 * given offset, and updateKeyAfterInsert stores the generated row id. The Property ordinals, table
 * columns, bind indices and cursor indices must stay aligned.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.MarqueeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MARQUEE_BEAN".
 */
public class MarqueeBeanDao extends AbstractDao<MarqueeBean, Long> {

    public static final String TABLENAME = "MARQUEE_BEAN";

    /**
     * Properties of entity MarqueeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the cursor position and one less than the bind index; content at ordinal 2
         * binds at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MarqueeFlag = new Property(1, int.class, "marqueeFlag", false, "MARQUEE_FLAG");
        /**
         * content and fontColor are Strings and so nullable, while marqueeFlag, fontSize and speed
         * are primitive ints with NOT NULL columns.
         */
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property FontSize = new Property(3, int.class, "fontSize", false, "FONT_SIZE");
        public final static Property FontColor = new Property(4, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property Speed = new Property(5, int.class, "speed", false, "SPEED");
    }

    public MarqueeBeanDao(DaoConfig config) {
        super(config);
    }

    public MarqueeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a second create into a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the two TEXT columns lack NOT NULL apart from _id, matching the null checks in
        // bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"MARQUEE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MARQUEE_FLAG\" INTEGER NOT NULL ," + // 1: marqueeFlag
                "\"CONTENT\" TEXT," + // 2: content
                "\"FONT_SIZE\" INTEGER NOT NULL ," + // 3: fontSize
                "\"FONT_COLOR\" TEXT," + // 4: fontColor
                "\"SPEED\" INTEGER NOT NULL );"); // 5: speed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARQUEE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarqueeBean entity) {
        // Clearing first stops a reused statement from carrying an earlier row's content or
        // fontColor into this row when those fields are null.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound so SQLite's AUTOINCREMENT assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMarqueeFlag());

        String content = entity.getContent();
        // A null content is left unbound and stored as NULL; no empty string is substituted.
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getFontSize());

        String fontColor = entity.getFontColor();
        // fontColor is handled the same way as content, bound only when non-null.
        if (fontColor != null) {
            stmt.bindString(5, fontColor);
        }
        stmt.bindLong(6, entity.getSpeed());
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; the two must bind identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MarqueeBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMarqueeFlag());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getFontSize());

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(5, fontColor);
        }
        stmt.bindLong(6, entity.getSpeed());
    }

    /**
     * Reads the key at offset + 0 and maps a NULL _id to null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarqueeBean readEntity(Cursor cursor, int offset) {
        // Passes columns to the constructor in declared order from offset; with offset 6, content
        // is column 8, fontColor column 10 and speed column 11.
        MarqueeBean entity = new MarqueeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // marqueeFlag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getInt(offset + 3), // fontSize
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fontColor
            cursor.getInt(offset + 5) // speed
        );
        return entity;
    }

    /**
     * Refreshes an existing instance through its setters using the same positions, keeping the
     * caller's object.
     */
    @Override
    public void readEntity(Cursor cursor, MarqueeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMarqueeFlag(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFontSize(cursor.getInt(offset + 3));
        entity.setFontColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpeed(cursor.getInt(offset + 5));
     }

    /**
     * Stores the row id from the insert so the entity holds its generated key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MarqueeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one whose id is unset.
     */
    @Override
    public Long getKey(MarqueeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, since getId is called directly.
     */
    @Override
    public boolean hasKey(MarqueeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
