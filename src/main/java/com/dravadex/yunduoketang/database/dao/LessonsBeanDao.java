/*
 * Maps LessonsBean objects to rows of the LESSONS_BEAN SQLite table and back for the greenDAO base
 * class. Several places describe the same 28-column layout: the Properties ordinals, the column
 * order in createTable, the 1-based bind positions in both bindValues overloads, and the cursor
 * offsets in readKey and both readEntity methods. A column that is added or moved must therefore
 * be changed in all of them together. On insert, bindValues fills a statement, SQLite picks the
 * row id when id is null, and updateKeyAfterInsert copies that id back into the entity. Reads go
 * the other way through readEntity, and _id is the key that getKey, hasKey and readKey expose.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.LessonsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LESSONS_BEAN".
*/
public class LessonsBeanDao extends AbstractDao<LessonsBean, Long> {

    /**
     * Table name shared with the base class; it must equal the quoted name in the CREATE and DROP
     * statements below, which spell the name out again instead of using this constant.
     */
    public static final String TABLENAME = "LESSONS_BEAN";

    /**
     * Properties of entity LessonsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name; the ordinal is the 0-based cursor position and the bind position is ordinal
         * + 1. Only Id is flagged as primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LessonId = new Property(1, Long.class, "lessonId", false, "LESSON_ID");
        public final static Property ModuleId = new Property(2, Long.class, "moduleId", false, "MODULE_ID");
        public final static Property LiveType = new Property(3, String.class, "liveType", false, "LIVE_TYPE");
        public final static Property ModuleName = new Property(4, String.class, "moduleName", false, "MODULE_NAME");
        public final static Property LessonName = new Property(5, String.class, "lessonName", false, "LESSON_NAME");
        public final static Property ClassType = new Property(6, String.class, "classType", false, "CLASS_TYPE");
        public final static Property AssessToken = new Property(7, String.class, "assessToken", false, "ASSESS_TOKEN");
        /**
         * Selected, OrderID and IsToDown have primitive types, which is why their columns are NOT
         * NULL, why they are always bound, and why they are read without an isNull check.
         */
        public final static Property Selected = new Property(8, boolean.class, "selected", false, "SELECTED");
        public final static Property State = new Property(9, String.class, "state", false, "STATE");
        public final static Property LiveRoomNo = new Property(10, String.class, "liveRoomNo", false, "LIVE_ROOM_NO");
        public final static Property OfflinePackageUrl = new Property(11, String.class, "offlinePackageUrl", false, "OFFLINE_PACKAGE_URL");
        public final static Property CourseImage = new Property(12, String.class, "courseImage", false, "COURSE_IMAGE");
        public final static Property UserAvatar = new Property(13, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property Sign = new Property(14, String.class, "sign", false, "SIGN");
        public final static Property UserName = new Property(15, String.class, "userName", false, "USER_NAME");
        public final static Property UserRole = new Property(16, String.class, "userRole", false, "USER_ROLE");
        public final static Property UserNumber = new Property(17, String.class, "userNumber", false, "USER_NUMBER");
        public final static Property PrivateDomain = new Property(18, String.class, "privateDomain", false, "PRIVATE_DOMAIN");
        public final static Property Token = new Property(19, String.class, "token", false, "TOKEN");
        /**
         * The field names "UserId", "CompanyId", "CourseId" and "CourseName" keep a capital first
         * letter; they pair with getUserId/setUserId and the like in the bind and read methods.
         */
        public final static Property UserId = new Property(20, String.class, "UserId", false, "USER_ID");
        public final static Property CompanyId = new Property(21, String.class, "CompanyId", false, "COMPANY_ID");
        public final static Property CourseId = new Property(22, String.class, "CourseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(23, String.class, "CourseName", false, "COURSE_NAME");
        /**
         * An int property in an INTEGER column: bindLong writes it widened without loss, and
         * getInt reads it back.
         */
        public final static Property OrderID = new Property(24, int.class, "orderID", false, "ORDER_ID");
        public final static Property Address = new Property(25, String.class, "address", false, "ADDRESS");
        public final static Property WatchPassword = new Property(26, String.class, "watchPassword", false, "WATCH_PASSWORD");
        public final static Property IsToDown = new Property(27, boolean.class, "isToDown", false, "IS_TO_DOWN");
    }


    /**
     * Creates the DAO without a session; the overload below also hands the owning DaoSession to
     * the base class.
     */
    public LessonsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LessonsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order follows the Property ordinals, which the cursor offsets in readEntity rely
        // on. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a
        // fresh row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"LESSONS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" INTEGER," + // 1: lessonId
                "\"MODULE_ID\" INTEGER," + // 2: moduleId
                "\"LIVE_TYPE\" TEXT," + // 3: liveType
                "\"MODULE_NAME\" TEXT," + // 4: moduleName
                "\"LESSON_NAME\" TEXT," + // 5: lessonName
                "\"CLASS_TYPE\" TEXT," + // 6: classType
                "\"ASSESS_TOKEN\" TEXT," + // 7: assessToken
                "\"SELECTED\" INTEGER NOT NULL ," + // 8: selected
                "\"STATE\" TEXT," + // 9: state
                "\"LIVE_ROOM_NO\" TEXT," + // 10: liveRoomNo
                "\"OFFLINE_PACKAGE_URL\" TEXT," + // 11: offlinePackageUrl
                "\"COURSE_IMAGE\" TEXT," + // 12: courseImage
                "\"USER_AVATAR\" TEXT," + // 13: userAvatar
                "\"SIGN\" TEXT," + // 14: sign
                "\"USER_NAME\" TEXT," + // 15: userName
                "\"USER_ROLE\" TEXT," + // 16: userRole
                "\"USER_NUMBER\" TEXT," + // 17: userNumber
                "\"PRIVATE_DOMAIN\" TEXT," + // 18: privateDomain
                "\"TOKEN\" TEXT," + // 19: token
                "\"USER_ID\" TEXT," + // 20: UserId
                "\"COMPANY_ID\" TEXT," + // 21: CompanyId
                "\"COURSE_ID\" TEXT," + // 22: CourseId
                "\"COURSE_NAME\" TEXT," + // 23: CourseName
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 24: orderID
                "\"ADDRESS\" TEXT," + // 25: address
                "\"WATCH_PASSWORD\" TEXT," + // 26: watchPassword
                "\"IS_TO_DOWN\" INTEGER NOT NULL );"); // 27: isToDown
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, execSQL fails when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LESSONS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LessonsBean entity) {
        // clearBindings resets every parameter to NULL first. A prepared statement can be reused
        // for several entities, so without this a null field on this entity would keep the
        // previous entity's value instead of being stored as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so _id stays NULL and SQLite assigns the next row id. A
        // non-null id is written as given, and a plain INSERT of an id already in the table breaks
        // the primary key constraint.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(2, lessonId);
        }
 
        Long moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindLong(3, moduleId);
        }
 
        // Nullable String and Long fields are bound only when set; skipping the bind leaves the
        // column NULL because of the clearBindings call above.
        String liveType = entity.getLiveType();
        if (liveType != null) {
            stmt.bindString(4, liveType);
        }
 
        String moduleName = entity.getModuleName();
        if (moduleName != null) {
            stmt.bindString(5, moduleName);
        }
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(6, lessonName);
        }
 
        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(7, classType);
        }
 
        String assessToken = entity.getAssessToken();
        if (assessToken != null) {
            stmt.bindString(8, assessToken);
        }
        // Booleans are stored as 1 or 0. The column is NOT NULL, so the value is bound without a
        // null check, and readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.getSelected() ? 1L: 0L);
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(10, state);
        }
 
        String liveRoomNo = entity.getLiveRoomNo();
        if (liveRoomNo != null) {
            stmt.bindString(11, liveRoomNo);
        }
 
        String offlinePackageUrl = entity.getOfflinePackageUrl();
        if (offlinePackageUrl != null) {
            stmt.bindString(12, offlinePackageUrl);
        }
 
        String courseImage = entity.getCourseImage();
        if (courseImage != null) {
            stmt.bindString(13, courseImage);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(14, userAvatar);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(15, sign);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(16, userName);
        }
 
        String userRole = entity.getUserRole();
        if (userRole != null) {
            stmt.bindString(17, userRole);
        }
 
        String userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindString(18, userNumber);
        }
 
        String privateDomain = entity.getPrivateDomain();
        if (privateDomain != null) {
            stmt.bindString(19, privateDomain);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(20, token);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(21, UserId);
        }
 
        String CompanyId = entity.getCompanyId();
        if (CompanyId != null) {
            stmt.bindString(22, CompanyId);
        }
 
        String CourseId = entity.getCourseId();
        if (CourseId != null) {
            stmt.bindString(23, CourseId);
        }
 
        String CourseName = entity.getCourseName();
        if (CourseName != null) {
            stmt.bindString(24, CourseName);
        }
        // orderID is a primitive int, so it is always bound, which satisfies the NOT NULL
        // constraint on ORDER_ID.
        stmt.bindLong(25, entity.getOrderID());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(26, address);
        }
 
        String watchPassword = entity.getWatchPassword();
        if (watchPassword != null) {
            stmt.bindString(27, watchPassword);
        }
        // Position 28 is the last parameter, matching the 28 table columns; isToDown is stored as
        // 1 or 0.
        stmt.bindLong(28, entity.getIsToDown() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LessonsBean entity) {
        stmt.clearBindings();
 
        // As above, an unset id stays NULL at position 1 so SQLite generates the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(2, lessonId);
        }
 
        Long moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindLong(3, moduleId);
        }
 
        String liveType = entity.getLiveType();
        if (liveType != null) {
            stmt.bindString(4, liveType);
        }
 
        String moduleName = entity.getModuleName();
        if (moduleName != null) {
            stmt.bindString(5, moduleName);
        }
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(6, lessonName);
        }
 
        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(7, classType);
        }
 
        String assessToken = entity.getAssessToken();
        if (assessToken != null) {
            stmt.bindString(8, assessToken);
        }
        stmt.bindLong(9, entity.getSelected() ? 1L: 0L);
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(10, state);
        }
 
        String liveRoomNo = entity.getLiveRoomNo();
        if (liveRoomNo != null) {
            stmt.bindString(11, liveRoomNo);
        }
 
        String offlinePackageUrl = entity.getOfflinePackageUrl();
        if (offlinePackageUrl != null) {
            stmt.bindString(12, offlinePackageUrl);
        }
 
        String courseImage = entity.getCourseImage();
        if (courseImage != null) {
            stmt.bindString(13, courseImage);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(14, userAvatar);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(15, sign);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(16, userName);
        }
 
        String userRole = entity.getUserRole();
        if (userRole != null) {
            stmt.bindString(17, userRole);
        }
 
        String userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindString(18, userNumber);
        }
 
        String privateDomain = entity.getPrivateDomain();
        if (privateDomain != null) {
            stmt.bindString(19, privateDomain);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(20, token);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(21, UserId);
        }
 
        String CompanyId = entity.getCompanyId();
        if (CompanyId != null) {
            stmt.bindString(22, CompanyId);
        }
 
        String CourseId = entity.getCourseId();
        if (CourseId != null) {
            stmt.bindString(23, CourseId);
        }
 
        String CourseName = entity.getCourseName();
        if (CourseName != null) {
            stmt.bindString(24, CourseName);
        }
        // orderID again goes to position 25 without a null check, matching the NOT NULL ORDER_ID
        // column.
        stmt.bindLong(25, entity.getOrderID());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(26, address);
        }
 
        String watchPassword = entity.getWatchPassword();
        if (watchPassword != null) {
            stmt.bindString(27, watchPassword);
        }
        // isToDown closes the list at position 28, encoded as 1 or 0 like selected at position 9.
        stmt.bindLong(28, entity.getIsToDown() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LessonsBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // the ordinals. offset is the column where this entity's columns start: with offset 0, id
        // comes from column 0 and isToDown from column 27; with offset 28, from columns 28 and 55.
        // Every nullable column is checked with isNull so that SQL NULL becomes Java null.
        LessonsBean entity = new LessonsBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lessonId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // moduleId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // liveType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // moduleName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lessonName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // classType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // assessToken
            cursor.getShort(offset + 8) != 0, // selected
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // state
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // liveRoomNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // offlinePackageUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // courseImage
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userAvatar
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sign
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // userRole
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // userNumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // privateDomain
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // token
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // UserId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // CompanyId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // CourseId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // CourseName
            cursor.getInt(offset + 24), // orderID
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // address
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // watchPassword
            cursor.getShort(offset + 27) != 0 // isToDown
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LessonsBean entity, int offset) {
        // Overwrites every field of an existing entity using the same column layout, so a reloaded
        // object ends up equal to a freshly built one. All 28 setters must be called, because a
        // field left out would keep its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setModuleId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLiveType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModuleName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLessonName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClassType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAssessToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // selected is NOT NULL, so there is no isNull check; getShort != 0 maps 1 to true and 0 to
        // false.
        entity.setSelected(cursor.getShort(offset + 8) != 0);
        entity.setState(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLiveRoomNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOfflinePackageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCourseImage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserAvatar(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSign(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserRole(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserNumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPrivateDomain(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setToken(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUserId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCompanyId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCourseId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCourseName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // orderID is read with getInt and no null check, matching the NOT NULL ORDER_ID column.
        entity.setOrderID(cursor.getInt(offset + 24));
        entity.setAddress(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setWatchPassword(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsToDown(cursor.getShort(offset + 27) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LessonsBean entity, long rowId) {
        // rowId is the row id of the inserted row, which equals _id for an INTEGER PRIMARY KEY.
        // Writing it into the entity lets later updates and deletes through getKey find the same
        // row. For example, inserting with id null and receiving row id 12 leaves getId()
        // returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LessonsBean entity) {
        // A null entity gives a null key instead of an exception, unlike hasKey below, which calls
        // getId on its argument directly and so needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LessonsBean entity) {
        // True once the entity has an id, whether set by the caller or by updateKeyAfterInsert; an
        // unsaved entity with a null id gives false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that entities may be changed in place, which
        // updateKeyAfterInsert and the three-argument readEntity do by calling setters on an
        // existing object.
        return true;
    }
    
}
