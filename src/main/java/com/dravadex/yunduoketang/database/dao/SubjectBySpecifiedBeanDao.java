/*
 * Maps SubjectBySpecifiedBean objects to rows of a three-column SQLite table through greenDAO's
 * AbstractDao. The Properties ordinals, the column order in createTable, the parameter indexes in
 * both bindValues overloads and the cursor offsets in both readEntity overloads all follow the
 * same order, so a column change must be made in all five places. The table has no primary key,
 * and the key type is Void: every key method returns null or false.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.SubjectBySpecifiedBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUBJECT_BY_SPECIFIED_BEAN".
 */
public class SubjectBySpecifiedBeanDao extends AbstractDao<SubjectBySpecifiedBean, Void> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SUBJECT_BY_SPECIFIED_BEAN";

    /**
     * Properties of entity SubjectBySpecifiedBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the column position in a result row and, plus one, the statement
         * parameter index, so subjectId binds at 1 and is read from offset + 0.
         */
        public final static Property SubjectId = new Property(0, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property SubjectName = new Property(1, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property CategoryId = new Property(2, int.class, "categoryId", false, "CATEGORY_ID");
    }


    public SubjectBySpecifiedBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SubjectBySpecifiedBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SUBJECT_ID and CATEGORY_ID are NOT NULL and map to primitive ints, while SUBJECT_NAME is
        // the only column that may hold NULL. With ifNotExists false, running this on an existing
        // table makes SQLite fail the statement.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBJECT_BY_SPECIFIED_BEAN\" (" + //
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 0: subjectId
                "\"SUBJECT_NAME\" TEXT," + // 1: subjectName
                "\"CATEGORY_ID\" INTEGER NOT NULL );"); // 2: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBJECT_BY_SPECIFIED_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubjectBySpecifiedBean entity) {
        // The statement may be reused across entities, so old values are cleared first; without
        // this a null subjectName would keep the previous entity's name.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSubjectId());
 
        String subjectName = entity.getSubjectName();
        // A null name leaves parameter 2 unbound, and SQLite stores an unbound parameter as NULL.
        if (subjectName != null) {
            stmt.bindString(2, subjectName);
        }
        stmt.bindLong(3, entity.getCategoryId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubjectBySpecifiedBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSubjectId());
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(2, subjectName);
        }
        stmt.bindLong(3, entity.getCategoryId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Rows of this table have no key column, so there is no key value to read at offset.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SubjectBySpecifiedBean readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; with offset 3,
        // subjectId comes from column 3 and categoryId from column 5. Only subjectName is checked
        // for NULL, because the other two columns are declared NOT NULL.
        SubjectBySpecifiedBean entity = new SubjectBySpecifiedBean( //
            cursor.getInt(offset + 0), // subjectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subjectName
            cursor.getInt(offset + 2) // categoryId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubjectBySpecifiedBean entity, int offset) {
        entity.setSubjectId(cursor.getInt(offset + 0));
        entity.setSubjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryId(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SubjectBySpecifiedBean entity, long rowId) {
        // The SQLite row id from the insert is not stored anywhere, since the entity has no field
        // to hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SubjectBySpecifiedBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(SubjectBySpecifiedBean entity) {
        // Always false, because the entity carries no key of its own.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that entities of this type may be updated.
        return true;
    }
    
}
