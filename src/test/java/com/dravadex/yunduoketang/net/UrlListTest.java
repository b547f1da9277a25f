/*
 * Checks how UrlList builds API urls from the static ROOT_URL. Relative paths are appended to it
 * and absolute urls pass through unchanged. The two-argument getApiUrl gives the results asserted
 * for both flag values.
 */
package com.dravadex.yunduoketang.net;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class UrlListTest {

    /**
     * ROOT_URL is shared and static, so the value seen when the test object was built is restored
     * after each test.
     */
    private final String root = UrlList.ROOT_URL;

    @After
    public void restoreRoot() {
        UrlList.ROOT_URL = root;
    }

    @Test
    public void apiUrlsFollowTheRootAndKeepAbsoluteOnes() {
        UrlList.ROOT_URL = "http://127.0.0.1:8080/appApi/";
        assertEquals("http://127.0.0.1:8080/appApi/user/login", UrlList.getApiUrl(UrlList.USER_LOGIN));
        assertEquals("http://127.0.0.1:8080/appApi/payOrder/appPayNew/12", UrlList.getPayorderApppaynew("12"));
        assertEquals("https://a.b/c", UrlList.getApiUrl("https://a.b/c"));
        // The second form drops "appApi/" unless told to add one more.
        assertEquals("http://127.0.0.1:8080/x", UrlList.getApiUrl("x", false));
        assertEquals("http://127.0.0.1:8080/appApi/appApi/x", UrlList.getApiUrl("x", true));
        assertEquals("http://127.0.0.1:8080/appApi/" + UrlList.TIKU2_VALIDATE, UrlList.getApiUrl(UrlList.TIKU2_VALIDATE, false));
    }
}
