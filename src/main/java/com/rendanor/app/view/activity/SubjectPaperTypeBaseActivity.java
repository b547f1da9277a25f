/*
 * Shows one subject's question bank as three swipeable pages and manages the per-subject SQLite
 * database those pages read. onCreate sets up the pager and the presenter; loadSubject then queues
 * the close of any previous database and asks SubjectDb for this subject's file. A recorded local
 * copy opens directly; otherwise tiku/checkTikuVersion is asked, and a zip package may be
 * downloaded, unpacked and recorded. Once a database is ready, its config, DaoSession and handle
 * are published through volatile fields, and the presenter's initData runs on the single worker
 * thread. That same thread closes replaced databases, so a close waits behind any read already
 * queued.
 */
package com.rendanor.app.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.Subject;
import com.dravadex.yunduoketang.database.bean.TikuDBVersion;
import com.dravadex.yunduoketang.database.dao.DaoMaster;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.TikuChapterDao;
import com.dravadex.yunduoketang.database.dao.TikuDBVersionDao;
import com.dravadex.yunduoketang.database.dao.TikuPaperDao;
import com.dravadex.yunduoketang.database.dao.TikuSectionDao;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CheckTikuVersionBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.Zip;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.presenter.SubjectPagerPresenter;
import com.rendanor.app.view.fragment.SubjectChapterBaseFragment;
import com.rendanor.app.view.fragment.SubjectQuickBaseFragment;
import com.rendanor.app.view.fragment.SubjectSimulationBaseFragment;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The question bank of one subject: chapter practice, quick practice and mock exams
 * (SubjectChapterBaseFragment, SubjectQuickBaseFragment, SubjectSimulationBaseFragment), filled by
 * SubjectPagerPresenter from the subject's own database (see {@link SubjectDb}). A strip above lets
 * the user switch between the subjects of the same bank. Extras: subjectId, subjectName, tikuId.
 */
public class SubjectPaperTypeBaseActivity extends BaseActivity {

    /**
     * Bundle keys shared with SubjectListBaseActivity and read back in onCreate.
     */
    public static final String KEY_SUBJECT_ID = "subjectId";
    public static final String KEY_SUBJECT_NAME = "subjectName";
    public static final String KEY_TIKU_ID = "tikuId";

    private DaoSession mDaoSession;
    private NetManager mNetManager;
    private SubjectPagerPresenter mPresenter;

    /**
     * Created once in onCreate and handed to the presenter; the same instances serve every subject
     * chosen from the strip.
     */
    private SubjectChapterBaseFragment mChapterFragment;
    private SubjectQuickBaseFragment mQuickFragment;
    private SubjectSimulationBaseFragment mSimulationFragment;

    private TextView mTitle;
    private TextView mHint;
    private ViewPager mPager;
    private View mSubjectScroll;
    private LinearLayout mSubjectTabs;
    /**
     * The three page tabs in pager order: chapter, quick, simulation.
     */
    private TextView[] mTabs;

    /**
     * The current subject. The strip changes it, setSubjectData sets it when none was given, and
     * the load callback compares against it to drop stale answers.
     */
    private int mSubjectId;
    private String mSubjectName;
    private int mTikuId;
    private List<Subject> mSubjects = new ArrayList<>();

    /** The open subject database and its session; read by the presenter on the worker thread. */
    private volatile SQLiteDatabase mSubjectDb;
    private volatile DaoSession mSubjectDaoSession;
    /**
     * Only ever replaced as a whole in this class, starting from the defaults, so another thread
     * reading the field gets one complete map.
     */
    private volatile Map<String, Object> mConfig = SubjectDb.defaultConfig();
    /**
     * Cleared at each loadSubject and set through setInitFragmentDataFinished; onResume refreshes
     * only once it is true.
     */
    private volatile boolean mInitFragmentDataFinished;
    /**
     * Keeps the first onResume, which follows onCreate's own load, from queueing a second refresh.
     */
    private boolean mFirstResume = true;

