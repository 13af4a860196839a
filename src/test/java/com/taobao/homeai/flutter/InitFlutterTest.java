package com.taobao.homeai.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.aliflutter.container.ALiFlutterActivity;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.flutter.channel.IHomeChannelManager;
import com.taobao.homeai.flutter.channel.IHomeMethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import tb.FlutterInitializer;
import tb.UriRouter;

@RunWith(RobolectricTestRunner.class)
public class InitFlutterTest {

    /** Once the Flutter setup ran, a Flutter page's link opens the Flutter container on that page. */
    @Test
    public void aFlutterPagesLinkOpensTheContainer() {
        Application app = RuntimeEnvironment.getApplication();
        new InitFlutter().init(app, new HashMap<String, Object>());
        ShadowLooper.idleMainLooper();
        assertTrue(FlutterInitializer.getInstance().isStarted());

        // the Flutter side's page for the link
        UriRouter.getInstance().registerPage("https://m.ihome.com/app/room.html", "ihome://flutter/room");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(from).toUri("https://m.ihome.com/app/room.html?roomId=9"));

        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(ALiFlutterActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        ALiFlutterActivity page = Robolectric.buildActivity(ALiFlutterActivity.class, opened).setup().get();
        assertEquals("ihome://flutter/room", page.getContainerUrl());
        Map<String, Object> params = page.getContainerUrlParams();
        assertEquals("9", params.get("roomId"));
        assertEquals("https://m.ihome.com/app/room.html?roomId=9", params.get("_f_origin_url"));
        assertNotNull(page.getWindow().getDecorView());

        // another link is left to its own screen
        assertEquals(null, UriRouter.getInstance().resolveIntent("https://m.ihome.com/app/other.html"));
    }

    /** A call to the Flutter side through a channel is answered; no Dart side runs here, so it is not implemented. */
    @Test
    public void aChannelCallIsAnswered() {
        IHomeMethodChannel channel = IHomeChannelManager.getInstance().getChannel("ihome/room");
        assertTrue(channel == IHomeChannelManager.getInstance().getChannel("ihome/room"));
        final boolean[] answered = new boolean[1];
        IHomeMethodChannel.MethodResultCallback callback = new IHomeMethodChannel.MethodResultCallback() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
                answered[0] = true;
            }
        };
        assertFalse(answered[0]);
        channel.invokeMethod("enter", null, callback);
        assertTrue(answered[0]);
    }
}
