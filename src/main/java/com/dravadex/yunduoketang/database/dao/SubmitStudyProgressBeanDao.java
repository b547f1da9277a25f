/*
 * Saves SubmitStudyProgressBean entities in an eight-column SQLite table through greenDAO's
 * AbstractDao: an autoincrement key, six NOT NULL long columns and a NOT NULL int IsSync.
 * bindValues writes every field into an insert or update statement by position. readEntity
 * rebuilds or refills an entity from a cursor starting at a given offset, and updateKeyAfterInsert
 * stores SQLite's row id back into the entity. Every non-key field is primitive, so every row
 * always has all seven data columns set, and only the key can be null.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUBMIT_STUDY_PROGRESS_BEAN".
 */
public class SubmitStudyProgressBeanDao extends AbstractDao<SubmitStudyProgressBean, Long> {

    public static final String TABLENAME = "SUBMIT_STUDY_PROGRESS_BEAN";

    /**
     * Properties of entity SubmitStudyProgressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here equals the column's place in the CREATE statement and its cursor
         * offset, and is one less than its bind index; for example, IsSync has ordinal 7 and is
         * bound at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The long-typed properties are stored in SQLite INTEGER columns, which hold 64-bit
         * values, so no long value is truncated.
         */
        public final static Property ClassTypeId = new Property(1, long.class, "classTypeId", false, "CLASS_TYPE_ID");
        public final static Property LectureId = new Property(2, long.class, "lectureId", false, "LECTURE_ID");
        public final static Property StudyLength = new Property(3, long.class, "studyLength", false, "STUDY_LENGTH");
        public final static Property TotalMills = new Property(4, long.class, "totalMills", false, "TOTAL_MILLS");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
        public final static Property PalyUUID = new Property(6, long.class, "palyUUID", false, "PALY_UUID");
        /**
         * IsSync is an int field kept in an INTEGER column; it is bound with bindLong and read
         * back with getInt.
         */
        public final static Property IsSync = new Property(7, int.class, "isSync", false, "IS_SYNC");
    }

    public SubmitStudyProgressBeanDao(DaoConfig config) {
        super(config);
    }

    public SubmitStudyProgressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, matching the primitive fields; the key alone stays
        // nullable so SQLite can assign it on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBMIT_STUDY_PROGRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_TYPE_ID\" INTEGER NOT NULL ," + // 1: classTypeId
                "\"LECTURE_ID\" INTEGER NOT NULL ," + // 2: lectureId
                "\"STUDY_LENGTH\" INTEGER NOT NULL ," + // 3: studyLength
                "\"TOTAL_MILLS\" INTEGER NOT NULL ," + // 4: totalMills
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: userId
                "\"PALY_UUID\" INTEGER NOT NULL ," + // 6: palyUUID
                "\"IS_SYNC\" INTEGER NOT NULL );"); // 7: isSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBMIT_STUDY_PROGRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubmitStudyProgressBean entity) {
        // Clearing first keeps a stale key from an earlier use of the reused statement from being
        // bound when id is null, so SQLite generates a new one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The seven primitive fields are bound in schema order at indexes 2 through 8 without null
        // checks, since primitives always carry a value, 0 at least.
        stmt.bindLong(2, entity.getClassTypeId());
        stmt.bindLong(3, entity.getLectureId());
        stmt.bindLong(4, entity.getStudyLength());
        stmt.bindLong(5, entity.getTotalMills());
        stmt.bindLong(6, entity.getUserId());
        stmt.bindLong(7, entity.getPalyUUID());
        // getIsSync returns an int, which is widened to long for binding.
        stmt.bindLong(8, entity.getIsSync());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubmitStudyProgressBean entity) {
        // Binds the same values to the same indexes as the DatabaseStatement overload, and must be
        // kept identical to it.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassTypeId());
        stmt.bindLong(3, entity.getLectureId());
        stmt.bindLong(4, entity.getStudyLength());
        stmt.bindLong(5, entity.getTotalMills());
        stmt.bindLong(6, entity.getUserId());
        stmt.bindLong(7, entity.getPalyUUID());
        stmt.bindLong(8, entity.getIsSync());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubmitStudyProgressBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow schema order, from offset + 0 to offset + 7; reordering
        // either list without the other would put values into the wrong fields.
        SubmitStudyProgressBean entity = new SubmitStudyProgressBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classTypeId
            cursor.getLong(offset + 2), // lectureId
            cursor.getLong(offset + 3), // studyLength
            cursor.getLong(offset + 4), // totalMills
            cursor.getLong(offset + 5), // userId
            cursor.getLong(offset + 6), // palyUUID
            cursor.getInt(offset + 7) // isSync
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubmitStudyProgressBean entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassTypeId(cursor.getLong(offset + 1));
        entity.setLectureId(cursor.getLong(offset + 2));
        entity.setStudyLength(cursor.getLong(offset + 3));
        entity.setTotalMills(cursor.getLong(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
        entity.setPalyUUID(cursor.getLong(offset + 6));
        entity.setIsSync(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(SubmitStudyProgressBean entity, long rowId) {
        // Copies the generated row id into the entity, so a later save updates this row instead of
        // inserting a second one.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubmitStudyProgressBean entity) {
        // A null entity or one not yet inserted both produce a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubmitStudyProgressBean entity) {
        // Unlike getKey, this dereferences entity without a check, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
