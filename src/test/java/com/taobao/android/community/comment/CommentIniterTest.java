package com.taobao.android.community.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.f;
import android.taobao.windvane.jsbridge.j;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.m;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.comment.emoji.EmojiWVPlugin;
import com.taobao.android.community.comment.jsbridge.CommentBizPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.BaseEvaluator;
import app.media.ComponentInitializer;
import app.media.StateHub;
import app.media.TemplateRegistry;

/**
 * The community components start from the list in cp_init_class_fullname: the comment, collection
 * and image viewer parts register their plugins, template widgets and data functions.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentIniterTest {

    private final List<String> failures = new ArrayList<>();
    private final List<String> successes = new ArrayList<>();

    private void call(String plugin, String method, String params) {
        f call = new f();
        call.d = plugin;
        call.e = method;
        call.f = params;
        call.a = new WVUCWebView(RuntimeEnvironment.getApplication());
        j.b().a(new m(RuntimeEnvironment.getApplication(), null), call, failures::add, successes::add);
    }

    @Test
    public void componentStartRegistersTheCommentAndEmojiPlugins() {
        ComponentInitializer.initComponents(RuntimeEnvironment.getApplication());
        assertTrue(WVPluginManager.createPlugin("TBCommunityEmojiJSBridge", RuntimeEnvironment.getApplication()) instanceof EmojiWVPlugin);
        assertTrue(WVPluginManager.createPlugin("TBCommunityCommitJSBridge", RuntimeEnvironment.getApplication()) instanceof CommentBizPlugin);

        // An emoji tag that names no bundled emoji answers an error, not a crash.
        call("TBCommunityEmojiJSBridge", "obtainEmojiResource", "{\"info\":{\"emojiData\":\"[none]\"}}");
        assertEquals(1, failures.size());
        assertTrue(successes.isEmpty());

        // A method the plugin does not have is refused by the bridge.
        call("TBCommunityCommitJSBridge", "noSuchMethod", "{}");
        assertEquals("no method TBCommunityCommitJSBridge.noSuchMethod", failures.get(1));

        call("TBCommunityCommitJSBridge", "resetCommitView", "{}");
        assertEquals(2, failures.size());
    }

    @Test
    public void componentStartRegistersTheCollectionAndImageViewerTemplatePartsWhoseCountReadsTheState() {
        ComponentInitializer.initComponents(RuntimeEnvironment.getApplication());
        TemplateRegistry registry = TemplateRegistry.getInstance();
        assertTrue(registry.getViewConstructor("CommunityTag") != null);
        assertTrue(registry.getEventHandler("CommunityImageViewer", "communityPhotoBrowserAction") != null);
        assertTrue(WVPluginManager.createPlugin("WVCmyCollection", RuntimeEnvironment.getApplication()) != null);

        // stateHubData(default, id, module_field): the field of the stored state, else the default
        BaseEvaluator count = registry.getDataParser("collection", "stateHubData");
        assertEquals("0", count.evaluate(Arrays.asList("0", "post_9", "collection_count"), null));
        JSONObject state = new JSONObject();
        state.put("count", "12");
        StateHub.getInstance().putState("collection", "post_9", state);
        assertEquals("12", count.evaluate(Arrays.asList("0", "post_9", "collection_count"), null));
    }
}
