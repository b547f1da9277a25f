/*
 * Drives RegisterProtocolActivity through its static starter against a fake backend and checks
 * what its WebView is given. For types 1 and 3 the activity asks user/registerAgreementNew and
 * loads the returned HTML with a base URL. For type 2 it loads a URL directly and sends no
 * agreement request. Each test gets a fresh server in setUp that is stopped in tearDown, and open
 * builds a plain caller activity so the intent under test is the one startActivity itself
 * produces.
 */
package com.rendanor.app.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;

import server.BackendServer;
import support.Backend;

/** The agreement pages: user agreement (types 1 and 3) from the server, privacy policy (type 2) by URL. */
@RunWith(RobolectricTestRunner.class)
public class RegisterProtocolActivityTest {

    /**
     * Started before every test and stopped after it; received() is what the assertions read to
     * see which requests the app sent.
     */
    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page through its starter, called from a screen. */
    private static ShadowWebView open(int type) {
        // A plain Activity is enough as the caller, because the starter only needs something whose
        // started intents Robolectric records.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterProtocolActivity.startActivity(caller, type);
        // The intent is captured rather than launched, so the extras set by the starter reach the
        // activity built on the next line unchanged.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        RegisterProtocolActivity activity = Robolectric.buildActivity(RegisterProtocolActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    private static String shownHtml(ShadowWebView webView) {
        // The agreement HTML arrives after a server round trip, so the helper waits until
        // loadDataWithBaseURL has been called before reading its data.
        Backend.await(() -> webView.getLastLoadDataWithBaseURL() != null);
        return webView.getLastLoadDataWithBaseURL().data;
    }

    private JsonObject lastAgreementRequest() {
        // The reduce keeps the later element of each pair, so only the newest agreement request is
        // returned. After opening type 1 and then type 3, the type 3 assertions therefore see type
        // 3's body, and orElseThrow fails the test if no request was sent.
        return server.received().stream().filter(r -> r.path().equals("user/registerAgreementNew"))
                .reduce((first, second) -> second).orElseThrow().body();
    }

    @Test
    public void typesOneAndThreeShowTheAgreementFromTheServer() {
        // Type 1: the school's own agreement (its company and school from Setting).
        String school = shownHtml(open(1));
        assertTrue(school, school.contains("欢迎使用本网校"));
        assertEquals(1001, lastAgreementRequest().get("companyId").getAsLong());
        assertEquals(2001, lastAgreementRequest().get("schoolId").getAsLong());

        // Type 3 (not a private build): the platform's agreement, company 171779.
        String platform = shownHtml(open(3));
        assertTrue(platform, platform.contains("平台用户服务协议"));
        assertEquals(171779, lastAgreementRequest().get("companyId").getAsLong());
    }

    @Test
    public void typeTwoLoadsThePrivacyPageWithoutAskingTheServer() {
        ShadowWebView webView = open(2);

        assertEquals("https://ketang.example/privacyNew?platform=1", webView.getLastLoadedUrl());
        // The whole request log is searched, not just the latest entry, so any agreement request
        // made while opening type 2 fails this check.
        assertFalse(server.received().stream().anyMatch(r -> r.path().equals("user/registerAgreementNew")));
    }
}
