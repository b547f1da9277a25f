/*
 * Starts ContactUsActivity with a ContactUsBean in the intent that holds only a phone number and a
 * QQ number. It checks that only the rows for filled fields are visible, and that tapping the QQ
 * row copies the number to the clipboard and shows a toast. No backend server is started; all the
 * data comes from the intent extra.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.net.response.bean.ContactUsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.Backend;

/** A BaseActivity screen as SettingActivity opens it: the school's contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Test
    public void showsTheGivenContactsAndCopiesTheQqNumber() {
        Backend.allowClicks();
        // Only phone and QQ are set, leaving the wx and sina fields unset, which is why their rows
        // are expected to be GONE below.
        ContactUsBean bean = new ContactUsBean();
        bean.setPhone("010-12345678");
        bean.setQQ("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class)
                .putExtra("contact_us", bean);
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.uiv_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uiv_qq).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.uiv_wx).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.uiv_sina).getVisibility());
        // The progress dialog accessor from the base activity must already return a dialog once
        // setup has run.
        assertTrue(activity.getIProgressDialog() != null);

        activity.findViewById(R.id.uiv_qq).performClick();
        // Runs the main-looper work the click posted before the clipboard and the latest toast are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied number is read from the first item of the primary clip on the activity's own
        // clipboard service.
        assertEquals("10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制QQ号", ShadowToast.getTextOfLatestToast());
    }
}
