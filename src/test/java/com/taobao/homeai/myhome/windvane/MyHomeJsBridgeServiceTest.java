package com.taobao.homeai.myhome.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.PublishTaskManager;

@RunWith(RobolectricTestRunner.class)
public class MyHomeJsBridgeServiceTest {
    private final List<String> answers = new ArrayList<>();
    private final WVCallBackContext callback = new WVCallBackContext((ok, result) -> answers.add(ok + " " + result));

    @After
    public void tearDown() {
        PublishTaskCenter.getInstance().release();
    }

    /** The page lists the posts still being published through ihomePost, and deletes a local one. */
    @Test
    public void thePageListsAndDeletesTheQueuedPosts() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WVApiPlugin plugin = WVPluginManager.createPlugin("ihomePost", page);
        assertTrue(plugin instanceof PostPlugin);
        UgcPost post = new UgcPost();
        post.setTitle("my sofa");
        PublishTask task = PublishTaskManager.getInstance().addTask(new PublishTask(post));

        assertTrue(plugin.execute("queryAll", "{}", callback));
        JSONObject answer = JSONObject.parseObject(answers.get(0).substring("true ".length()));
        JSONArray posts = answer.getJSONArray("posts");
        assertEquals(1, posts.size());
        assertEquals(task.getTaskId(), posts.getJSONObject(0).getString("localId"));
        assertFalse(posts.getJSONObject(0).getBooleanValue("isUpdate"));

        List<Intent> deleted = new ArrayList<>();
        LocalBroadcastManager.getInstance(page).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deleted.add(intent);
            }
        }, new IntentFilter(PostPlugin.ACTION_DELETE_MY_HOME_POST));
        assertTrue(plugin.execute("delete", "{\"isLocal\":true,\"id\":\"" + task.getTaskId() + "\"}", callback));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("true {}", answers.get(1));
        assertFalse(PublishTaskManager.getInstance().hasTask(task.getTaskId()));
        assertEquals(1, deleted.size());
        // an action that is not the plugin's is refused
        assertFalse(plugin.execute("publish", "{}", callback));
        assertTrue(answers.get(2).startsWith("false"));
    }

    /** The user page's bridge service, declared in the manifest, hands a page IHEMyHome, whose tab refresh is broadcast. */
    @Test
    public void theServiceHandsThePageTheRefreshPlugin() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(page.getPackageManager().getServiceInfo(new ComponentName(page, MyHomeJsBridgeService.class), 0));
        WVApiPlugin plugin = WVPluginManager.createPlugin("IHEMyHome", page);
        assertTrue(plugin instanceof MyHomeRefreshPlugin);
        List<Intent> refreshed = new ArrayList<>();
        LocalBroadcastManager.getInstance(page).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed.add(intent);
            }
        }, new IntentFilter(MyHomeRefreshPlugin.ACTION_REFRESH_MY_HOME_TAB));

        assertTrue(plugin.execute("refreshMyHomeTab", "{}", callback));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshed.size());
        assertTrue(answers.get(0).startsWith("true"));
    }
}
