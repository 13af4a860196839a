package com.taobao.homeai.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.taobao.homeai.AppConfig;
import com.taobao.tao.welcome.Welcome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class GoHomeActivityTest {

    @After
    public void forgetTheTarget() {
        // a static of the app: left set, it would send a later home screen to the target
        AppConfig.pendingTargetUrl = "";
        AppConfig.fromOtherApp = false;
    }

    @Test
    public void aLinksTargetUrlIsHandedToTheStartForTheHomeScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoHomeActivity.class);
        intent.setData(Uri.parse("ihome://m.ihome.com/gohome?targetUrl=ihome%3A%2F%2Fm.ihome.com%2Fmessage"));
        GoHomeActivity activity = Robolectric.buildActivity(GoHomeActivity.class, intent).create().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Welcome.class.getName(), next.getComponent().getClassName());
        assertEquals("ihome://m.ihome.com/message", AppConfig.pendingTargetUrl);
    }

    /** A target after another parameter is handed on as it is. */
    @Test
    public void aTargetUrlAfterAnotherParameterIsHandedOnAsItIs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoHomeActivity.class);
        intent.setData(Uri.parse("ihome://m.ihome.com/gohome?from=push&targetUrl=ihome%3A%2F%2Fm.ihome.com%2Fmessage"));
        Robolectric.buildActivity(GoHomeActivity.class, intent).create();

        assertEquals("ihome://m.ihome.com/message", AppConfig.pendingTargetUrl);
    }
}
