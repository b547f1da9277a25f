/*
 * Walks a first-time user from the splash through the guide and login to the main screen against a
 * local backend, and records each screen as text lines and a PNG image. SERVER starts once when
 * the class loads, and LaunchApplication points the app's API root and school domain at it before
 * the app's own onCreate runs. The test builds each activity from the intent the previous one
 * started and calls show at each step. show appends to an in-memory report, which writeReport
 * writes to screens.txt and standard output only at the end, so a failed step leaves no report
 * file.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.util.Setting;
import com.rendanor.app.view.activity.GuideActivity;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.ShowActivity;
import com.rendanor.app.view.activity.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import support.Backend;

/**
 * Starts the program: the backend stand-in, then the launcher under Robolectric. It goes through
 * the screens as a first-time user would (privacy notice, splash, guide, login, main screen),
 * printing what each screen shows to target/start/screens.txt and saving a screenshot of each to
 * target/start/. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LaunchApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Initialized when the class loads, so the server is running by the time
     * LaunchApplication.onCreate reads its API root; stopServer shuts it down after all tests.
     */
    private static final BackendServer SERVER = startServer();
    private static final File OUT = new File("target/start");
    private final List<String> report = new ArrayList<>();

    private static BackendServer startServer() {
        try {
            // Integer.getInteger falls back to 0 when the backend.port property is not set.
            BackendServer server = new BackendServer(Integer.getInteger("backend.port", 0));
            server.start();
            return server;
        } catch (IOException e) {
            // A static initializer cannot throw IOException, so a failed start is rethrown
            // unchecked and the class fails to load.
            throw new IllegalStateException(e);
        }
    }

    /** The app as installed, with the developer setting pointing it at the stand-in on this machine. */
    public static class LaunchApplication extends YunApplation {
        @Override
        public void onCreate() {
            // The settings are written before super.onCreate so the app starts up already pointed
            // at the local server and school domain.
            Setting setting = Setting.getInstance(this);
            setting.setApiRootUrl(SERVER.getApiRoot());
            setting.setSchoolUrl(Backend.DOMAIN);
            super.onCreate();
        }
    }

    @AfterClass
    public static void stopServer() {
        SERVER.stop();
    }

    @Test
    public void startsAndReachesTheMainScreenAfterLogin() throws IOException {
        Backend.allowClicks();
        ShowActivity splash = Robolectric.buildActivity(ShowActivity.class).setup().get();
        // The privacy notice is the latest dialog over the splash, and confirming it lets the
        // splash move on.
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("start: privacy notice", privacy.getWindow().getDecorView(), splash);
        privacy.findViewById(R.id.confirm_dialog_configm).performClick();
        // Waits until the splash has started its next activity, moving the main looper ahead in
        // 500 ms steps through advance so the count-down can run.
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null || advance());
        show("start: splash", splash.getWindow().getDecorView(), splash);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash leads on", next);
        // A first-time user goes from the splash to the guide.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        pager.setCurrentItem(2);
        // Idling the main looper lets the switch to page 2 finish before the screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        show("guide", guide.getWindow().getDecorView(), guide);
        guide.findViewById(R.id.btn_toLogin).performClick();

        // The login screen is built from the intent the guide started when its button was clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        Backend.await(() -> true);
        ((EditText) login.findViewById(R.id.login_num_edit)).setText("student");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("123456");
        ((android.widget.CheckBox) login.findViewById(R.id.yd_cb_agreed)).setChecked(true);
        show("login", login.getWindow().getDecorView(), login);
        login.findViewById(R.id.login_enter_btn).performClick();
        // The login activity finishes once sign-in succeeds, which ends the wait.
        Backend.await(login::isFinishing);

        // Back on the guide, a logged-in user is sent on to the main screen.
        GuideActivity guideAgain = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // A fresh guide built with no intent, now with a signed-in user, starts the main screen
        // directly.
        Intent toMain = shadowOf(guideAgain).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Backend.await(() -> true);
        show("main", main.getWindow().getDecorView(), main);

        writeReport();
        // A positive stored user id shows the login was saved.
        assertTrue(Setting.getInstance(main).getUserId() > 0);
    }

    /** Lets the splash's count-down run; always false so waiting goes on. */
    private static boolean advance() {
        // Moves the main looper clock ahead by half a second, running whatever falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return false;
    }

    /**
     * Adds a heading and the visible texts of the tree to the report, then draws the root into a
     * bitmap saved as a PNG whose name keeps only letters, each other run becoming a hyphen:
     * "start: privacy notice" gives start-privacy-notice.png.
     */
    private void show(String name, View root, Activity activity) throws IOException {
        report.add("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        collectTexts(root, report);
        OUT.mkdirs();
        // A view not yet laid out has width or height 0, which Bitmap.createBitmap rejects, so
        // each side is at least 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(OUT, name.replaceAll("[^A-Za-z]+", "-") + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        report.add("   screenshot: " + png.getPath());
    }

    private static void collectTexts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped with all its children, so hidden layouts add
        // nothing to the report.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add("   " + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private void writeReport() throws IOException {
        OUT.mkdirs();
        // Written as UTF-8 so non-ASCII screen text keeps its characters, then echoed to standard
        // output.
        try (PrintStream file = new PrintStream(new File(OUT, "screens.txt"), "UTF-8")) {
            report.forEach(file::println);
        }
        report.forEach(System.out::println);
    }
}
