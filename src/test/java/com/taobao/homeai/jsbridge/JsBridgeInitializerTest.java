package com.taobao.homeai.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.statehub.StateHub;
import com.taobao.homeai.jsbridge.pha.GlobalJsBridge;
import com.taobao.homeai.jsbridge.weex.IHomeWeexJsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.media.StateUpdateListener;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeInitializerTest {

    private final List<Boolean> successes = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private final WVCallBackContext callback = new WVCallBackContext((success, result) -> {
        successes.add(success);
        answers.add(result);
    });

    @Before
    public void init() {
        JsBridgeInitializer.init();
    }

    private boolean call(String plugin, Context context, String action, String params) {
        WVApiPlugin instance = WVPluginManager.createPlugin(plugin, context);
        assertNotNull(plugin, instance);
        return instance.execute(action, params, callback);
    }

    @Test
    public void initRegistersEveryPlugin() {
        for (String name : new String[]{IHomeWeexJsBridge.IHOME_JS_BRIDGE, GlobalJsBridge.JS_BRIDGE_NAME, "SyncJsBridge",
                "IHomeLoginJsBridge", "LoginPlugin", "IHomeScreenshot", "LTScreen"}) {
            assertNotNull(name, WVPluginManager.createPlugin(name, RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void syncUpdateStateHandsAFollowToNativeAndRejectsBadCalls() {
        final List<Object> follows = new ArrayList<>();
        // StateHub holds its listeners weakly: the test keeps this one reachable to its end
        StateUpdateListener listener = new StateUpdateListener() {
            @Override
            public void onStateUpdate(String name, Object state) {
                follows.add(state);
            }
        };
        app.media.StateHub.getInstance().registerListener("follow", "follow", listener);
        Context app = RuntimeEnvironment.getApplication();
        call("SyncJsBridge", app, "updateState", "{\"action\":\"FollowUser\",\"data\":{\"targetId\":\"u1\",\"state\":true}}");
        call("SyncJsBridge", app, "updateState", "{\"action\":\"unknown\",\"data\":{\"targetId\":\"u1\"}}");
        call("SyncJsBridge", app, "updateState", "{\"action\":\"followUser\",\"data\":{}}");
        call("SyncJsBridge", app, "updateState", "");

        assertEquals(1, follows.size());
        assertEquals("1", ((JSONObject) follows.get(0)).getString("mode"));
        assertEquals("u1", ((JSONObject) follows.get(0)).getString("U_ID"));
        assertEquals(true, successes.get(0));
        assertEquals("can't find targetAction :unknown", answers.get(1));
        assertEquals(false, successes.get(2));
        assertEquals("action is empty", answers.get(3));
        java.lang.ref.Reference.reachabilityFence(listener);
    }

    @Test
    public void loginBridgesAnswerWithTheUsersState() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(call("IHomeLoginJsBridge", app, "operationSecurityStatus", "{}"));
        assertTrue(call("LoginPlugin", app, "logout", "{}"));

        assertEquals(true, successes.get(0));
        assertTrue(JSON.parseObject(answers.get(0)).containsKey("operationSecurityStatus"));
        assertEquals(true, successes.get(1));
    }

    @Test
    public void ihomeBridgeSetsTheStatesThePagesAskFor() {
        Context app = RuntimeEnvironment.getApplication();
        call(IHomeWeexJsBridge.IHOME_JS_BRIDGE, app, "clearNewFollowRedDot", "{}");
        call(IHomeWeexJsBridge.IHOME_JS_BRIDGE, app, "closeFloatLayer", "{\"id\":\"layer\"}");

        assertEquals(false, StateHub.getInstance().getState("context", "newFollowerRedDotUpdate"));
        assertEquals("{\"id\":\"layer\"}", StateHub.getInstance().defaultState.get("closeFloatLayer"));
        assertEquals(2, successes.size());
        assertFalse(successes.contains(false));
    }

    /**
     * An upload that has ended, here on the stand-in server's failure, lets the page's next
     * upload start.
     */
    @Test
    public void anEndedPhotoUploadLetsTheNextOneStart() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WVApiPlugin bridge = WVPluginManager.createPlugin(IHomeWeexJsBridge.IHOME_JS_BRIDGE, RuntimeEnvironment.getApplication());
        String params = "{\"photoPaths\":[\"" + photo.getPath() + "\"]}";
        for (int upload = 1; upload <= 2; upload++) {
            bridge.execute("uploadPhotos", params, callback);
            for (int i = 0; i < 500 && answers.size() < upload; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }

        assertEquals("upload failed", answers.get(0));
        assertEquals("upload failed", answers.get(1));
    }

    @Test
    public void screenshotsNeedAPageToCapture() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        call("IHomeScreenshot", page, "saveImage", "{\"scrollerRefName\":\"list\"}");
        call("LTScreen", page, "capture", "{\"inAlbum\":\"false\"}");

        assertEquals(false, successes.get(0));
        assertEquals("不支持非weex页面", answers.get(0));
        assertEquals(true, successes.get(1));
        assertTrue(new File(JSON.parseObject(answers.get(1)).getString("url")).exists());
    }
}
