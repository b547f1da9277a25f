/*
 * Maps TikuUserExerciseAnswerNet objects to a six-column SQLite table through greenDAO's
 * AbstractDao: an autoincrement "_id" key, three NOT NULL integer columns, a nullable ANSWER text
 * and a NOT NULL CORRECT_FLAG. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes in bindValues and the cursor offsets in readEntity all follow one order. Property n sits
 * at column n, binds at index n+1 and reads from offset+n. Changing a column means changing all
 * four together.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswerNet;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIKU_USER_EXERCISE_ANSWER_NET".
 */
public class TikuUserExerciseAnswerNetDao extends AbstractDao<TikuUserExerciseAnswerNet, Long> {

    public static final String TABLENAME = "TIKU_USER_EXERCISE_ANSWER_NET";

    /**
     * Properties of entity TikuUserExerciseAnswerNet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types here mean these values are never null; they match the NOT NULL columns
         * in createTable.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property ExerciseId = new Property(2, long.class, "exerciseId", false, "EXERCISE_ID");
        public final static Property TopicId = new Property(3, long.class, "topicId", false, "TOPIC_ID");
        /**
         * Answer is the only String and the only nullable column besides the key; its ordinal 4
         * means bind index 5 and cursor offset+4.
         */
        public final static Property Answer = new Property(4, String.class, "answer", false, "ANSWER");
        public final static Property CorrectFlag = new Property(5, int.class, "correctFlag", false, "CORRECT_FLAG");
    }

    public TikuUserExerciseAnswerNetDao(DaoConfig config) {
        super(config);
    }

    public TikuUserExerciseAnswerNetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, since binding and reading go by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"TIKU_USER_EXERCISE_ANSWER_NET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"EXERCISE_ID\" INTEGER NOT NULL ," + // 2: exerciseId
                "\"TOPIC_ID\" INTEGER NOT NULL ," + // 3: topicId
                "\"ANSWER\" TEXT," + // 4: answer
                "\"CORRECT_FLAG\" INTEGER NOT NULL );"); // 5: correctFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIKU_USER_EXERCISE_ANSWER_NET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TikuUserExerciseAnswerNet entity) {
        // Clearing matters for the two nullable columns: without it, a null id or answer would
        // keep the previous entity's value on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int userId is widened to long for bindLong; indexes 2 to 4 are ordinals 1 to 3 plus one.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getExerciseId());
        stmt.bindLong(4, entity.getTopicId());

        String answer = entity.getAnswer();
        // A null answer is left unbound, so the ANSWER column gets SQL NULL.
        if (answer != null) {
            stmt.bindString(5, answer);
        }
        // correctFlag is ordinal 5, so it binds at index 6.
        stmt.bindLong(6, entity.getCorrectFlag());
    }

    /**
     * Mirrors the DatabaseStatement overload index for index, for the Android SQLiteStatement
     * type; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TikuUserExerciseAnswerNet entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getExerciseId());
        stmt.bindLong(4, entity.getTopicId());

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }
        stmt.bindLong(6, entity.getCorrectFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset+0, returning null for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TikuUserExerciseAnswerNet readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; only id and answer are null-checked because
        // the other columns are NOT NULL.
        TikuUserExerciseAnswerNet entity = new TikuUserExerciseAnswerNet( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.getLong(offset + 2), // exerciseId
            cursor.getLong(offset + 3), // topicId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answer
            cursor.getInt(offset + 5) // correctFlag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TikuUserExerciseAnswerNet entity, int offset) {
        // Refills an existing instance column by column, with the same offsets and null checks as
        // the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setExerciseId(cursor.getLong(offset + 2));
        entity.setTopicId(cursor.getLong(offset + 3));
        entity.setAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCorrectFlag(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(TikuUserExerciseAnswerNet entity, long rowId) {
        // Writes SQLite's assigned row id onto the object so later updates and deletes reach its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TikuUserExerciseAnswerNet entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TikuUserExerciseAnswerNet entity) {
        // entity is dereferenced, so it must not be null, unlike the argument to getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
