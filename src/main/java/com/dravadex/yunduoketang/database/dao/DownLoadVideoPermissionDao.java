/*
 * Maps DownLoadVideoPermission objects to rows of the DOWN_LOAD_VIDEO_PERMISSION table for
 * greenDAO's AbstractDao, which calls these methods when it inserts, loads, refreshes and keys
 * entities. Writes go from entity through bindValues into a prepared statement, binding each field
 * at its column position. Reads go from a cursor through readEntity, taking columns in the same
 * fixed order from a caller-given offset. The Properties ordinals, the CREATE TABLE column order,
 * the bind indices and the cursor indices must all agree, so adding or moving a field means
 * changing all four together. After an insert the base class calls updateKeyAfterInsert to copy
 * the generated row id back into the entity.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_VIDEO_PERMISSION".
 */
public class DownLoadVideoPermissionDao extends AbstractDao<DownLoadVideoPermission, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name literally, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "DOWN_LOAD_VIDEO_PERMISSION";

    /**
     * Properties of entity DownLoadVideoPermission.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's cursor position and one less than its bind index, and only
         * Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property CourseId = new Property(2, long.class, "courseId", false, "COURSE_ID");
        public final static Property LessonId = new Property(3, long.class, "lessonId", false, "LESSON_ID");
        /**
         * Boxed Integer, unlike the primitive fields around it, so residueDegree may be null;
         * besides _id its column is the only numeric one created without NOT NULL.
         */
        public final static Property ResidueDegree = new Property(4, Integer.class, "residueDegree", false, "RESIDUE_DEGREE");
        public final static Property CourseStatus = new Property(5, int.class, "courseStatus", false, "COURSE_STATUS");
        public final static Property PlayUUID = new Property(6, long.class, "playUUID", false, "PLAY_UUID");
        public final static Property StudyCountPercent = new Property(7, String.class, "studyCountPercent", false, "STUDY_COUNT_PERCENT");
        public final static Property StudyFinishPercent = new Property(8, String.class, "studyFinishPercent", false, "STUDY_FINISH_PERCENT");
    }

    public DownLoadVideoPermissionDao(DaoConfig config) {
        super(config);
    }

    public DownLoadVideoPermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns while the boxed Integer and the String fields stay
        // nullable, matching the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_VIDEO_PERMISSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 2: courseId
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 3: lessonId
                "\"RESIDUE_DEGREE\" INTEGER," + // 4: residueDegree
                "\"COURSE_STATUS\" INTEGER NOT NULL ," + // 5: courseStatus
                "\"PLAY_UUID\" INTEGER NOT NULL ," + // 6: playUUID
                "\"STUDY_COUNT_PERCENT\" TEXT," + // 7: studyCountPercent
                "\"STUDY_FINISH_PERCENT\" TEXT);"); // 8: studyFinishPercent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored instead of causing an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_VIDEO_PERMISSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadVideoPermission entity) {
        // Cleared first because one compiled statement can be reused for many rows; a nullable
        // field skipped below would otherwise keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so _id gets NULL and SQLite's AUTOINCREMENT picks the next
        // row id; a set id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indices are 1-based, one more than the Property ordinal: userId has ordinal 1 and
        // binds at 2, playUUID has ordinal 6 and binds at 7.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getLessonId());

        Integer residueDegree = entity.getResidueDegree();
        // A null residueDegree stays unbound and is stored as NULL rather than 0.
        if (residueDegree != null) {
            stmt.bindLong(5, residueDegree);
        }
        stmt.bindLong(6, entity.getCourseStatus());
        stmt.bindLong(7, entity.getPlayUUID());

        String studyCountPercent = entity.getStudyCountPercent();
        // Null strings are skipped the same way, so the text columns hold NULL, not an empty
        // string.
        if (studyCountPercent != null) {
            stmt.bindString(8, studyCountPercent);
        }

        String studyFinishPercent = entity.getStudyFinishPercent();
        if (studyFinishPercent != null) {
            stmt.bindString(9, studyFinishPercent);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's native SQLiteStatement; the
     * two must stay identical or rows written through each path would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadVideoPermission entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getLessonId());

        Integer residueDegree = entity.getResidueDegree();
        if (residueDegree != null) {
            stmt.bindLong(5, residueDegree);
        }
        stmt.bindLong(6, entity.getCourseStatus());
        stmt.bindLong(7, entity.getPlayUUID());

        String studyCountPercent = entity.getStudyCountPercent();
        if (studyCountPercent != null) {
            stmt.bindString(8, studyCountPercent);
        }

        String studyFinishPercent = entity.getStudyFinishPercent();
        if (studyFinishPercent != null) {
            stmt.bindString(9, studyFinishPercent);
        }
    }

    /**
     * Reads only the primary key at offset + 0; a NULL _id yields null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity through its constructor, passing columns in declared order from offset,
     * so the row can sit inside a wider cursor; with offset 9, userId comes from column 10 and
     * studyFinishPercent from column 17.
     */
    @Override
    public DownLoadVideoPermission readEntity(Cursor cursor, int offset) {
        DownLoadVideoPermission entity = new DownLoadVideoPermission( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // courseId
            cursor.getLong(offset + 3), // lessonId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // residueDegree
            cursor.getInt(offset + 5), // courseStatus
            cursor.getLong(offset + 6), // playUUID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // studyCountPercent
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // studyFinishPercent
        );
        return entity;
    }

    /**
     * Refreshes an existing instance through its setters with the same column mapping, so the
     * caller's object is updated in place rather than replaced.
     */
    @Override
    public void readEntity(Cursor cursor, DownLoadVideoPermission entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setCourseId(cursor.getLong(offset + 2));
        entity.setLessonId(cursor.getLong(offset + 3));
        entity.setResidueDegree(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCourseStatus(cursor.getInt(offset + 5));
        entity.setPlayUUID(cursor.getLong(offset + 6));
        entity.setStudyCountPercent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStudyFinishPercent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    /**
     * Receives the row id SQLite returned for the insert; storing it in the entity lets later
     * updates and deletes find the new row by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownLoadVideoPermission entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key, and so does an entity whose id was never set.
     */
    @Override
    public Long getKey(DownLoadVideoPermission entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this needs a non-null entity, since it calls getId directly.
     */
    @Override
    public boolean hasKey(DownLoadVideoPermission entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that instances have setters it may use, for example to
     * write back generated keys.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
