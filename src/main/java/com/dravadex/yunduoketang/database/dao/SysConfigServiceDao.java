/*
 * Maps SysConfigService objects to rows of the SYS_CONFIG_SERVICE table through greenDAO's
 * AbstractDao, using a Long id stored in the _id column as the key. Writes go through one of the
 * two bindValues overloads, which turn the entity's fields into statement parameters. Reads go
 * through readKey and the two readEntity overloads, which turn a cursor row back into fields.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity. Column order is
 * shared by Properties, createTable, the parameter indexes and the cursor offsets, so all of them
 * must change together.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.SysConfigService;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYS_CONFIG_SERVICE".
 */
public class SysConfigServiceDao extends AbstractDao<SysConfigService, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SYS_CONFIG_SERVICE";

    /**
     * Properties of entity SysConfigService.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property marked as primary key (the true argument). Its column name _id differs
         * from the upper-case naming of the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each ordinal is the column's position in a result row; the statement parameter index is
         * the ordinal plus one, so serviceOpenClass binds at 2 and is read at offset + 1.
         */
        public final static Property ServiceOpenClass = new Property(1, Integer.class, "serviceOpenClass", false, "SERVICE_OPEN_CLASS");
        public final static Property ServiceTiKu = new Property(2, Integer.class, "serviceTiKu", false, "SERVICE_TI_KU");
        public final static Property ServiceClassPackage = new Property(3, Integer.class, "serviceClassPackage", false, "SERVICE_CLASS_PACKAGE");
        public final static Property ServiceTeacher = new Property(4, Integer.class, "serviceTeacher", false, "SERVICE_TEACHER");
        public final static Property ServiceQA = new Property(5, Integer.class, "serviceQA", false, "SERVICE_QA");
        public final static Property ServiceMember = new Property(6, Integer.class, "serviceMember", false, "SERVICE_MEMBER");
        public final static Property ServiceMemberPage = new Property(7, Integer.class, "serviceMemberPage", false, "SERVICE_MEMBER_PAGE");
        public final static Property ServiceVideoDownLoad = new Property(8, Integer.class, "serviceVideoDownLoad", false, "SERVICE_VIDEO_DOWN_LOAD");
        public final static Property CacheDownload = new Property(9, Integer.class, "cacheDownload", false, "CACHE_DOWNLOAD");
        public final static Property AllowThirdPartyOpen = new Property(10, Integer.class, "allowThirdPartyOpen", false, "ALLOW_THIRD_PARTY_OPEN");
        public final static Property ServiceCustomExcel = new Property(11, Integer.class, "serviceCustomExcel", false, "SERVICE_CUSTOM_EXCEL");
        public final static Property ServiceSchoolIndependence = new Property(12, Integer.class, "serviceSchoolIndependence", false, "SERVICE_SCHOOL_INDEPENDENCE");
        public final static Property ServiceIntegral = new Property(13, Integer.class, "serviceIntegral", false, "SERVICE_INTEGRAL");
        /**
         * One of two text columns. Every other non-key column is an Integer, so its value can be
         * null rather than a default 0.
         */
        public final static Property ServiceIntegralName = new Property(14, String.class, "serviceIntegralName", false, "SERVICE_INTEGRAL_NAME");
        public final static Property ServicePromotion = new Property(15, Integer.class, "servicePromotion", false, "SERVICE_PROMOTION");
        public final static Property CouponsOpenflag = new Property(16, Integer.class, "couponsOpenflag", false, "COUPONS_OPENFLAG");
        public final static Property RechargecardOpenflag = new Property(17, Integer.class, "rechargecardOpenflag", false, "RECHARGECARD_OPENFLAG");
        public final static Property ServiceStudycard = new Property(18, Integer.class, "serviceStudycard", false, "SERVICE_STUDYCARD");
        public final static Property CourseComment = new Property(19, Integer.class, "courseComment", false, "COURSE_COMMENT");
        public final static Property PlayBackSign = new Property(20, Integer.class, "playBackSign", false, "PLAY_BACK_SIGN");
        /**
         * The last ordinal, 21, makes 22 columns in all; it binds at parameter 22 and is read at
         * offset + 21.
         */
        public final static Property AppFiliNumber = new Property(21, String.class, "appFiliNumber", false, "APP_FILI_NUMBER");
    }


    /**
     * Builds the DAO from its configuration alone, without a session.
     */
    public SysConfigServiceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to the base DAO as well.
     */
    public SysConfigServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running the statement against an existing table makes SQLite
        // fail it; true turns that into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, no column is NOT NULL, which matches the null checks in bindValues and
        // readEntity. INTEGER PRIMARY KEY makes _id the SQLite rowid, and AUTOINCREMENT stops
        // SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_CONFIG_SERVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERVICE_OPEN_CLASS\" INTEGER," + // 1: serviceOpenClass
                "\"SERVICE_TI_KU\" INTEGER," + // 2: serviceTiKu
                "\"SERVICE_CLASS_PACKAGE\" INTEGER," + // 3: serviceClassPackage
                "\"SERVICE_TEACHER\" INTEGER," + // 4: serviceTeacher
                "\"SERVICE_QA\" INTEGER," + // 5: serviceQA
                "\"SERVICE_MEMBER\" INTEGER," + // 6: serviceMember
                "\"SERVICE_MEMBER_PAGE\" INTEGER," + // 7: serviceMemberPage
                "\"SERVICE_VIDEO_DOWN_LOAD\" INTEGER," + // 8: serviceVideoDownLoad
                "\"CACHE_DOWNLOAD\" INTEGER," + // 9: cacheDownload
                "\"ALLOW_THIRD_PARTY_OPEN\" INTEGER," + // 10: allowThirdPartyOpen
                "\"SERVICE_CUSTOM_EXCEL\" INTEGER," + // 11: serviceCustomExcel
                "\"SERVICE_SCHOOL_INDEPENDENCE\" INTEGER," + // 12: serviceSchoolIndependence
                "\"SERVICE_INTEGRAL\" INTEGER," + // 13: serviceIntegral
                "\"SERVICE_INTEGRAL_NAME\" TEXT," + // 14: serviceIntegralName
                "\"SERVICE_PROMOTION\" INTEGER," + // 15: servicePromotion
                "\"COUPONS_OPENFLAG\" INTEGER," + // 16: couponsOpenflag
                "\"RECHARGECARD_OPENFLAG\" INTEGER," + // 17: rechargecardOpenflag
                "\"SERVICE_STUDYCARD\" INTEGER," + // 18: serviceStudycard
                "\"COURSE_COMMENT\" INTEGER," + // 19: courseComment
                "\"PLAY_BACK_SIGN\" INTEGER," + // 20: playBackSign
                "\"APP_FILI_NUMBER\" TEXT);"); // 21: appFiliNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_CONFIG_SERVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysConfigService entity) {
        // The statement may be reused for many entities, so earlier values are cleared first. Any
        // field that is null is then left unbound and stored as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // When the id is null, parameter 1 stays NULL and SQLite assigns the next rowid; that
        // value later reaches updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The same null-guard pattern repeats for each column below, always at parameter index
        // ordinal + 1: serviceOpenClass, ordinal 1, binds at 2.
        Integer serviceOpenClass = entity.getServiceOpenClass();
        if (serviceOpenClass != null) {
            stmt.bindLong(2, serviceOpenClass);
        }
 
        Integer serviceTiKu = entity.getServiceTiKu();
        if (serviceTiKu != null) {
            stmt.bindLong(3, serviceTiKu);
        }
 
        Integer serviceClassPackage = entity.getServiceClassPackage();
        if (serviceClassPackage != null) {
            stmt.bindLong(4, serviceClassPackage);
        }
 
        Integer serviceTeacher = entity.getServiceTeacher();
        if (serviceTeacher != null) {
            stmt.bindLong(5, serviceTeacher);
        }
 
        Integer serviceQA = entity.getServiceQA();
        if (serviceQA != null) {
            stmt.bindLong(6, serviceQA);
        }
 
        Integer serviceMember = entity.getServiceMember();
        if (serviceMember != null) {
            stmt.bindLong(7, serviceMember);
        }
 
        Integer serviceMemberPage = entity.getServiceMemberPage();
        if (serviceMemberPage != null) {
            stmt.bindLong(8, serviceMemberPage);
        }
 
        Integer serviceVideoDownLoad = entity.getServiceVideoDownLoad();
        if (serviceVideoDownLoad != null) {
            stmt.bindLong(9, serviceVideoDownLoad);
        }
 
        Integer cacheDownload = entity.getCacheDownload();
        if (cacheDownload != null) {
            stmt.bindLong(10, cacheDownload);
        }
 
        Integer allowThirdPartyOpen = entity.getAllowThirdPartyOpen();
        if (allowThirdPartyOpen != null) {
            stmt.bindLong(11, allowThirdPartyOpen);
        }
 
        Integer serviceCustomExcel = entity.getServiceCustomExcel();
        if (serviceCustomExcel != null) {
            stmt.bindLong(12, serviceCustomExcel);
        }
 
        Integer serviceSchoolIndependence = entity.getServiceSchoolIndependence();
        if (serviceSchoolIndependence != null) {
            stmt.bindLong(13, serviceSchoolIndependence);
        }
 
        Integer serviceIntegral = entity.getServiceIntegral();
        if (serviceIntegral != null) {
            stmt.bindLong(14, serviceIntegral);
        }
 
        // A text column, so it uses bindString rather than bindLong; it has ordinal 14 and so
        // parameter 15.
        String serviceIntegralName = entity.getServiceIntegralName();
        if (serviceIntegralName != null) {
            stmt.bindString(15, serviceIntegralName);
        }
 
        Integer servicePromotion = entity.getServicePromotion();
        if (servicePromotion != null) {
            stmt.bindLong(16, servicePromotion);
        }
 
        Integer couponsOpenflag = entity.getCouponsOpenflag();
        if (couponsOpenflag != null) {
            stmt.bindLong(17, couponsOpenflag);
        }
 
        Integer rechargecardOpenflag = entity.getRechargecardOpenflag();
        if (rechargecardOpenflag != null) {
            stmt.bindLong(18, rechargecardOpenflag);
        }
 
        Integer serviceStudycard = entity.getServiceStudycard();
        if (serviceStudycard != null) {
            stmt.bindLong(19, serviceStudycard);
        }
 
        Integer courseComment = entity.getCourseComment();
        if (courseComment != null) {
            stmt.bindLong(20, courseComment);
        }
 
        Integer playBackSign = entity.getPlayBackSign();
        if (playBackSign != null) {
            stmt.bindLong(21, playBackSign);
        }
 
        // The last parameter, 22, matches the 22 columns in createTable.
        String appFiliNumber = entity.getAppFiliNumber();
        if (appFiliNumber != null) {
            stmt.bindString(22, appFiliNumber);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SysConfigService entity) {
        // Mirrors the DatabaseStatement overload above, line for line, for a plain Android
        // SQLiteStatement; the parameter indexes must stay identical in both.
        stmt.clearBindings();
 
        // A null id again leaves parameter 1 as NULL so that SQLite picks the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer serviceOpenClass = entity.getServiceOpenClass();
        if (serviceOpenClass != null) {
            stmt.bindLong(2, serviceOpenClass);
        }
 
        Integer serviceTiKu = entity.getServiceTiKu();
        if (serviceTiKu != null) {
            stmt.bindLong(3, serviceTiKu);
        }
 
        Integer serviceClassPackage = entity.getServiceClassPackage();
        if (serviceClassPackage != null) {
            stmt.bindLong(4, serviceClassPackage);
        }
 
        Integer serviceTeacher = entity.getServiceTeacher();
        if (serviceTeacher != null) {
            stmt.bindLong(5, serviceTeacher);
        }
 
        Integer serviceQA = entity.getServiceQA();
        if (serviceQA != null) {
            stmt.bindLong(6, serviceQA);
        }
 
        Integer serviceMember = entity.getServiceMember();
        if (serviceMember != null) {
            stmt.bindLong(7, serviceMember);
        }
 
        Integer serviceMemberPage = entity.getServiceMemberPage();
        if (serviceMemberPage != null) {
            stmt.bindLong(8, serviceMemberPage);
        }
 
        Integer serviceVideoDownLoad = entity.getServiceVideoDownLoad();
        if (serviceVideoDownLoad != null) {
            stmt.bindLong(9, serviceVideoDownLoad);
        }
 
        Integer cacheDownload = entity.getCacheDownload();
        if (cacheDownload != null) {
            stmt.bindLong(10, cacheDownload);
        }
 
        Integer allowThirdPartyOpen = entity.getAllowThirdPartyOpen();
        if (allowThirdPartyOpen != null) {
            stmt.bindLong(11, allowThirdPartyOpen);
        }
 
        Integer serviceCustomExcel = entity.getServiceCustomExcel();
        if (serviceCustomExcel != null) {
            stmt.bindLong(12, serviceCustomExcel);
        }
 
        Integer serviceSchoolIndependence = entity.getServiceSchoolIndependence();
        if (serviceSchoolIndependence != null) {
            stmt.bindLong(13, serviceSchoolIndependence);
        }
 
        // Integer values are widened to long for bindLong; reading them back with getInt restores
        // the same int.
        Integer serviceIntegral = entity.getServiceIntegral();
        if (serviceIntegral != null) {
            stmt.bindLong(14, serviceIntegral);
        }
 
        String serviceIntegralName = entity.getServiceIntegralName();
        if (serviceIntegralName != null) {
            stmt.bindString(15, serviceIntegralName);
        }
 
        Integer servicePromotion = entity.getServicePromotion();
        if (servicePromotion != null) {
            stmt.bindLong(16, servicePromotion);
        }
 
        Integer couponsOpenflag = entity.getCouponsOpenflag();
        if (couponsOpenflag != null) {
            stmt.bindLong(17, couponsOpenflag);
        }
 
        Integer rechargecardOpenflag = entity.getRechargecardOpenflag();
        if (rechargecardOpenflag != null) {
            stmt.bindLong(18, rechargecardOpenflag);
        }
 
        Integer serviceStudycard = entity.getServiceStudycard();
        if (serviceStudycard != null) {
            stmt.bindLong(19, serviceStudycard);
        }
 
        Integer courseComment = entity.getCourseComment();
        if (courseComment != null) {
            stmt.bindLong(20, courseComment);
        }
 
        Integer playBackSign = entity.getPlayBackSign();
        if (playBackSign != null) {
            stmt.bindLong(21, playBackSign);
        }
 
        String appFiliNumber = entity.getAppFiliNumber();
        if (appFiliNumber != null) {
            stmt.bindString(22, appFiliNumber);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key is the first of
        // them. A NULL there gives a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SysConfigService readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull before it is read, so a NULL stored from a null
        // field comes back as null rather than 0 or an empty string. With offset 5, for example,
        // serviceQA is read from column 10 and appFiliNumber from column 26.
        SysConfigService entity = new SysConfigService( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // serviceOpenClass
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // serviceTiKu
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // serviceClassPackage
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // serviceTeacher
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // serviceQA
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // serviceMember
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // serviceMemberPage
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // serviceVideoDownLoad
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // cacheDownload
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // allowThirdPartyOpen
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // serviceCustomExcel
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // serviceSchoolIndependence
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // serviceIntegral
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // serviceIntegralName
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // servicePromotion
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // couponsOpenflag
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // rechargecardOpenflag
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // serviceStudycard
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // courseComment
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // playBackSign
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // appFiliNumber
        );
        // Returns a new instance; the overload below fills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysConfigService entity, int offset) {
        // Overwrites every field of the given entity, including id, so fields left as null in the
        // row become null on the entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServiceOpenClass(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setServiceTiKu(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setServiceClassPackage(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setServiceTeacher(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setServiceQA(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setServiceMember(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setServiceMemberPage(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setServiceVideoDownLoad(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCacheDownload(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAllowThirdPartyOpen(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setServiceCustomExcel(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setServiceSchoolIndependence(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setServiceIntegral(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // Read with getString because this column is TEXT, matching bindString at parameter 15.
        entity.setServiceIntegralName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setServicePromotion(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCouponsOpenflag(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setRechargecardOpenflag(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setServiceStudycard(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setCourseComment(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setPlayBackSign(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        // Last field, at offset + 21, matching parameter 22 in bindValues.
        entity.setAppFiliNumber(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SysConfigService entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so a later getKey or hasKey sees it.
        // Example: inserting an entity whose id is null may yield rowId 7, after which getId()
        // returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SysConfigService entity) {
        // A null entity gives a null key here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SysConfigService entity) {
        // Dereferences entity without a check, so callers must pass a non-null entity. Returns
        // true once an id has been set by hand or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that entities of this type may be updated.
        return true;
    }
    
}
