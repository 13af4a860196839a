package com.taobao.android.community.collection.component.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.protocal.ProtocolRegistry;
import com.taobao.android.community.collection.component.CollectionTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.media.ComponentInitializer;
import app.media.StateHub;

/**
 * The collection bridge that the community components' start registers ("WVCmyCollection"): a
 * page that collects a post is answered and the post's collection state goes to the state hub,
 * where the pages that asked for that post (registData) are told; a call without a post id gets
 * no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionPluginTest {

    @Test
    public void aPagesCollectReachesThePostsStateAndItsListeners() {
        Application app = RuntimeEnvironment.getApplication();
        ProtocolRegistry.registerProtocols();
        ComponentInitializer.initComponents(app);
        List<String> answers = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> answers.add(String.valueOf(ok)));
        WVApiPlugin plugin = WVPluginManager.createPlugin("WVCmyCollection", app);
        assertTrue(plugin instanceof CollectionPlugin);
        plugin.initialize(app, new WVUCWebView(app));

        List<Object> told = new ArrayList<>();
        String key = CollectionTypes.buildKey("", "9");
        StateHub.getInstance().registerListener("collection", key, (k, value) -> told.add(value));
        plugin.execute("registData", "{\"postId\":\"9\"}", callback);

        plugin.execute("updateData", "{\"collectType\":\"\"}", callback);
        assertTrue(answers.isEmpty());

        plugin.execute("updateData", "{\"postId\":\"9\",\"postSelected\":true}", callback);
        assertEquals("[true]", answers.toString());
        JSONObject state = (JSONObject) StateHub.getInstance().getState("collection", key);
        assertEquals(Boolean.TRUE, state.getBoolean("postSelected"));
        assertEquals(1, told.size());
    }
}
