package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import server.BackendServer;

/** What the tests do on a screen as a user would: click, wait for the stand-in, read the texts. */
public final class Ui {

    private Ui() {
    }

    /** Runs the looper until the stand-in has had no new request for a moment. */
    public static void settle(BackendServer server) {
        int[] last = {-1};
        long[] since = {System.currentTimeMillis()};
        Backend.await(() -> {
            int n = server.received().size();
            if (n != last[0]) {
                last[0] = n;
                since[0] = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
            return System.currentTimeMillis() - since[0] > 600;
        });
    }

    /**
     * Runs the step while the stand-in holds its answers (it answers inside its own lock), then lets
     * them arrive and returns what RxJava reported as undeliverable, such as a crash in a late callback.
     */
    public static List<Throwable> lateErrors(BackendServer server, Runnable step) {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            synchronized (server) {
                step.run();
            }
            settle(server);
        } finally {
            RxJavaPlugins.reset();
        }
        return errors;
    }

    /** Lays a view out on a phone-sized screen so that its lists bind rows. */
    public static void relayout(View page) {
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks, then lets ButterKnife's click debounce reset on the main looper. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    /** The texts a view shows, the hidden ones left out. */
    public static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    public static List<String> shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** The text view under v that shows exactly this text, or null. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Whether a toast showed this text, as plain text or in the custom view some toasts use. */
    public static boolean toasted(String text) {
        return ShadowToast.showedToast(text) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && findText(t.getView(), text) != null);
    }
}
