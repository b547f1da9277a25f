/*
 * Maps UserInfo objects to a seventeen-column SQLite table through greenDAO. The columns are an
 * auto-incremented key, thirteen nullable text fields, the two integer fields VIP_FLAG and
 * INTEGRAL_REMAINING, and the real field RECHARGE. createTable and dropTable manage the schema,
 * the two bindValues overloads write every field into a statement, and readEntity and readKey
 * rebuild objects from a cursor. updateKeyAfterInsert records the generated key. Each field keeps
 * one position everywhere: Properties ordinal n is SQL column n, bind index n + 1 and cursor
 * column offset + n, so a reordering has to be applied to all of them together.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Must stay the same as the quoted table name in the SQL below.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property: ordinal 0 is bind index 1 and cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties here through ordinal 10, and again from 14 to 16, map to nullable TEXT
         * columns.
         */
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Sex = new Property(7, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
        public final static Property HeadPicMax = new Property(9, String.class, "headPicMax", false, "HEAD_PIC_MAX");
        public final static Property UserSign = new Property(10, String.class, "userSign", false, "USER_SIGN");
        /**
         * vipFlag and integralRemaining are primitive ints, so their columns are NOT NULL and they
         * are bound without a null check.
         */
        public final static Property VipFlag = new Property(11, int.class, "vipFlag", false, "VIP_FLAG");
        public final static Property IntegralRemaining = new Property(12, int.class, "integralRemaining", false, "INTEGRAL_REMAINING");
        /**
         * Recharge is a primitive double held in a REAL column; being primitive, it can never be
         * null.
         */
        public final static Property Recharge = new Property(13, double.class, "recharge", false, "RECHARGE");
        public final static Property CardType = new Property(14, String.class, "cardType", false, "CARD_TYPE");
        public final static Property CardNo = new Property(15, String.class, "cardNo", false, "CARD_NO");
        public final static Property Address = new Property(16, String.class, "address", false, "ADDRESS");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes creation fail if USER_INFO already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, e.g. RECHARGE is the fourteenth
        // column because its ordinal is 13.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"PASSWORD\" TEXT," + // 2: password
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"NAME\" TEXT," + // 4: name
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"EMAIL\" TEXT," + // 6: email
                "\"SEX\" TEXT," + // 7: sex
                "\"BIRTHDAY\" TEXT," + // 8: birthday
                "\"HEAD_PIC_MAX\" TEXT," + // 9: headPicMax
                "\"USER_SIGN\" TEXT," + // 10: userSign
                "\"VIP_FLAG\" INTEGER NOT NULL ," + // 11: vipFlag
                "\"INTEGRAL_REMAINING\" INTEGER NOT NULL ," + // 12: integralRemaining
                "\"RECHARGE\" REAL NOT NULL ," + // 13: recharge
                "\"CARD_TYPE\" TEXT," + // 14: cardType
                "\"CARD_NO\" TEXT," + // 15: cardNo
                "\"ADDRESS\" TEXT);"); // 16: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first matters: each null string below is skipped, and without the clear that
        // parameter would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite chooses the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each text field is bound at its ordinal plus one, e.g. username (ordinal 1) at index 2,
        // and only when non-null.
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }

        String headPicMax = entity.getHeadPicMax();
        if (headPicMax != null) {
            stmt.bindString(10, headPicMax);
        }

        String userSign = entity.getUserSign();
        if (userSign != null) {
            stmt.bindString(11, userSign);
        }
        // Indexes 12 to 14 are the three primitive fields, bound on every call; text binding
        // resumes at 15 with cardType.
        stmt.bindLong(12, entity.getVipFlag());
        stmt.bindLong(13, entity.getIntegralRemaining());
        // bindDouble keeps the fractional part, so a recharge of 12.5 is stored as 12.5 in the
        // REAL column.
        stmt.bindDouble(14, entity.getRecharge());

        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(15, cardType);
        }

        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(16, cardNo);
        }

        String address = entity.getAddress();
        if (address != null) {
            // Address is the last column: ordinal 16, bind index 17.
            stmt.bindString(17, address);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Repeats the DatabaseStatement overload for the platform SQLiteStatement type; a binding
        // change has to be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }

        String headPicMax = entity.getHeadPicMax();
        if (headPicMax != null) {
            stmt.bindString(10, headPicMax);
        }

        String userSign = entity.getUserSign();
        if (userSign != null) {
            stmt.bindString(11, userSign);
        }
        // Same primitive indexes 12, 13 and 14 as the other overload.
        stmt.bindLong(12, entity.getVipFlag());
        stmt.bindLong(13, entity.getIntegralRemaining());
        stmt.bindDouble(14, entity.getRecharge());

        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(15, cardType);
        }

        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(16, cardNo);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(17, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, e.g. column 0 when the row holds just this table's
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Argument order follows the UserInfo constructor and the column order; with offset 0,
        // vipFlag comes from column 11 and recharge from column 13.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birthday
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // headPicMax
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userSign
            cursor.getInt(offset + 11), // vipFlag
            cursor.getInt(offset + 12), // integralRemaining
            cursor.getDouble(offset + 13), // recharge
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cardType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cardNo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // address
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing object in place; all seventeen setters run, including those given
        // null, so no stale value from before survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeadPicMax(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserSign(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The three primitive columns are read without an isNull check because the schema declares
        // them NOT NULL.
        entity.setVipFlag(cursor.getInt(offset + 11));
        entity.setIntegralRemaining(cursor.getInt(offset + 12));
        entity.setRecharge(cursor.getDouble(offset + 13));
        entity.setCardType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCardNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddress(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Stores the new row id in the entity; the returned value becomes its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // The entity must be non-null; a null id means it has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods accept UserInfo entities.
        return true;
    }

}
