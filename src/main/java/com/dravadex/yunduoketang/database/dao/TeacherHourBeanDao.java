/*
 * Persists TeacherHourBean entities through greenDAO's AbstractDao in a six-column SQLite table:
 * an autoincrement key, four NOT NULL long columns and a NOT NULL int IsHasMeetHour. bindValues
 * copies an entity's fields into a prepared statement in schema order. readEntity reverses this
 * from a cursor row beginning at offset. updateKeyAfterInsert gives a newly inserted entity the
 * row id SQLite picked. Properties, the CREATE statement, the bind indexes and the cursor offsets
 * share one column order.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TeacherHourBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEACHER_HOUR_BEAN".
 */
public class TeacherHourBeanDao extends AbstractDao<TeacherHourBean, Long> {

    public static final String TABLENAME = "TEACHER_HOUR_BEAN";

    /**
     * Properties of entity TeacherHourBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key uses the boxed Long type so that "not yet saved" can be expressed as null; every
         * other property is primitive.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassTypeId = new Property(1, long.class, "classTypeId", false, "CLASS_TYPE_ID");
        public final static Property ClassModuleNoId = new Property(2, long.class, "classModuleNoId", false, "CLASS_MODULE_NO_ID");
        public final static Property LessonId = new Property(3, long.class, "lessonId", false, "LESSON_ID");
        public final static Property TeacherId = new Property(4, long.class, "teacherId", false, "TEACHER_ID");
        /**
         * IsHasMeetHour is an int field stored in an INTEGER column, bound with bindLong and read
         * back with getInt.
         */
        public final static Property IsHasMeetHour = new Property(5, int.class, "isHasMeetHour", false, "IS_HAS_MEET_HOUR");
    }

    public TeacherHourBeanDao(DaoConfig config) {
        super(config);
    }

    public TeacherHourBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nothing in this schema makes the four id columns unique, so saving two beans with the
        // same values creates two separate rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER_HOUR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_TYPE_ID\" INTEGER NOT NULL ," + // 1: classTypeId
                "\"CLASS_MODULE_NO_ID\" INTEGER NOT NULL ," + // 2: classModuleNoId
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 3: lessonId
                "\"TEACHER_ID\" INTEGER NOT NULL ," + // 4: teacherId
                "\"IS_HAS_MEET_HOUR\" INTEGER NOT NULL );"); // 5: isHasMeetHour
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER_HOUR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeacherHourBean entity) {
        // Clearing is needed because the base class reuses prepared statements; without it, a bean
        // with a null id would be inserted under the previous bean's key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indexes 2 to 6 follow the CREATE order; for example, CLASS_MODULE_NO_ID is the third
        // column and is bound at index 3.
        stmt.bindLong(2, entity.getClassTypeId());
        stmt.bindLong(3, entity.getClassModuleNoId());
        stmt.bindLong(4, entity.getLessonId());
        stmt.bindLong(5, entity.getTeacherId());
        // The int value is widened to long for binding; SQLite stores it as INTEGER.
        stmt.bindLong(6, entity.getIsHasMeetHour());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeacherHourBean entity) {
        // Binds the same values in the same order as the DatabaseStatement overload above; any
        // change must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassTypeId());
        stmt.bindLong(3, entity.getClassModuleNoId());
        stmt.bindLong(4, entity.getLessonId());
        stmt.bindLong(5, entity.getTeacherId());
        stmt.bindLong(6, entity.getIsHasMeetHour());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, for example column 4 when this entity's columns
        // start at 4 in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TeacherHourBean readEntity(Cursor cursor, int offset) {
        // The argument order must match the TeacherHourBean constructor's parameter order, which
        // is schema order.
        TeacherHourBean entity = new TeacherHourBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classTypeId
            cursor.getLong(offset + 2), // classModuleNoId
            cursor.getLong(offset + 3), // lessonId
            cursor.getLong(offset + 4), // teacherId
            cursor.getInt(offset + 5) // isHasMeetHour
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TeacherHourBean entity, int offset) {
        // Updates an existing instance field by field, using the same offsets as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassTypeId(cursor.getLong(offset + 1));
        entity.setClassModuleNoId(cursor.getLong(offset + 2));
        entity.setLessonId(cursor.getLong(offset + 3));
        entity.setTeacherId(cursor.getLong(offset + 4));
        entity.setIsHasMeetHour(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(TeacherHourBean entity, long rowId) {
        // The entity receives SQLite's generated row id, so that later saves update this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TeacherHourBean entity) {
        // Yields null for a null entity as well as for one that has never been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TeacherHourBean entity) {
        // entity must be non-null, because it is dereferenced without a check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
