/*
 * Maps TikuUserExerciseNet objects to an eight-column SQLite table through greenDAO. The table
 * holds an auto-incremented key, user and subject ids, exercise-type text, paper, chapter and
 * section ids, and status text. createTable and dropTable manage the schema, and the two
 * bindValues overloads write an entity into a statement. readEntity and readKey read an entity
 * back from a cursor, and updateKeyAfterInsert stores the assigned key. Property ordinals, SQL
 * column order, bind indexes (ordinal + 1) and cursor positions (offset + ordinal) must all agree,
 * so a new column has to be added at the same position everywhere.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIKU_USER_EXERCISE_NET".
 */
public class TikuUserExerciseNetDao extends AbstractDao<TikuUserExerciseNet, Long> {

    /**
     * greenDAO uses this name, and the SQL below quotes the same string.
     */
    public static final String TABLENAME = "TIKU_USER_EXERCISE_NET";

    /**
     * Properties of entity TikuUserExerciseNet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag (fourth argument true), and it is stored in the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The primitive int type matches a NOT NULL column, so binding and reading do no null
         * check for it.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property SubjectId = new Property(2, int.class, "subjectId", false, "SUBJECT_ID");
        /**
         * String properties such as this one and Status map to nullable TEXT columns.
         */
        public final static Property ExerciseType = new Property(3, String.class, "exerciseType", false, "EXERCISE_TYPE");
        /**
         * paperId, chapterId and sectionId are long while userId and subjectId are int; all five
         * are stored as INTEGER.
         */
        public final static Property PaperId = new Property(4, long.class, "paperId", false, "PAPER_ID");
        public final static Property ChapterId = new Property(5, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property SectionId = new Property(6, long.class, "sectionId", false, "SECTION_ID");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
    }

    public TikuUserExerciseNetDao(DaoConfig config) {
        super(config);
    }

    public TikuUserExerciseNetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on the five id columns matches their primitive Java types; only EXERCISE_TYPE
        // and STATUS accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TIKU_USER_EXERCISE_NET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 2: subjectId
                "\"EXERCISE_TYPE\" TEXT," + // 3: exerciseType
                "\"PAPER_ID\" INTEGER NOT NULL ," + // 4: paperId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 5: chapterId
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 6: sectionId
                "\"STATUS\" TEXT);"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIKU_USER_EXERCISE_NET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TikuUserExerciseNet entity) {
        // Clearing first matters because a null string below is skipped rather than bound, so
        // without it the parameter would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound on every call at their ordinal plus one, e.g. userId (ordinal
        // 1) at index 2.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getSubjectId());

        String exerciseType = entity.getExerciseType();
        // A null exerciseType leaves parameter 4 NULL, which the TEXT column accepts.
        if (exerciseType != null) {
            stmt.bindString(4, exerciseType);
        }
        stmt.bindLong(5, entity.getPaperId());
        stmt.bindLong(6, entity.getChapterId());
        stmt.bindLong(7, entity.getSectionId());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TikuUserExerciseNet entity) {
        // Performs the same binding for the platform SQLiteStatement type; the two overloads must
        // be kept identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getSubjectId());

        String exerciseType = entity.getExerciseType();
        if (exerciseType != null) {
            stmt.bindString(4, exerciseType);
        }
        stmt.bindLong(5, entity.getPaperId());
        stmt.bindLong(6, entity.getChapterId());
        stmt.bindLong(7, entity.getSectionId());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TikuUserExerciseNet readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, so argument order must match that
        // constructor and the column order. With offset 0 status comes from column 7; with offset
        // 10 it comes from column 17.
        TikuUserExerciseNet entity = new TikuUserExerciseNet( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.getInt(offset + 2), // subjectId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // exerciseType
            cursor.getLong(offset + 4), // paperId
            cursor.getLong(offset + 5), // chapterId
            cursor.getLong(offset + 6), // sectionId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TikuUserExerciseNet entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor
        // path, setting all eight fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setSubjectId(cursor.getInt(offset + 2));
        entity.setExerciseType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPaperId(cursor.getLong(offset + 4));
        entity.setChapterId(cursor.getLong(offset + 5));
        entity.setSectionId(cursor.getLong(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(TikuUserExerciseNet entity, long rowId) {
        // Copies the SQLite row id into the entity, so later updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TikuUserExerciseNet entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TikuUserExerciseNet entity) {
        // The entity must be non-null; a null id means it has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
