/*
 * Opens the app's greenDAO database file and, on a schema version change, migrates tables step by
 * step. Because onUpgrade is overridden without calling super, the drop-and-recreate upgrade of
 * the DevOpenHelper it extends does not run. Each upgrade ends by creating any tables still
 * missing.
 */
package com.dravadex.yunduoketang.data.database;

import android.content.Context;

import com.dravadex.yunduoketang.database.dao.CompanyDao;
import com.dravadex.yunduoketang.database.dao.DaoMaster;
import com.dravadex.yunduoketang.database.dao.SchoolDao;
import com.dravadex.yunduoketang.database.dao.SearchHistoryDao;
import com.dravadex.yunduoketang.database.dao.SubmitStudyProgressBeanDao;
import com.dravadex.yunduoketang.database.dao.SysConfigServiceDao;
import com.dravadex.yunduoketang.database.dao.TemplateStyleDao;
import com.dravadex.yunduoketang.database.dao.TikuDBVersionDao;
import com.dravadex.yunduoketang.database.dao.TikuTopicConfigDao;
import com.dravadex.yunduoketang.database.dao.TikuUserExerciseDao;
import com.dravadex.yunduoketang.database.dao.TikuUserExerciseNetDao;
import com.dravadex.yunduoketang.database.dao.UserInfoDao;

import org.greenrobot.greendao.database.Database;

public class YunduoOpenHelper extends DaoMaster.DevOpenHelper {

    private final static String DATABASE_NAME = "yunduo_greendao3.db";

    Context ctx;

    public YunduoOpenHelper(Context context) {
        super(context,DATABASE_NAME, null);
        this.ctx = context;
    }

    /**
     * 升级数据库
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Cases have no break until 25, so an upgrade enters at the case for the stored version
        // and runs every later step. For example, from 18 it migrates TemplateStyle, then the 19
        // group, then SysConfigService at 20, creates tables at 21, and migrates SysConfigService
        // at 22, 23 and 25.
        switch (oldVersion) {
            case 10:
            case 11:
            case 12:
            case 13:
                MigrationHelper.migrate(db, SysConfigServiceDao.class);
            case 14:
                // 迁移题库相关数据
                MigrationHelper.migrate(db, TikuDBVersionDao.class, TikuUserExerciseDao.class, TikuUserExerciseNetDao.class);
            case 15:
                MigrationHelper.migrate(db, CompanyDao.class, SchoolDao.class, SearchHistoryDao.class);
            case 16:
                MigrationHelper.migrate(db, TikuTopicConfigDao.class);
            case 17:
                MigrationHelper.migrate(db, UserInfoDao.class, TemplateStyleDao.class, SysConfigServiceDao.class);
            case 18:
                MigrationHelper.migrate(db, TemplateStyleDao.class);
            case 19:
                MigrationHelper.migrate(db, SysConfigServiceDao.class, TemplateStyleDao.class, SubmitStudyProgressBeanDao.class);

            case 20:
                MigrationHelper.migrate(db, SysConfigServiceDao.class);

            case 21:
                // With ifNotExists true only missing tables are created, so the migrations from 22
                // on run against a full set of tables.
                DaoMaster.createAllTables(db, true);
            case 22:
                MigrationHelper.migrate(db, SysConfigServiceDao.class);

            case 23:
                MigrationHelper.migrate(db, SysConfigServiceDao.class);


            case 24:
            case 25:
                MigrationHelper.migrate(db, SysConfigServiceDao.class);
                // Versions 24 and 25 share one step. Any version below 10 or above 25 lands in
                // default and skips every migration.
                break;
            default:
                break;
        }
        // Runs on every path, including default. With ifNotExists true it adds tables new to the
        // schema and leaves existing ones and their migrated rows in place.
        DaoMaster.createAllTables(db,true);
    }
}
