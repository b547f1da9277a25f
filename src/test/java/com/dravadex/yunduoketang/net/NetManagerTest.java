/*
 * Runs NetManager.getApiData against an in-process HttpServer on a free local port, with
 * UrlList.ROOT_URL pointed at it. The server records each request in received and answers with the
 * first queued answer whose path matches, falling back to a flag 1 body. request subscribes a
 * Result and idles the main looper until it ends, so each test reads the outcome in line. The
 * tests cover the request's shape, reading the cache after a failed request, and renewing an
 * expired token before sending the call again.
 */
package com.dravadex.yunduoketang.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.Setting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** The network layer against a small HTTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

    private HttpServer server;
    /** Bodies to answer with, per request path, in order. */
    private final Deque<String[]> answers = new ArrayDeque<>();
    /**
     * Each entry holds, by index: method, path, Content-Type, domain header and body. The tests
     * read them by these indexes.
     */
    private final List<String[]> received = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build ROOT_URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The handler runs on a server thread, so it adds to the shared lists inside
            // synchronized blocks.
            synchronized (received) {
                received.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestHeaders().getFirst("domain"), body});
            }
            // This body is sent when no queued answer matches the path.
            String answer = "{\"flag\":1,\"msg\":\"no answer\"}";
            synchronized (answers) {
                // Takes the first queued answer, in queue order, whose path is a suffix of the
                // request path, and removes it. Two answers for the same path are therefore served
                // in turn: the token test gets flag 100 for its first call and flag 0 for its
                // retry.
                for (String[] a : answers) {
                    if (exchange.getRequestURI().getPath().endsWith(a[0])) {
                        answer = a[1];
                        answers.remove(a);
                        break;
                    }
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length sent with the headers is the UTF-8 byte count, not the string length, so
            // Chinese text stays correct.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // ROOT_URL is static, so every API call the process makes from here on goes to this
        // server.
        UrlList.ROOT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/appApi/";
        // The school url stored here is what the domain header must carry.
        Setting.getInstance(YunApplation.context).setSchoolUrl("school.test");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Answers for different paths do not block each other, because the handler matches by path
     * suffix.
     */
    private void answer(String path, String body) {
        answers.add(new String[]{path, body});
    }

    /** Subscribes and runs the main looper until the request has ended. */
    private Result request(String path, JsonObject params, CacheMode mode) {
        Result result = new Result();
        NetManager.getApiData(path, params, mode).subscribe(result);
        // Waits at most ten seconds of wall time. Thread.yield gives other threads a turn between
        // looper passes. A request that never ends fails the assertion below.
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("request ended", result.done);
        return result;
    }

    /**
     * done is set on error or on completion. Success only stores the response, so a caller that
     * waits for done sees the response too.
     */
    private static class Result extends BaseSubscriber<Response<String>> {
        volatile boolean done;
        Response<String> response;
        Throwable error;

        @Override
        protected void onHandleSuccess(Response<String> response) {
            this.response = response;
        }

        @Override
        protected void onHandleError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        protected void onHandleComplete() {
            done = true;
        }
    }

    /**
     * The common BasicBean fields plus a token and user id 7. The token is what the cache test
     * varies.
     */
    private JsonObject params(String token) {
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", token);
        params.addProperty("userId", 7);
        return params;
    }

    @Test
    public void apiRequestIsAJsonPostWithTheCommonFieldsAndDomainHeader() {
        answer("user/getStudentReadSum", "{\"flag\":0,\"msg\":\"\",\"data\":{\"unRead\":2}}");
        Result result = request("user/getStudentReadSum", params("t1"), CacheMode.NO_CACHE);

        assertNull(result.error);
        assertEquals(2, JsonParser.parseString(result.response.body()).getAsJsonObject()
                .getAsJsonObject("data").get("unRead").getAsInt());
        String[] sent = received.get(0);
        assertEquals("POST", sent[0]);
        assertEquals("/appApi/user/getStudentReadSum", sent[1]);
        assertTrue(sent[2].startsWith("application/json"));
        assertEquals("school.test", sent[3]);
        JsonObject body = JsonParser.parseString(sent[4]).getAsJsonObject();
        // Every common field and both added fields must be in the JSON body.
        for (String key : new String[]{"v", "os", "osv", "model", "screen", "density", "uuid", "domain", "optType", "appType", "token", "userId"}) {
            assertTrue(key, body.has(key));
        }
        assertEquals("android", body.get("optType").getAsString());

        // With the server stopped, the same call must end in an error and leave no response.
        server.stop(0);
        Result failed = request("user/getStudentReadSum", params("t1"), CacheMode.NO_CACHE);
        assertNotNull(failed.error);
        assertNull(failed.response);
    }

    /**
     * The first call stores its answer in the cache. The second call uses a different token while
     * the server is down and must still get that body, which shows the cache key leaves out the
     * token. NO_CACHE then gets the error.
     */
    @Test
    public void failedRequestAnswersFromTheCacheKeyedWithoutTheToken() {
        answer("course/getNowLiveing", "{\"flag\":0,\"data\":\"live\"}");
        Result first = request("course/getNowLiveing", params("old-token"), CacheMode.REQUEST_FAILED_READ_CACHE);
        assertNull(first.error);

        server.stop(0);
        Result cached = request("course/getNowLiveing", params("new-token"), CacheMode.REQUEST_FAILED_READ_CACHE);
        assertNull(cached.error);
        assertEquals("{\"flag\":0,\"data\":\"live\"}", cached.response.body());

        Result uncached = request("course/getNowLiveing", params("new-token"), CacheMode.NO_CACHE);
        assertNotNull(uncached.error);
    }

    @Test
    public void expiredTokenIsRenewedAndTheRequestSentOnceMore() {
        YunApplation.getYunApplation().initApp();
        Setting.getInstance(YunApplation.context).setToken("expired");
        // Queued in this order: flag 100 for the data call, then the new token, then success for
        // the repeated data call.
        answer("user/getStudentReadSum", "{\"flag\":100,\"msg\":\"token expired\"}");
        answer("company/getUserToken", "{\"flag\":0,\"data\":\"fresh\"}");
        answer("user/getStudentReadSum", "{\"flag\":0,\"msg\":\"ok\"}");

        Result result = request("user/getStudentReadSum", params("expired"), CacheMode.NO_CACHE);

        assertEquals("{\"flag\":0,\"msg\":\"ok\"}", result.response.body());
        // The renewed token is also saved to Setting.
        assertEquals("fresh", Setting.getInstance(YunApplation.context).getToken());
        // Three requests reach the server: the original call, the token call at index 1, and the
        // retry at index 2, whose body must carry the new token.
        assertEquals(3, received.size());
        assertEquals("/appApi/company/getUserToken", received.get(1)[1]);
        assertEquals("fresh", JsonParser.parseString(received.get(2)[4]).getAsJsonObject().get("token").getAsString());
    }
}
