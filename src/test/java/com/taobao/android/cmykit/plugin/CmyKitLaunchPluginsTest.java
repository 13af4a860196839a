package com.taobao.android.cmykit.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.android.launcher.biz.launcher.InitIHomeCmyKitTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The community kit's start (the launch job InitIHomeCmyKit) registers the sign-in guide bridge
 * ("IHELogin") and the publish bridge ("WVPublishHandler"), each answering a page's call.
 */
// Its own sandbox: the kit's start runs once a process and keeps the Application it ran with
// (the plugins' sAppContext); an earlier test's Application would take the publish link.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taobao.android.cmykit.plugin")
public class CmyKitLaunchPluginsTest {

    private final List<String> answers = new ArrayList<>();

    private WVApiPlugin plugin(Application app, String name) {
        WVApiPlugin plugin = WVPluginManager.createPlugin(name, app);
        plugin.initialize(app, new WVUCWebView(app));
        return plugin;
    }

    @Test
    public void theLaunchRegistersTheGuideAndPublishBridgesWhichAnswerAPage() {
        Application app = RuntimeEnvironment.getApplication();
        new InitIHomeCmyKitTask("InitIHomeCmyKit").execute(app, new HashMap<String, Object>());
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> answers.add(String.valueOf(ok)));

        // the new-user guide's end is told to the app as a broadcast
        List<Intent> told = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter(IHELoginPlugin.ACTION_USER_GUIDE_SUCCESS));
        WVApiPlugin guide = plugin(app, IHELoginPlugin.NAME);
        assertTrue(guide instanceof IHELoginPlugin);
        assertTrue(guide.execute(IHELoginPlugin.ACTION_USER_GUIDE_SUCCESS, "{}", callback));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told.size());
        assertEquals("[true]", answers.toString());

        // a page's publish opens the publish entry with its group and first topic
        WVApiPlugin publish = plugin(app, UGCPublishPlugin.NAME);
        assertTrue(publish instanceof UGCPublishPlugin);
        assertTrue(publish.execute("gotoPublish",
                "{\"group\":{\"id\":\"7\",\"name\":\"a\"},\"topics\":[{\"id\":\"3\",\"name\":\"t\"},{\"id\":\"4\",\"name\":\"u\"}]}", callback));
        Uri opened = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("/ihome/publishEntry", opened.getPath());
        assertEquals("7", opened.getQueryParameter("groupId"));
        assertEquals("3", opened.getQueryParameter("tagId"));
        assertEquals("[true, true]", answers.toString());
    }
}
