package com.dravadex.yunduoketang.data.database;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Rebuilds tables to the schema of their DAOs while keeping the stored rows.
 * <p>
 * For each DAO: when its table exists, the rows are copied to a temporary table; the table is then
 * dropped and created again through the DAO's static dropTable/createTable, and the columns that
 * the old and the new schema share are copied back. Columns only the new schema has get NULL, or
 * 0 / "" when they are NOT NULL. A table that does not exist yet is just created. SQL text only
 * ever contains quoted identifiers; constants go in as bound arguments.
 */
public final class MigrationHelper {

    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // A null array does nothing; an empty one simply loops zero times.
        if (daoClasses == null) {
            return;
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            migrateTable(db, daoClass);
        }
    }

    private static void migrateTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        if (!tableExists(db, table)) {
            // The true flag is the generated method's if-not-exists switch.
            invokeTableMethod(daoClass, "createTable", db, true);
            Log.d(TAG, "created " + table);
            return;
        }
        String temp = table + TEMP_SUFFIX;
        db.beginTransaction();
        try {
            // The old column names must be read before the drop, since afterwards only the new
            // schema can be inspected.
            List<String> oldColumns = tableColumns(db, table);
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
            // CREATE TABLE AS SELECT copies every row with the old columns, so the data outlives
            // the drop below.
            db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));

            invokeTableMethod(daoClass, "dropTable", db, true);
            // Here the flag is false: the table was just dropped, so it must be created afresh,
            // and any error aborts the transaction.
            invokeTableMethod(daoClass, "createTable", db, false);

            StringBuilder insertColumns = new StringBuilder();
            StringBuilder selectColumns = new StringBuilder();
            List<Object> args = new ArrayList<>();
            for (Property property : config.properties) {
                String column = property.columnName;
                // Primitive property types are the NOT NULL columns, which need a value even where
                // the old table lacks the column or holds NULL.
                boolean notNull = property.type.isPrimitive();
                boolean inOld = oldColumns.contains(column);
                // A nullable column the old table lacks is left out of the insert, so it gets
                // NULL.
                if (!inOld && !notNull) {
                    continue;
                }
                if (insertColumns.length() > 0) {
                    insertColumns.append(", ");
                    selectColumns.append(", ");
                }
                insertColumns.append(quote(column));
                if (inOld && notNull) {
                    // Example: an int column age kept from the old table becomes IFNULL("age", ?)
                    // bound to 0L, so old NULL rows get 0 instead of breaking NOT NULL. Arguments
                    // are added in the same order as their placeholders, which binding relies on.
                    selectColumns.append("IFNULL(").append(quote(column)).append(", ?)");
                    args.add(defaultValue(property.type));
                } else if (inOld) {
                    selectColumns.append(quote(column));
                } else {
                    selectColumns.append("?");
                    args.add(defaultValue(property.type));
                }
            }
            // With no column to copy, the insert is skipped and the rebuilt table stays empty.
            if (insertColumns.length() > 0) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + insertColumns + ") SELECT "
                        + selectColumns + " FROM " + quote(temp), args.toArray());
            }
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
            db.setTransactionSuccessful();
            Log.d(TAG, "migrated " + table);
        } finally {
            db.endTransaction();
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == String.class) {
            return "";
        }
        // Every type but String gets 0L, which serves numbers and booleans alike.
        return 0L;
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            // COUNT(*) returns one row; a count above 0 means the table exists.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> tableColumns(Database db, String table) {
        Set<String> columns = new LinkedHashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(columns);
    }

    private static void invokeTableMethod(Class<? extends AbstractDao<?, ?>> daoClass, String methodName,
                                          Database db, boolean flag) {
        try {
            // A null target fits because the generated createTable and dropTable are static.
            Method method = daoClass.getMethod(methodName, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // A runtime exception from inside the DAO method is rethrown as it is; checked ones
            // are wrapped with the class and method name.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(daoClass.getName() + "." + methodName, cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getName() + "." + methodName, e);
        }
    }

    private static String quote(String identifier) {
        // Doubling embedded quotes keeps any name one identifier, e.g. my"t becomes "my""t".
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
