package com.taobao.homeai.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitIHomeNavTest {

    @Test
    public void theLaunchJobsHooksHandAPopLayerLinkToThePopLayer() {
        Application app = RuntimeEnvironment.getApplication();
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitNav")).execute();

        final List<String> events = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getStringExtra("event"));
            }
        }, new IntentFilter("com.alibaba.poplayer.PopLayer.action.POP"));

        // the link is taken over by the hooks, not opened as a screen
        assertFalse(Nav.from(app).toUri("poplayer://coupon?id=7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("poplayer://coupon?id=7"));
    }

    @Test
    public void aTopicPageLinkIsRewrittenToTheAppsTopicScreenWithoutItsWeexFlag() {
        Application app = RuntimeEnvironment.getApplication();
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitNav")).execute();
        final List<String> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(intent.getDataString());
                return true;
            }
        });

        Nav.from(app).toUri("https://h5.example/app/mtb/ihome-app/pages/tags?id=5&wh_weex=true");
        assertTrue(opened.get(0), opened.get(0).startsWith("ihome://m.ihome.com/tagContent?id=5"));
        assertFalse(opened.get(0).contains("wh_weex"));

        opened.clear();
        Nav.from(app).toUri("https://h5.example/app/mtb/ihome-app/pages/tags?wh_weex=true&id=5&ignoreClientIntercept=true");
        Uri topic = Uri.parse(opened.get(0));
        assertTrue(opened.get(0), opened.get(0).startsWith("ihome://m.ihome.com/tomodachi?"));
        assertEquals("5", topic.getQueryParameter("id"));
        assertFalse(opened.get(0), "true".equals(topic.getQueryParameter("wh_weex")));
    }

    /** A rewritten link keeps a query value that holds an encoded ampersand as one value. */
    @Test
    public void aRewrittenLinkKeepsAnEncodedAmpersandInItsValue() {
        Application app = RuntimeEnvironment.getApplication();
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitNav")).execute();
        final List<String> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(intent.getDataString());
                return true;
            }
        });

        Nav.from(app).toUri("https://h5.example/app/mtb/ihome-app/pages/tags?id=5&name=a%26b&ignoreClientIntercept=true");
        Uri tag = Uri.parse(opened.get(0));
        assertTrue(opened.get(0), opened.get(0).startsWith("ihome://m.ihome.com/tomodachi?"));
        assertEquals("5", tag.getQueryParameter("id"));
        assertEquals("a&b", tag.getQueryParameter("name"));
    }
}
