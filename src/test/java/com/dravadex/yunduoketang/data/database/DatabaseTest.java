/*
 * Checks the greenDAO database two ways under Robolectric. First, the application's session must
 * have a table for every DAO and must read back rows written through three of its DAOs. Second, a
 * database file stored as version 20 and holding only SYS_CONFIG_SERVICE must be opened by
 * YunduoOpenHelper with its row kept and the absent tables created. Both tests judge tables
 * through hasTable, which reads the SQLite catalogue rather than calling a DAO.
 */
package com.dravadex.yunduoketang.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.SearchHistory;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.database.dao.DaoMaster;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.SearchHistoryDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * True when sqlite_master lists a table of exactly that name. moveToFirst is false on an empty
     * result, and try-with-resources closes the cursor either way.
     */
    private static boolean hasTable(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void freshDatabaseHasEveryTableAndRowsReadBack() {
        DaoSession session = YunApplation.getMDaoSession();
        Database db = session.getDatabase();
        // The table name is the assertion message, so a failure names the missing table.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), hasTable(db, dao.getTablename()));
        }

        UserInfo user = new UserInfo();
        user.setUsername("lin");
        user.setMobile("13800000000");
        user.setNickName("Lin");
        session.getUserInfoDao().insertOrReplace(user);
        // clear() empties the session's identity scope, so loadAll below reads the row from SQLite
        // instead of returning the object that was just inserted.
        session.clear();
        // get(0) relies on this being the only row in the table.
        UserInfo read = session.getUserInfoDao().loadAll().get(0);
        assertEquals("lin", read.getUsername());
        assertEquals("13800000000", read.getMobile());

        TemplateStyle style = new TemplateStyle();
        style.setThemeColor("themeGreen");
        style.setIndexTemplateStyle(2);
        session.getTemplateStyleDao().insertOrReplace(style);
        session.clear();
        assertEquals("themeGreen", session.getTemplateStyleDao().loadAll().get(0).getThemeColor());
        assertEquals(2, session.getTemplateStyleDao().loadAll().get(0).getIndexTemplateStyle());

        SearchHistoryDao histories = session.getSearchHistoryDao();
        // The null keys let each insert take a new id. Of the three rows, only one has both name
        // math and school 1.
        histories.insertOrReplace(new SearchHistory(null, "math", 1));
        histories.insertOrReplace(new SearchHistory(null, "math", 2));
        histories.insertOrReplace(new SearchHistory(null, "art", 1));
        // The two where clauses are joined with AND. SchoolId is compared as the long 1L.
        List<SearchHistory> found = histories.queryBuilder()
                .where(SearchHistoryDao.Properties.Name.eq("math"))
                .where(SearchHistoryDao.Properties.SchoolId.eq(1L)).list();
        assertEquals(1, found.size());
        assertEquals(1, found.get(0).getSchoolId());
    }

    /**
     * A plain Application replaces the app's own, so the app's start-up does not open the database
     * before the test writes its old file.
     */
    @Test
    @Config(application = Application.class)
    public void upgradeKeepsMigratedRowsAndAddsMissingTables() {
        Context context = RuntimeEnvironment.getApplication();
        // Plain SQLite writes the old file under the name the helper is then expected to open,
        // before any DAO exists.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("yunduo_greendao3.db"), null);
        old.execSQL("CREATE TABLE SYS_CONFIG_SERVICE (_id INTEGER PRIMARY KEY, SERVICE_OPEN_CLASS INTEGER, SERVICE_TI_KU INTEGER)");
        ContentValues row = new ContentValues();
        row.put("SERVICE_OPEN_CLASS", 1);
        row.put("SERVICE_TI_KU", 0);
        old.insert("SYS_CONFIG_SERVICE", null, row);
        // Version 20 is what makes the helper treat the file as an existing database to upgrade.
        // Closing the file lets the helper open it itself.
        old.setVersion(20);
        old.close();

        Database db = new YunduoOpenHelper(context).getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        List<SysConfigService> configs = session.getSysConfigServiceDao().loadAll();
        // The one inserted row must survive with both of its integer columns unchanged.
        assertEquals(1, configs.size());
        assertEquals(Integer.valueOf(1), configs.get(0).getServiceOpenClass());
        assertEquals(Integer.valueOf(0), configs.get(0).getServiceTiKu());
        // Both tables were absent from the old file, so they can only come from the upgrade.
        assertTrue(hasTable(db, "TEMPLATE_STYLE"));
        assertTrue(hasTable(db, "USER_INFO"));
    }
}
