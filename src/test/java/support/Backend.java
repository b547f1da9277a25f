package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.LoadResponse;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.rendanor.app.view.activity.ShowActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import server.BackendServer;

/**
 * Starts the backend stand-in on a free port of this machine and prepares the app as its start
 * screen would: the API root setting, the school, the RSA key from company/welcome and a token.
 */
public final class Backend {

    public static final long COMPANY_ID = 1001;
    public static final long SCHOOL_ID = 2001;
    public static final String DOMAIN = "school.example";

    private Backend() {
    }

    public static BackendServer start() throws IOException {
        allowClicks();
        freshEventBus();
        BackendServer server = new BackendServer(0);
        server.start();
        Setting setting = Setting.getInstance(YunApplation.context);
        setting.setApiRootUrl(server.getApiRoot());
        UrlList.ROOT_URL = setting.getApiRootUrl();
        setting.setCompanyId(COMPANY_ID);
        setting.setSchoolId(SCHOOL_ID);
        setting.setSchoolUrl(DOMAIN);
        YunApplation.getYunApplation().initApp();
        // The device id the common request fields carry stays for the whole run, as on a device,
        // while each test starts with fresh preferences.
        setting.setPhoneUDID(BasicBean.newInstance(YunApplation.context).get("uuid").getAsString());

        JsonObject welcome = BasicBean.newInstanceIncludeMore(YunApplation.context);
        welcome.addProperty("companyId", COMPANY_ID);
        String body = call("company/welcome", welcome);
        LoadResponse load = JsonUtil.json2Bean(body, new TypeToken<LoadResponse>() {
        });
        setting.setPublicKey(load.getData().getRsapublickey());

        JsonObject tokenRequest = BasicBean.newInstance(YunApplation.context);
        tokenRequest.addProperty("companyId", COMPANY_ID);
        YunduoApiResult<String> token = JsonUtil.json2Bean(call("company/getUserToken", tokenRequest),
                new TypeToken<YunduoApiResult<String>>() {
                });
        setting.setToken(token.getData());
        return server;
    }

    /**
     * Signs the seeded student in as the app keeps a login: its user id, student id and sign in
     * Setting, and a token that company/getUserToken binds to that user.
     */
    public static void signInSeedUser() {
        Setting setting = Setting.getInstance(YunApplation.context);
        setting.setUserId(1);
        setting.setStuId(101);
        setting.setTokenSign("seed-sign-student");
        JsonObject tokenRequest = BasicBean.newInstance(YunApplation.context);
        tokenRequest.addProperty("companyId", COMPANY_ID);
        tokenRequest.addProperty("userId", 1);
        tokenRequest.addProperty("sign", "seed-sign-student");
        YunduoApiResult<String> token = JsonUtil.json2Bean(call("company/getUserToken", tokenRequest),
                new TypeToken<YunduoApiResult<String>>() {
                });
        setting.setToken(token.getData());
    }

    /**
     * Runs the start screen once, the privacy notice agreed, until it has stored the school's
     * settings and tabs, as the screens after it expect.
     */
    public static void runStartScreen() {
        Setting.getInstance(YunApplation.context).setAgreePrivacyagreement(true);
        Robolectric.buildActivity(ShowActivity.class).setup();
        await(() -> !YunApplation.getMDaoSession().getTemplateStyleDao().loadAll().isEmpty());
    }

    /** Signs the seeded student in and stores the user row that a login leaves behind. */
    public static void signInSeedUserWithRow() {
        signInSeedUser();
        UserInfo user = new UserInfo();
        user.setId(1L);
        user.setUsername("student");
        user.setNickName("小云同学");
        YunApplation.getMDaoSession().getUserInfoDao().insertOrReplace(user);
    }

    /**
     * ButterKnife ignores clicks until a runnable it posts on the main looper has run. A test that
     * ends before that (the looper is reset between tests) would leave clicks off for the next one.
     */
    public static void allowClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test gets its own default EventBus: screens of an earlier test are never destroyed and
     * would otherwise still receive (and answer) this test's events.
     */
    public static void freshEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends one API request through the app's NetManager and returns the answer's body. */
    public static String call(String path, JsonObject params) {
        String[] body = new String[1];
        boolean[] done = new boolean[1];
        NetManager.getApiData(path, params, CacheMode.NO_CACHE).subscribe(
                response -> body[0] = response.body(), error -> done[0] = true, () -> done[0] = true);
        await(() -> done[0]);
        return body[0];
    }

    /** Runs the main looper until the condition holds, letting background requests finish. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
