package com.taobao.homeai.message.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A clicked push opens the home screen with the page the push's body names. */
@RunWith(RobolectricTestRunner.class)
public class ThirdNotifyClickActivityTest {

    @Test
    public void theClickedPushsUrlIsHandedToTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // the privacy terms were agreed before
        app.getSharedPreferences("com.taobao.tao.welcome.Welcome", 0).edit().putBoolean("shouldcreateprovision_3", false).commit();
        Intent push = new Intent(app, ThirdNotifyClickActivity.class)
                .putExtra("id", "42")
                .putExtra("body", "{\"url\":\"ihome://m.ihome.com/userhome?userId=7\"}");
        // the push SDK opens the screen with the clicked push
        Robolectric.buildActivity(ThirdNotifyClickActivity.class, push).create();

        Intent opened = shadowOf(app).getNextStartedActivity();
        // the page tracker adds its spm to the link
        assertEquals("m.ihome.com/main", opened.getData().getHost() + opened.getData().getPath());
        assertEquals("ihome://m.ihome.com/userhome?userId=7", opened.getStringExtra("targetUrl"));
    }
}
