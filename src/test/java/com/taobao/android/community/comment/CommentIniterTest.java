package com.taobao.android.community.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.f;
import android.taobao.windvane.jsbridge.j;
import android.taobao.windvane.jsbridge.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.media.ComponentInitializer;

/**
 * The community components start from the list in cp_init_class_fullname; CommentIniter's
 * plugins then answer the calls that native code makes through the bridge.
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
}
