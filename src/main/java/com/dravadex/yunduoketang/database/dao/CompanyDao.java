/*
 * Maps Company objects to rows of the COMPANY table and back, using an autoincrement _id key and a
 * nullable DOMAIN text column. The static createTable and dropTable methods manage the schema. The
 * bindValues overloads copy fields into statement parameters, and the readEntity methods rebuild
 * objects from cursor columns. Each column's position is shared by the Properties ordinal, its
 * place in the CREATE statement, its bind index (ordinal plus one) and its cursor offset, so all
 * four must change together.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.database.bean.Company;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMPANY".
 */
public class CompanyDao extends AbstractDao<Company, Long> {

    public static final String TABLENAME = "COMPANY";

    /**
     * Properties of entity Company.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the column order in createTable: _id is the primary key at 0 and DOMAIN
         * is at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Domain = new Property(1, String.class, "domain", false, "DOMAIN");
    }

    public CompanyDao(DaoConfig config) {
        super(config);
    }

    public CompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched; with false, SQLite raises an
        // error if COMPANY already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOMAIN\" TEXT);"); // 1: domain
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Company entity) {
        // Clearing first matters when a statement is reused: a null domain is skipped below, so
        // without this it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound (NULL), so SQLite assigns the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(2, domain);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Company entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(2, domain);
        }
    }

    /**
     * offset is where this entity's first column sits in the cursor; with offset 3, _id is read
     * from column 3 and DOMAIN from column 4.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Company readEntity(Cursor cursor, int offset) {
        Company entity = new Company( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // domain
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Company entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDomain(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /**
     * Writes the assigned rowid back into the entity; an insert with a null id into an empty table
     * yields rowId 1, and the entity's id becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(Company entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Company entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey, which returns null for a null argument.
     */
    @Override
    public boolean hasKey(Company entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
