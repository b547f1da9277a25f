/*
 * Maps DownLoadVideo objects to the twelve-column DOWN_LOAD_VIDEO table. The columns are an
 * autoincrement _id, four nullable integer ids, nullable text fields and a primitive int BITRATE
 * declared NOT NULL. createTable and dropTable handle the schema. bindValues turns entity fields
 * into parameters at ordinal plus one, and the readEntity methods read them back from the cursor
 * at offset plus ordinal. The ordinals in Properties are the single column order that createTable,
 * both bindValues overloads and both readEntity methods follow, so adding, removing or reordering
 * a column means editing all of them in step.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.DownLoadVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_VIDEO".
 */
public class DownLoadVideoDao extends AbstractDao<DownLoadVideo, Long> {

    public static final String TABLENAME = "DOWN_LOAD_VIDEO";

    /**
     * Properties of entity DownLoadVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 must match the column order in createTable; _id at ordinal 0 is the
         * only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LessonId = new Property(1, Long.class, "lessonId", false, "LESSON_ID");
        public final static Property CourseId = new Property(2, Long.class, "courseId", false, "COURSE_ID");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
        public final static Property CompanyId = new Property(4, Long.class, "companyId", false, "COMPANY_ID");
        public final static Property Vid = new Property(5, String.class, "vid", false, "VID");
        public final static Property VideoName = new Property(6, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property StorageType = new Property(7, String.class, "storageType", false, "STORAGE_TYPE");
        /**
         * bitrate is the one primitive property: int.class, not a boxed type, so it can never be
         * null on the entity.
         */
        public final static Property Bitrate = new Property(8, int.class, "bitrate", false, "BITRATE");
        public final static Property State = new Property(9, String.class, "state", false, "STATE");
        public final static Property CourseName = new Property(10, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseImage = new Property(11, String.class, "courseImage", false, "COURSE_IMAGE");
    }

    public DownLoadVideoDao(DaoConfig config) {
        super(config);
    }

    public DownLoadVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix only adds IF NOT EXISTS; the twelve-column definition is the same either way.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" INTEGER," + // 1: lessonId
                "\"COURSE_ID\" INTEGER," + // 2: courseId
                "\"USER_ID\" INTEGER," + // 3: userId
                "\"COMPANY_ID\" INTEGER," + // 4: companyId
                "\"VID\" TEXT," + // 5: vid
                "\"VIDEO_NAME\" TEXT," + // 6: videoName
                "\"STORAGE_TYPE\" TEXT," + // 7: storageType
                "\"BITRATE\" INTEGER NOT NULL ," + // 8: bitrate
                "\"STATE\" TEXT," + // 9: state
                "\"COURSE_NAME\" TEXT," + // 10: courseName
                "\"COURSE_IMAGE\" TEXT);"); // 11: courseImage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadVideo entity) {
        // Clearing resets all twelve parameters to NULL, so every nullable field skipped below is
        // stored as NULL and not as a value left by a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With no id, _id stays NULL and SQLite assigns the next rowid on insert.
            stmt.bindLong(1, id);
        }

        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            // Index 2 for lessonId, ordinal 1; every bind index here is the property ordinal plus
            // one.
            stmt.bindLong(2, lessonId);
        }

        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }

        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(5, companyId);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(6, vid);
        }

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(7, videoName);
        }

        String storageType = entity.getStorageType();
        if (storageType != null) {
            // storageType at ordinal 7 goes to index 8, the last column before BITRATE.
            stmt.bindString(8, storageType);
        }
        // Bound unconditionally because getBitrate returns a primitive, which keeps the NOT NULL
        // constraint on BITRATE satisfied; ordinal 8 gives index 9.
        stmt.bindLong(9, entity.getBitrate());

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(10, state);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(11, courseName);
        }

        String courseImage = entity.getCourseImage();
        if (courseImage != null) {
            // courseImage, the last column at ordinal 11, is bound at index 12.
            stmt.bindString(12, courseImage);
        }
    }

    /**
     * Same twelve bindings for a raw Android SQLiteStatement; both overloads must list the same
     * columns at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadVideo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(2, lessonId);
        }

        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }

        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(5, companyId);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(6, vid);
        }

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(7, videoName);
        }

        String storageType = entity.getStorageType();
        if (storageType != null) {
            stmt.bindString(8, storageType);
        }
        stmt.bindLong(9, entity.getBitrate());

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(10, state);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(11, courseName);
        }

        String courseImage = entity.getCourseImage();
        if (courseImage != null) {
            stmt.bindString(12, courseImage);
        }
    }

    /**
     * Only the _id column at offset is read; NULL gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Arguments follow the constructor's parameter order, which matches column order; with offset
     * 0, courseImage is read from column 11.
     */
    @Override
    public DownLoadVideo readEntity(Cursor cursor, int offset) {
        DownLoadVideo entity = new DownLoadVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lessonId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // courseId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // companyId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // storageType
            cursor.getInt(offset + 8), // bitrate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // state
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // courseName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // courseImage
        );
        return entity;
    }

    /**
     * Refreshes an existing instance from the same twelve columns instead of constructing a new
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, DownLoadVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCompanyId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setVid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStorageType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Like the constructor path, bitrate is set directly from getInt with no NULL check.
        entity.setBitrate(cursor.getInt(offset + 8));
        entity.setState(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCourseName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCourseImage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /**
     * The generated rowid becomes the entity's id; an insert that returns rowId 20 leaves the
     * entity with id 20.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownLoadVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadVideo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity and is true once the id is set, either by the caller or after an
     * insert.
     */
    @Override
    public boolean hasKey(DownLoadVideo entity) {
        return entity.getId() != null;
    }

    /**
     * True, so loaded DownLoadVideo instances may be overwritten by the in-place readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