    /** Runs the presenter's database work and the closing of databases one after the other. */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    /**
     * Opens the question bank of a subject. Without a subject id in the bundle, the first stored
     * subject of the bank (tikuId) is taken.
     */
    public static void toTikuTypePage(DaoSession daoSession, Context context, Bundle bundle) {
        // The caller's bundle is copied, so the defaults added below do not change it.
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        int subjectId = extras.getInt(KEY_SUBJECT_ID, 0);
        // A subject id of 0 or less counts as absent. The lookup needs a DaoSession and reads the
        // subjects fill stored under the bank id; if none are stored, the page opens with id 0.
        if (subjectId <= 0 && daoSession != null) {
            List<Subject> subjects = SqlUtil.querySubjectData(daoSession, extras.getInt(KEY_TIKU_ID, 0));
            if (CheckUtil.isNotEmpty(subjects)) {
                extras.putInt(KEY_SUBJECT_ID, subjects.get(0).getSubjectId());
                extras.putString(KEY_SUBJECT_NAME, subjects.get(0).getSubjectName());
            }
        }
        Intent intent = new Intent(context, SubjectPaperTypeBaseActivity.class);
        intent.putExtras(extras);
        // Needed when starting from a context with no task, as in toTikuListPage.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiku_activity_subject_paper_type);

        YunApplation application = (YunApplation) getApplication();
        mDaoSession = application.getAppComponent().getDaoSession();
        mNetManager = application.getAppComponent().getNetManager();

        Bundle extras = getIntent().getExtras();
        // Missing extras give id 0 and a null name; loadSubject then shows the no-subject hint and
        // the title falls back.
        mSubjectId = extras == null ? 0 : extras.getInt(KEY_SUBJECT_ID, 0);
        mSubjectName = extras == null ? null : extras.getString(KEY_SUBJECT_NAME);
        mTikuId = extras == null ? 0 : extras.getInt(KEY_TIKU_ID, 0);

        findViewById(R.id.tiku_back).setOnClickListener(v -> finish());
        mTitle = findViewById(R.id.tiku_title);
        Button history = findViewById(R.id.tiku_right);
        history.setText("做题记录");
        history.setVisibility(View.VISIBLE);
        history.setOnClickListener(v -> openHistory());
        mHint = findViewById(R.id.tiku_hint);
        mPager = findViewById(R.id.tiku_pager);
        mSubjectScroll = findViewById(R.id.tiku_subject_scroll);
        mSubjectTabs = findViewById(R.id.tiku_subject_tabs);

        mChapterFragment = SubjectChapterBaseFragment.newInstance();
        mQuickFragment = SubjectQuickBaseFragment.newInstance();
        mSimulationFragment = SubjectSimulationBaseFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mChapterFragment);
        fragments.add(mQuickFragment);
        fragments.add(mSimulationFragment);
        // A limit of 2 keeps all three fragments alive, so each page can be filled before the user
        // opens it.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments));
        mTabs = new TextView[]{findViewById(R.id.tiku_tab_chapter), findViewById(R.id.tiku_tab_quick),
                findViewById(R.id.tiku_tab_simulation)};
        for (int i = 0; i < mTabs.length; i++) {
            // A per-iteration final copy, so each tab's lambda captures its own index.
            final int page = i;
            mTabs[i].setOnClickListener(v -> mPager.setCurrentItem(page));
        }
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // Highlights the first tab for the starting page.
        markTab(0);

