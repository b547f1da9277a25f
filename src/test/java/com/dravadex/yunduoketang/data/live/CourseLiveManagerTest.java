/*
 * Drives CourseLiveManager.live with one lesson per live provider and checks what each produces.
 * Two providers start an activity with their own extras. One provider changes an SDK prefix. The
 * remaining cases toast because this build cannot play them, a setting is missing, or the type is
 * unknown. Microphone and camera are granted before the host activity and manager are built, and
 * Polyv app id and secret are stored in Setting before any lesson is passed in.
 */
package com.dravadex.yunduoketang.data.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.toasted;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.aozhuo.edu.R;
import com.baijiayun.livecore.LiveSDK;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.response.bean.CheckLivePermissionBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.gensee.rtdemo.CustomLiveActivty;
import com.talkfun.cloudlive.core.play.live.normal.activity.LiveNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CourseLiveManager hands a lesson to its provider's start, once microphone and camera are granted. */
@RunWith(RobolectricTestRunner.class)
public class CourseLiveManagerTest {

    private Activity host;
    private CourseLiveManager manager;

    /**
     * Parses the face and permission JSON into beans, idles the main looper so posted work runs,
     * and then returns the next activity the host started. Robolectric returns null there when
     * nothing was started.
     */
    private Intent start(String face, boolean replay, String permission) {
        manager.live(JsonUtil.json2Bean(face, LiveFace.class), replay, JsonUtil.json2Bean(permission, CheckLivePermissionBean.class));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void eachProviderIsStarted() {
        // Permissions are granted before the activity and manager exist.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        manager = CourseLiveManager.newInstance(host, YunApplation.getMDaoSession());
        Setting.getInstance(YunApplation.context).setBlvsLiveAppId("app");
        Setting.getInstance(YunApplation.context).setBlvsLiveAppSecret("secret");

        // The address extra must keep only the host part of the https address, without scheme or
        // trailing slash. The watch password arrives as passWord.
        Intent zs = start("{liveCompanyType:'zs',lessonId:'1',liveroomNo:'zs-1',address:'https://live.example/',"
                + "watchPassword:'wp',serviceType:'training'}", false, "{zsAuth:{uid:5,k:'k5'}}");
        assertEquals(CustomLiveActivty.class.getName(), zs.getComponent().getClassName());
        assertEquals("live.example", zs.getStringExtra("address"));
        assertEquals("wp", zs.getStringExtra("passWord"));
        // The assessToken from the permission bean becomes the token extra.
        Intent ht = start("{liveCompanyType:'ht',liveroomNo:'ht-1'}", false, "{assessToken:'tk'}");
        assertEquals(LiveNativeActivity.class.getName(), ht.getComponent().getClassName());
        assertEquals("tk", ht.getStringExtra("token"));
        // This case is judged only by the privateDomain value showing up in
        // LiveSDK.customEnvironmentPrefix.
        start("{liveCompanyType:'bjy',bjy:{roomId:'9',userRole:'0',privateDomain:'e1'}}", false, "{}");
        assertEquals("e1", LiveSDK.customEnvironmentPrefix);
        // The same provider with replay true must end in a toast instead.
        start("{liveCompanyType:'bjy',bjy:{roomId:'9',token:'t'}}", true, "{}");
        assertTrue(toasted("BaijiaYun playback is not available here"));
        start("{liveCompanyType:'blvs',blvsParam:{channelId:'c1'}}", false, "{}");
        assertTrue(toasted("Polyv live is not available here"));
        // Without blvsParam, the config-empty string resource is toasted.
        start("{liveCompanyType:'blvs'}", false, "{}");
        assertTrue(toasted(host.getString(R.string.config_info_is_empty)));
        start("{liveCompanyType:'cc'}", false, "{ccPaream:{liveRoomId:'r',userId:'u'}}");
        assertTrue(toasted("CC live is not available here"));
        // An unknown type gets the unsupported-platform toast. No case in the whole run may toast
        // the missing-authorisation message.
        start("{liveCompanyType:'tky'}", false, "{}");
        assertTrue(toasted("暂不支持此直播平台"));
        assertFalse(toasted("缺少必要的访问授权"));
    }
}
