/*
 * Persists Subject entities through greenDAO's AbstractDao in a four-column SQLite table: an
 * autoincrement key, two NOT NULL integers and a nullable text name. bindValues writes an entity
 * into a prepared statement, and readEntity either builds a new entity from a cursor row or
 * refills an existing one. updateKeyAfterInsert copies the row id that SQLite generated back into
 * the entity. Each column's Properties ordinal, CREATE position, bind index (ordinal + 1) and
 * cursor offset (offset + ordinal) must stay aligned, so adding a column means changing all four.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.Subject;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUBJECT".
 */
public class SubjectDao extends AbstractDao<Subject, Long> {

    public static final String TABLENAME = "SUBJECT";

    /**
     * Properties of entity Subject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int-typed properties match primitive fields stored in NOT NULL columns, while the
         * String-typed SubjectName below maps to a TEXT column that accepts NULL.
         */
        public final static Property SubjectId = new Property(1, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property SubjectName = new Property(2, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property TikuId = new Property(3, int.class, "tikuId", false, "TIKU_ID");
    }

    public SubjectDao(DaoConfig config) {
        super(config);
    }

    public SubjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions every other method relies on: SUBJECT_NAME comes
        // third, so it is bound at index 3 and read at offset + 2.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBJECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 1: subjectId
                "\"SUBJECT_NAME\" TEXT," + // 2: subjectName
                "\"TIKU_ID\" INTEGER NOT NULL );"); // 3: tikuId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Subject entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields cannot be null, so they are bound unconditionally, which also satisfies
        // the NOT NULL constraints.
        stmt.bindLong(2, entity.getSubjectId());

        String subjectName = entity.getSubjectName();
        // A null name is simply left unbound; because clearBindings ran first, that parameter is
        // NULL, which the TEXT column accepts.
        if (subjectName != null) {
            stmt.bindString(3, subjectName);
        }
        stmt.bindLong(4, entity.getTikuId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Subject entity) {
        // Binds exactly as the DatabaseStatement overload does; the two must be edited together,
        // or the two statement paths would write different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSubjectId());

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(3, subjectName);
        }
        stmt.bindLong(4, entity.getTikuId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Subject readEntity(Cursor cursor, int offset) {
        Subject entity = new Subject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // subjectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subjectName
            cursor.getInt(offset + 3) // tikuId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Subject entity, int offset) {
        // Refills an existing entity in place instead of allocating a new one; each setter reads
        // the same offset as the matching constructor argument above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectId(cursor.getInt(offset + 1));
        entity.setSubjectName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTikuId(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Subject entity, long rowId) {
        // The rowId is stored and also returned, so the base class and the entity hold the same
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Subject entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Subject entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