        mPresenter = new SubjectPagerPresenter(this, mDaoSession, mNetManager);
        // The fragments are set before initSubjectData and the initData that loadSubject leads to,
        // so those calls have pages to work with.
        mPresenter.setFragment(mChapterFragment, mQuickFragment, mSimulationFragment);
        mPresenter.initSubjectData(mTikuId);
        loadSubject();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from an exercise: the progress marks and finished papers changed.
        if (!mFirstResume && mInitFragmentDataFinished && mSubjectDb != null) {
            refreshInBackground();
        }
        mFirstResume = false;
    }

    @Override
    protected void onDestroy() {
        // The field is cleared before the close is queued, so a worker task that reads it
        // afterwards gets null rather than a database being closed.
        final SQLiteDatabase db = mSubjectDb;
        mSubjectDb = null;
        mSubjectDaoSession = null;
        closeLater(db);
        // closeLater queues the close before shutdown, and shutdown still runs tasks already
        // queued, so the database closes after any presenter work waiting ahead of it.
        mWorker.shutdown();
        super.onDestroy();
    }

    private void markTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(i == position ? Color.parseColor("#2F80ED") : Color.parseColor("#333333"));
        }
    }

    /** Opens the current subject's database (the recorded one, else the server's) and fills the pages. */
    private void loadSubject() {
        mTitle.setText(CheckUtil.isNotEmpty(mSubjectName) ? mSubjectName : "题库");
        // Recolours the strip at once, before the new database is ready.
        markSubject();
        // Cleared so onResume does not start a refresh while this load is in flight.
        mInitFragmentDataFinished = false;
        // The old handle is detached and the config reset before its close is queued, so nothing
        // started after this point sees the previous subject's database.
        final SQLiteDatabase old = mSubjectDb;
        mSubjectDb = null;
        mSubjectDaoSession = null;
        mConfig = SubjectDb.defaultConfig();
        closeLater(old);
        // With no subject, the presenter still runs, with id 0 and no database.
        if (mSubjectId <= 0) {
            showHint("暂无题库科目");
            refreshInBackground();
            return;
        }
        showHint("题库加载中...");
        // Captured so the callback can tell whether the user switched subject during the load.
        final int subjectId = mSubjectId;
        SubjectDb.openLocalOrLoad(this, mDaoSession, subjectId, new SubjectDb.Callback() {
            @Override
            public void onReady(SQLiteDatabase db) {
                // A late or stale result is closed through the worker rather than published. For
                // example, tapping subject 7 and then 9 while 7 downloads closes 7's database when
                // it arrives.
                if (isFinishing() || subjectId != mSubjectId) {
                    closeLater(db);
                    return;
                }
                // Config and session are written before the volatile mSubjectDb, so a thread that
                // sees the new database also sees the matching config and session.
                mConfig = SubjectDb.readConfig(db);
                mSubjectDaoSession = new DaoMaster(db).newSession();
                mSubjectDb = db;
                showHint(null);
                refreshInBackground();
            }

            @Override
            public void onFailed(String msg) {
                if (isFinishing() || subjectId != mSubjectId) {
                    return;
                }
                // A failed load still refreshes, so the pages reflect that no database is open.
                showHint(CheckUtil.isNotEmpty(msg) ? msg : "题库加载失败");
                refreshInBackground();
            }
        });
    }

    private void refreshInBackground() {
        // Read on the main thread, so the task works on the subject that was current when it was
        // queued.
        final int subjectId = mSubjectId;
        // After onDestroy, the executor is shut down and execute would be rejected, so the refresh
        // is dropped.
        if (mWorker.isShutdown()) {
            return;
        }
        mWorker.execute(() -> {
            // Checked again on the worker, because the activity may be finishing by the time the
            // task runs.
            if (!isFinishing()) {
                mPresenter.initData(subjectId);
            }
        });
    }

    private void showHint(String hint) {
        // null or empty hides the hint; onReady passes null once the database is ready.
        if (CheckUtil.isEmpty(hint)) {
            mHint.setVisibility(View.GONE);
        } else {
            mHint.setText(hint);
            mHint.setVisibility(View.VISIBLE);
        }
    }

    private void openHistory() {
        Intent intent = new Intent(this, SubjectHistoryActivity.class);
        // Plain keys with the same text as KEY_SUBJECT_ID and KEY_TIKU_ID.
        intent.putExtra("subjectId", mSubjectId);
        intent.putExtra("tikuId", mTikuId);
        startActivity(intent);
    }

    /** The bank's subjects as a strip of names; hidden when there is only one. */
    public void setSubjectData(List<Subject> list) {
        // Copied, so later changes to the caller's list do not reach the strip.
        mSubjects = list == null ? new ArrayList<>() : new ArrayList<>(list);
        // Takes the first subject as current when the page was opened without one.
        if (mSubjectId <= 0 && !mSubjects.isEmpty()) {
            mSubjectId = mSubjects.get(0).getSubjectId();
            mSubjectName = mSubjects.get(0).getSubjectName();
        }
        mSubjectTabs.removeAllViews();
        for (final Subject subject : mSubjects) {
            TextView tab = new TextView(this);
            tab.setText(subject.getSubjectName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            // The tag holds the subject id as an Integer, which markSubject compares against.
            tab.setTag(subject.getSubjectId());
            tab.setOnClickListener(v -> {
                // Tapping the current subject does nothing; any other subject reloads through
                // loadSubject.
                if (subject.getSubjectId() != mSubjectId) {
                    mSubjectId = subject.getSubjectId();
                    mSubjectName = subject.getSubjectName();
                    loadSubject();
                }
            });
            mSubjectTabs.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Hidden unless there are at least two subjects.
        mSubjectScroll.setVisibility(mSubjects.size() > 1 ? View.VISIBLE : View.GONE);
        markSubject();
    }

    private void markSubject() {
        for (int i = 0; i < mSubjectTabs.getChildCount(); i++) {
            View tab = mSubjectTabs.getChildAt(i);
            // mSubjectId is boxed so equals compares it with the Integer tag; a tab without a tag
            // never matches.
            boolean current = Integer.valueOf(mSubjectId).equals(tab.getTag());
            ((TextView) tab).setTextColor(current ? Color.parseColor("#2F80ED") : Color.parseColor("#666666"));
        }
    }

    // ------------------------------------------------------------------ read by the presenter and the pages

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public NetManager getNetManager() {
        return mNetManager;
    }

    /** The open subject database, or null while it is not (yet) available. */
    public SQLiteDatabase getYunduoSubjectDb() {
        return mSubjectDb;
    }

    public DaoSession getYunduoSubjectDaoSession() {
        return mSubjectDaoSession;
    }

    /** The subject database's topic filter: paperType (String or null) and allowTopicRange (List). */
    public Map<String, Object> getYunduoSubjectTikuConfig() {
        return mConfig;
    }

    /** Whether chapters show their sections (the subject database's openSectionInChapter, on by default). */
    public boolean isOpenSectionInChapter() {
        // Anything other than a Boolean, such as a missing entry, counts as on. readConfig stores
        // Boolean.valueOf, so any text other than true (case ignored) turns it off.
        Object open = mConfig.get(SubjectDb.CONFIG_OPEN_SECTION);
        return !(open instanceof Boolean) || (Boolean) open;
    }

    public int getSubjectId() {
        return mSubjectId;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public int getTikuId() {
        return mTikuId;
    }

    public void setInitFragmentDataFinished(boolean finished) {
        // Writes a volatile field, so a value set on another thread is seen by onResume on the
        // main thread.
        mInitFragmentDataFinished = finished;
    }

    /** Closes a database after the presenter's queued work, which may still read it. */
    private void closeLater(final SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        // After shutdown no task can be queued, so the close happens at once on the calling
        // thread.
        if (mWorker.isShutdown()) {
            closeQuietly(db);
        } else {
            mWorker.execute(() -> closeQuietly(db));
        }
    }

    private static void closeQuietly(SQLiteDatabase db) {
        // Tolerates null and an already closed database, so the same handle can safely reach here
        // more than once.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * The subject database: a SQLite file per subject (subject&lt;id&gt;.db, recorded in TikuDBVersion
     * with the server's timestamp: the one the home tiles unzipped, else one fetched here into the
     * app's databases folder), or per course
     * lecture test (lecture&lt;id&gt;.db). tiku/checkTikuVersion names the package to fetch (url) and its
     * version (timestamp). The package is a zip holding the ready database (the tables
     * TIKU_CHAPTER, TIKU_SECTION, TIKU_PAPER of greenDAO, TIKU_TOPIC with the columns SqlUtil filters
     * on plus the topic's text, TIKU_PAPER_TOPIC and TIKU_CONFIG); any other package is rejected.
     */
    public static final class SubjectDb {

        /**
         * The tables createTables adds when a database lacks them.
         */
        public static final String TOPIC_TABLE = "TIKU_TOPIC";
        public static final String PAPER_TOPIC_TABLE = "TIKU_PAPER_TOPIC";
        public static final String CONFIG_TABLE = "TIKU_CONFIG";
        /**
         * Row names in TIKU_CONFIG that readConfig looks for; they are also the keys of the config
         * map.
         */
        public static final String CONFIG_PAPER_TYPE = "paperType";
        public static final String CONFIG_ALLOW_TOPIC_RANGE = "allowTopicRange";
        public static final String CONFIG_OPEN_SECTION = "openSectionInChapter";

        /**
         * Every path in this class reports through one of the two methods. A database passed to
         * onReady is open and left to the receiver to close, as loadSubject does through
         * closeLater.
         */
        public interface Callback {
            void onReady(SQLiteDatabase db);

            void onFailed(String msg);
        }

        private SubjectDb() {
        }

        public static File subjectFile(Context context, int subjectId) {
            // Resolves inside the app's databases folder; for example, subject 12 gives
            // subject12.db there.
            return context.getDatabasePath("subject" + subjectId + ".db");
        }

        public static File lectureFile(Context context, long lectureId) {
            return context.getDatabasePath("lecture" + lectureId + ".db");
        }

        /** The recorded database of the subject, or null. */
        public static TikuDBVersion localVersion(DaoSession daoSession, int subjectId) {
            // If several rows share the subject id, the first one is taken; record updates that
            // same row.
            List<TikuDBVersion> list = daoSession.getTikuDBVersionDao().queryBuilder()
                    .where(TikuDBVersionDao.Properties.SubjectId.eq(subjectId)).list();
            return list.isEmpty() ? null : list.get(0);
        }

        /** The subject's recorded database opened without asking the server, or null when there is none. */
        public static SQLiteDatabase openLocal(DaoSession daoSession, int subjectId) {
            TikuDBVersion version = localVersion(daoSession, subjectId);
            // A record whose file is gone counts as none, so openLocalOrLoad falls through to the
            // server.
            if (version == null || CheckUtil.isEmpty(version.getPath()) || !new File(version.getPath()).isFile()) {
                return null;
            }
            return open(new File(version.getPath()));
        }

        /** Opens a database file and adds the tables the question bank reads if it lacks them. */
        public static SQLiteDatabase open(File file) {
            try {
                // Opened read-write because createTables may need to add tables to the file.
                SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
                createTables(db);
                return db;
            } catch (RuntimeException e) {
                // Any open or create failure, such as a file that is not SQLite, yields null,
                // which callers turn into onFailed.
                return null;
            }
        }

        /** The local database when there is one, otherwise the one the server names. */
        public static void openLocalOrLoad(BaseActivity activity, DaoSession daoSession, int subjectId, Callback callback) {
            // A recorded file that opens is used without any version check; this path does not ask
            // the server for a newer package.
            SQLiteDatabase db = openLocal(daoSession, subjectId);
            if (db != null) {
                callback.onReady(db);
            } else {
                load(activity, daoSession, subjectId, callback);
            }
        }

        /**
         * Asks tiku/checkTikuVersion for the subject's version. The recorded database is kept when
         * its timestamp matches and its file exists; otherwise the package is downloaded, installed
         * as subject&lt;id&gt;.db and recorded. Without an answer the recorded database is used if
         * there is one.
         */
        public static void load(final BaseActivity activity, final DaoSession daoSession, final int subjectId,
                                final Callback callback) {
            // Read before the request, so every fallback below can reuse it.
            final TikuDBVersion local = localVersion(daoSession, subjectId);
            JsonObject json = BasicBean.newInstance(activity);
            json.addProperty("token", Setting.getInstance(activity).getToken());
            json.addProperty("userId", Setting.getInstance(activity).getUserId());
            json.addProperty("subjectId", subjectId);
            // REQUEST_FAILED_READ_CACHE lets OkGo answer from its cache when the request fails, so
            // a version seen earlier can still arrive offline.
            NetManager.getApiData(UrlList.TIKU_CHECKTIKUVERSION, json, CacheMode.REQUEST_FAILED_READ_CACHE)
                    .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                        @Override
                        protected void onHandleSuccess(Response<String> response) {
                            YunduoApiResult<CheckTikuVersionBean> result = JsonUtil.json2Bean(response.body(),
                                    new TypeToken<YunduoApiResult<CheckTikuVersionBean>>() {
                                    });
                            // No usable url (unparsable body, non-zero flag, no data or empty url)
                            // falls back to the recorded file, with the server's msg for the
                            // failure text.
                            if (result == null || result.getFlag() != 0 || result.getData() == null
                                    || CheckUtil.isEmpty(result.getData().getUrl())) {
                                useLocal(local, callback, result == null ? null : result.getMsg());
                                return;
                            }
                            final CheckTikuVersionBean version = result.getData();
                            // The local copy is current only when the timestamps are equal and the
                            // recorded file still exists. For example, local 100 against server
                            // 120 downloads again, and so does a matching timestamp whose file was
                            // deleted.
                            if (local != null && local.getCreateTime() == version.getTimestamp()
                                    && CheckUtil.isNotEmpty(local.getPath()) && new File(local.getPath()).isFile()) {
                                useLocal(local, callback, null);
                                return;
                            }
                            // The package is always installed under subject<id>.db, whatever path
                            // the old record held.
                            final File target = subjectFile(activity, subjectId);
                            fetch(activity, version.getUrl(), target, new Callback() {
                                @Override
                                public void onReady(SQLiteDatabase db) {
                                    // Recorded only after install and open succeeded, so a failed
                                    // download leaves the old record and file in use.
                                    record(daoSession, subjectId, version.getTimestamp(), target);
                                    callback.onReady(db);
                                }

                                @Override
                                public void onFailed(String msg) {
                                    // A failed download or install still falls back to the
                                    // previous file.
                                    useLocal(local, callback, msg);
                                }
                            });
                        }

                        @Override
                        protected void onHandleError(Throwable e) {
                            useLocal(local, callback, NET_ERROR);
                        }
                    });
        }

        /**
         * A course lecture's test: tiku/checkTikuVersion with the lecture (lectureId, classTypeId)
         * names its package, installed as lecture&lt;id&gt;.db; an earlier copy is used without an
         * answer.
         */
        public static void loadLecture(final BaseActivity activity, long lectureId, long classTypeId,
                                       final Callback callback) {
            // Lectures keep no version record: the file itself is the only local copy, and every
            // successful answer with a url downloads again.
            final File target = lectureFile(activity, lectureId);
            JsonObject json = BasicBean.newInstance(activity);
            json.addProperty("token", Setting.getInstance(activity).getToken());
            json.addProperty("userId", Setting.getInstance(activity).getUserId());
            json.addProperty("lectureId", lectureId);
            json.addProperty("classTypeId", classTypeId);
            // NO_CACHE here, so offline the fallback is the existing lecture file rather than a
            // cached answer.
            NetManager.getApiData(UrlList.TIKU_CHECKTIKUVERSION, json, CacheMode.NO_CACHE)
                    .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                        @Override
                        protected void onHandleSuccess(Response<String> response) {
                            YunduoApiResult<CheckTikuVersionBean> result = JsonUtil.json2Bean(response.body(),
                                    new TypeToken<YunduoApiResult<CheckTikuVersionBean>>() {
                                    });
                            if (result == null || result.getFlag() != 0 || result.getData() == null
                                    || CheckUtil.isEmpty(result.getData().getUrl())) {
                                useFile(target, callback, result == null ? null : result.getMsg());
                                return;
                            }
                            fetch(activity, result.getData().getUrl(), target, new Callback() {
                                @Override
                                public void onReady(SQLiteDatabase db) {
                                    callback.onReady(db);
                                }

                                @Override
                                public void onFailed(String msg) {
                                    useFile(target, callback, msg);
                                }
                            });
                        }

                        @Override
                        protected void onHandleError(Throwable e) {
                            useFile(target, callback, NET_ERROR);
                        }
                    });
        }

        private static void useLocal(TikuDBVersion local, Callback callback, String msg) {
            SQLiteDatabase db = null;
            // The recorded file is checked again because load can be reached without openLocal's
            // earlier test.
            if (local != null && CheckUtil.isNotEmpty(local.getPath()) && new File(local.getPath()).isFile()) {
                db = open(new File(local.getPath()));
            }
            if (db != null) {
                callback.onReady(db);
            } else {
                callback.onFailed(CheckUtil.isNotEmpty(msg) ? msg : "暂无题库");
            }
        }

        private static void useFile(File file, Callback callback, String msg) {
            SQLiteDatabase db = file.isFile() ? open(file) : null;
            if (db != null) {
                callback.onReady(db);
            } else {
                // The default text differs from useLocal's, which matters for lecture tests.
                callback.onFailed(CheckUtil.isNotEmpty(msg) ? msg : "暂无题目");
            }
        }

        private static void record(DaoSession daoSession, int subjectId, long timestamp, File file) {
            // Reuses the existing row when there is one, so insertOrReplace writes over it instead
            // of adding a second record for the subject.
            TikuDBVersion version = localVersion(daoSession, subjectId);
            if (version == null) {
                version = new TikuDBVersion();
                version.setSubjectId(subjectId);
            }
            version.setCreateTime(timestamp);
            version.setPath(file.getAbsolutePath());
            daoSession.getTikuDBVersionDao().insertOrReplace(version);
        }

        /** Downloads the package, installs it as target on a worker thread, and opens it. */
        private static void fetch(final BaseActivity activity, String url, final File target, final Callback callback) {
            final Dialog progress = activity.getIProgressDialog();
            // Posted: the version request's subscriber closes the dialog once its answer is handled.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!activity.isFinishing() && !progress.isShowing()) {
                    progress.show();
                }
            });
            // Packages are saved in cache/tiku under the target's name plus .pkg, for example
            // subject12.db.pkg, so each subject or lecture has its own download file.
            File dir = new File(activity.getCacheDir(), "tiku");
            NetManager.downLoadFile(UrlList.getApiUrl(url), new FileCallback(dir.getAbsolutePath(), target.getName() + ".pkg") {
                @Override
                public void onSuccess(Response<File> response) {
                    final File pkg = response.body();
                    // Unzipping and copying run on the io scheduler; opening the database and the
                    // callback run back on the main thread.
                    Observable.fromCallable(() -> {
                        install(pkg, target);
                        return target;
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(file -> {
                                dismiss(activity, progress);
                                // open also runs createTables, so a package lacking some tables
                                // still opens; only a file that cannot be opened fails.
                                SQLiteDatabase db = open(file);
                                if (db != null) {
                                    callback.onReady(db);
                                } else {
                                    callback.onFailed("题库数据错误");
                                }
                            }, e -> {
                                dismiss(activity, progress);
                                callback.onFailed("题库数据错误");
                            });
                }

                @Override
                public void onError(Response<File> response) {
                    dismiss(activity, progress);
                    callback.onFailed("题库下载失败");
                }
            });
        }

        private static void dismiss(Activity activity, Dialog dialog) {
            // Skipped once the activity is finishing.
            if (!activity.isFinishing() && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /** Turns a downloaded package (a zip holding the SQLite file) into the database file target. */
        static void install(File pkg, File target) throws IOException {
            // Only the first two bytes are read, to recognise a zip by its PK signature.
            byte[] head = new byte[2];
            int read;
            try (InputStream in = new FileInputStream(pkg)) {
                read = in.read(head);
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            // Built next to the target and renamed in at the end, so a failed unzip or copy never
            // touches the working database.
            File tmp = new File(target.getPath() + ".tmp");
            // deleteDatabase also removes the journal and side files of a leftover tmp.
            SQLiteDatabase.deleteDatabase(tmp);
            if (read >= 2 && head[0] == 'P' && head[1] == 'K') {
                // Unpacked into a folder beside the package, for example subject12.db.pkg.d.
                File unzipDir = new File(pkg.getParentFile(), pkg.getName() + ".d");
                Zip.upZipFile(pkg, unzipDir.getAbsolutePath() + File.separator);
                // Prefers a file with the target's own name, otherwise any .db file.
                File db = findDatabase(unzipDir, target.getName());
                if (db == null) {
                    throw new IOException("no database in " + pkg);
                }
                copy(db, tmp);
            } else {
                throw new IOException("not a question bank package");
            }
            // The old database and its side files are deleted right before the rename, so stale
            // journal files cannot attach to the new file.
            SQLiteDatabase.deleteDatabase(target);
            if (!tmp.renameTo(target)) {
                throw new IOException("cannot move " + tmp + " to " + target);
            }
        }

        /**
         * Depth-first search. A file named preferred at this level returns at once, a preferred
         * match from a subfolder replaces an earlier pick, and otherwise the first .db file found
         * is kept. For example, a.db at the top plus x/subject12.db returns subject12.db in either
         * listing order.
         */
        private static File findDatabase(File dir, String preferred) {
            File[] files = dir.listFiles();
            // listFiles gives null when the folder is missing or unreadable, for example when the
            // unzip produced nothing.
            if (files == null) {
                return null;
            }
            File found = null;
            for (File file : files) {
                if (file.isDirectory()) {
                    File inner = findDatabase(file, preferred);
                    if (inner != null && (found == null || inner.getName().equals(preferred))) {
                        found = inner;
                    }
                } else if (file.getName().equals(preferred)) {
                    return file;
                } else if (found == null && file.getName().endsWith(".db")) {
                    found = file;
                }
            }
            return found;
        }

        private static void copy(File from, File to) throws IOException {
            // Copies in 8 KiB chunks; both streams close even when a read or write throws.
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }

        static void createTables(SQLiteDatabase db) {
            // greenDAO's createTable with ifNotExists true leaves tables the package already has
            // untouched.
            Database database = new StandardDatabase(db);
            TikuChapterDao.createTable(database, true);
            TikuSectionDao.createTable(database, true);
            TikuPaperDao.createTable(database, true);
            // The same rule holds for the raw tables: CREATE TABLE IF NOT EXISTS keeps an existing
            // table as it is, even when its columns differ.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TOPIC_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " REMOTE_ID INTEGER NOT NULL, CHAPTER_ID INTEGER NOT NULL DEFAULT 0,"
                    + " SECTION_ID INTEGER NOT NULL DEFAULT 0, TOPIC_TYPE TEXT, PAPER_TYPE TEXT, DEL_FLAG TEXT,"
                    + " TOPIC_ORDER INTEGER NOT NULL DEFAULT 0, CONTENT TEXT, OPTIONS TEXT, ANSWER TEXT, ANALYSIS TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + PAPER_TOPIC_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " PAPER_ID INTEGER NOT NULL, TOPIC_ID INTEGER NOT NULL, TOPIC_ORDER INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + CONFIG_TABLE + " (NAME TEXT PRIMARY KEY, VALUE TEXT)");
        }

        public static Map<String, Object> defaultConfig() {
            // A new map on each call, so callers that change theirs do not affect anyone else's
            // defaults.
            Map<String, Object> config = new HashMap<>();
            config.put(CONFIG_PAPER_TYPE, null);
            config.put(CONFIG_ALLOW_TOPIC_RANGE, new ArrayList<String>());
            config.put(CONFIG_OPEN_SECTION, Boolean.TRUE);
            return config;
        }

        /** The topic filter stored in the subject database (defaults when it has none). */
        public static Map<String, Object> readConfig(SQLiteDatabase db) {
            Map<String, Object> config = defaultConfig();
            // A null or closed handle gives the defaults.
            if (db == null || !db.isOpen()) {
                return config;
            }
            try (Cursor cursor = db.rawQuery("SELECT NAME, VALUE FROM " + CONFIG_TABLE, null)) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String value = cursor.getString(1);
                    if (CONFIG_PAPER_TYPE.equals(name)) {
                        // An empty value stores null, the same as the default.
                        config.put(CONFIG_PAPER_TYPE, CheckUtil.isEmpty(value) ? null : value);
                    } else if (CONFIG_ALLOW_TOPIC_RANGE.equals(name) && CheckUtil.isNotEmpty(value)) {
                        List<String> range = new ArrayList<>();
                        // Splits on commas, trims each part and drops blanks; for example, " 1,
                        // ,3" gives [1, 3].
                        for (String s : Arrays.asList(value.split(","))) {
                            if (!s.trim().isEmpty()) {
                                range.add(s.trim());
                            }
                        }
                        config.put(CONFIG_ALLOW_TOPIC_RANGE, range);
                    } else if (CONFIG_OPEN_SECTION.equals(name) && value != null) {
                        config.put(CONFIG_OPEN_SECTION, Boolean.valueOf(value));
                    }
                }
            } catch (RuntimeException e) {
                // A database without the config table filters nothing.
            }
            return config;
        }

        @SuppressWarnings("unchecked")
        public static List<String> allowTopicRange(Map<String, Object> config) {
            // A missing entry or one that is not a List gives an empty list; the unchecked cast
            // does not verify the element types.
            Object range = config.get(CONFIG_ALLOW_TOPIC_RANGE);
            return range instanceof List ? (List<String>) range : new ArrayList<String>();
        }

    }
}
