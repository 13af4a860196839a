package com.alibaba.triver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.snapshot.RVSnapshotUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.basic.plugins.PluginBridgeExtension;
import com.alibaba.triver.basic.snapshot.SnapshotBridgeExtension;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;
import com.taobao.android.miniimage.AriverImageExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The mini-app launch job takes in the kit's own manifest (through the app's, which extends it): its bridges answer through its proxies and the services the launch registers. */
@RunWith(RobolectricTestRunner.class)
public class TriverManifestStartTest {

    /** After the launch alone, the snapshot bridge keeps a page's snapshot where the kit's snapshot proxy says: the app's version folder in the files of the app the engine runs in. */
    @Test
    public void afterTheLaunchTheSnapshotBridgeKeepsAPagesSnapshot() throws Exception {
        LaunchIdle.afterTheLaunch();
        // an app of the kit's fixed snapshot white list
        App app = app("3000000002006001");
        SnapshotBridgeExtension bridge = LaunchIdle.loadedBridge(SnapshotBridgeExtension.class);

        assertSame(BridgeResponse.SUCCESS, bridge.saveSnapshot(app, "<html>home</html>", "pages/index/index"));
        File files = RVProxy.get(RVEnvironmentService.class).getApplicationContext().getFilesDir();
        File dir = new File(files, "triver_snapshot/3000000002006001/1.0.0/3000000002006001");
        assertArrayEquals("<html>home</html>".getBytes(StandardCharsets.UTF_8),
                RVSnapshotUtils.readFile(RVSnapshotUtils.getSnapshotFile(dir.getAbsolutePath(), "pages/index/index")));
        assertSame(BridgeResponse.INVALID_PARAM, bridge.saveSnapshot(app, "<html>home</html>", ""));
    }

    /** After the launch alone, the image bridge's getImageInfo loads a picture through the image service the launch registers, and answers its size and a copy's resource url. */
    @Test
    public void afterTheLaunchTheImageBridgeAnswersAPicturesInfo() throws Exception {
        LaunchIdle.afterTheLaunch();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(activity.getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<JSONObject> answers = new ArrayList<>();

        LaunchIdle.loadedBridge(AriverImageExtension.class).getImageInfo(new ApiContext(activity), picture.getAbsolutePath(), null, callback(answers));
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals(1, answers.size());
        assertEquals(30, answers.get(0).getIntValue("width"));
        assertEquals(20, answers.get(0).getIntValue("height"));
        assertTrue(answers.get(0).getString("path").endsWith(".image"));
    }

    /** After the launch alone, the image bridge's saveImageToPhotosAlbum tells the page when the picture can't be downloaded. */
    @Test
    public void afterTheLaunchTheImageBridgeTellsThePageOfAFailedSave() throws Exception {
        LaunchIdle.afterTheLaunch();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<JSONObject> answers = new ArrayList<>();

        LaunchIdle.loadedBridge(AriverImageExtension.class).saveImageToPhotosAlbum(new ApiContext(activity), "http://127.0.0.1:1/picture.png", null, callback(answers));

        assertEquals(1, answers.size());
        assertEquals(AriverImageExtension.ERROR_CODE_FAIL_SAVE_PICTURE, answers.get(0).getIntValue(AriverImageExtension.ERROR_STRING));
    }

    /** After the launch alone, the plug-in bridge asks the kit's plug-in manager for a plug-in's info; with no server here the page is told of the failed request. */
    @Test
    public void afterTheLaunchThePluginBridgeTellsThePageOfAFailedInfoRequest() throws Exception {
        LaunchIdle.afterTheLaunch();
        List<JSONObject> events = new ArrayList<>();
        ApiContext page = new ApiContext(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override
            public void sendEvent(String name, JSONObject data, EngineUtils.SendToRenderCallback callback) {
                synchronized (events) {
                    events.add(data.getJSONObject("data").fluentPut("event", name));
                }
            }
        };

        LaunchIdle.loadedBridge(PluginBridgeExtension.class).preloadPluginBatch(page, app("3000"), callback(new ArrayList<>()), JSONArray.parseArray("[\"plugin1@1.0.0\"]"));
        for (int i = 0; i < 400 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals(1, events.size());
        assertEquals("preloadPluginBatchCallBack", events.get(0).getString("event"));
        assertEquals("plugin1", events.get(0).getString("pluginId"));
        assertEquals(PluginBridgeExtension.ERROR_PLUGIN_INFO_REQUEST_ERROR, events.get(0).getIntValue("errorId"));
    }

    private static BridgeCallback callback(List<JSONObject> answers) {
        return new BridgeCallback() {
            public void sendJSONResponse(JSONObject data) { answers.add(data); }
            public void sendJSONResponse(JSONObject data, boolean keep) { answers.add(data); }
            public void sendBridgeResponse(BridgeResponse response) { answers.add(new JSONObject()); }
        };
    }

    private static App app(String appId) {
        AppInfoModel info = new AppInfoModel();
        info.setAppId(appId);
        info.setVersion("1.0.0");
        AppModel model = new AppModel();
        model.setAppInfoModel(info);
        return new App() {
            public void exit() { }
            public AppContext getAppContext() { return null; }
            public Bundle getSceneParams() { return new Bundle(); }
            public <T> T getData(Class<T> type) { return type == AppModel.class ? type.cast(model) : null; }
            public <T> void setData(Class<T> type, T data) { }
            public Bundle getStartParams() { return new Bundle(); }
            public boolean isFirstPage() { return true; }
            public String getAppId() { return appId; }
            public com.alibaba.ariver.engine.api.RVEngine getEngineProxy() { return null; }
            public com.alibaba.ariver.kernel.api.extension.ExtensionManager getExtensionManager() { return null; }
        };
    }
}
