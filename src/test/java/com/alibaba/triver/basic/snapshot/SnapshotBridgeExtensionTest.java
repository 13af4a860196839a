package com.alibaba.triver.basic.snapshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.ariver.resource.api.snapshot.RVTemplateSnapshotUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.alibaba.api.AlibabaSnapshotExtension;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.OrangeController;

/** A mini-app page's snapshots: the template snapshot of the home page is kept and read back, and a capture with no picture is answered as failed (the bridge's own save is in TriverManifestStartTest). */
@RunWith(RobolectricTestRunner.class)
public class SnapshotBridgeExtensionTest {

    private RVConfigService config;

    @Before
    public void afterTheLaunch() {
        LaunchIdle.afterTheLaunch();
        config = RVProxy.get(RVConfigService.class);
    }

    @After
    public void tearDown() {
        RVProxy.set(RVConfigService.class, config);
        Login.logout();
    }

    @Test
    public void theHomePagesTemplateSnapshotIsReadBackAndNoOtherPages() {
        Login.signInForTest("42", "nick42");
        RVProxy.set(RVConfigService.class, (RVConfigService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RVConfigService.class}, (proxy, method, args) ->
                        "getConfigJSONArray".equals(method.getName()) && "ta_templateSnapshotWhiteList_templateId".equals(args[0])
                                ? JSONArray.parseArray("[\"tpl-1\"]") : null));
        App app = app("2021", "tpl-1", "1.0.2");
        App other = app("2022", "tpl-2", "1.0.0");

        RVTemplateSnapshotUtils.saveTemplateSnapshot(app, "<html>tpl</html>", "pages/index/index");
        RVTemplateSnapshotUtils.saveTemplateSnapshot(other, "<html>other</html>", "pages/index/index");

        assertArrayEquals("<html>tpl</html>".getBytes(StandardCharsets.UTF_8),
                RVTemplateSnapshotUtils.loadTemplateSnapshotFile(app, "https://m.example.invalid/index.html#pages/index/index?x=1"));
        assertNull(RVTemplateSnapshotUtils.loadTemplateSnapshotFile(app, "https://m.example.invalid/index.html#pages/detail/detail"));
        assertNull(RVTemplateSnapshotUtils.loadTemplateSnapshotFile(other, "https://m.example.invalid/index.html#pages/index/index"));
    }

    @Test
    public void aCaptureWithNoPictureIsAnsweredAsFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Render render = new Render() {
        };
        PageContext pageContext = () -> activity;
        Page page = (Page) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Page.class},
                (proxy, method, args) -> "getRender".equals(method.getName()) ? render
                        : "getPageContext".equals(method.getName()) ? pageContext : null);
        List<JSONObject> answers = new ArrayList<>();
        List<BridgeResponse> responses = new ArrayList<>();
        BridgeCallback callback = new BridgeCallback() {
            public void sendJSONResponse(JSONObject data) { answers.add(data); }
            public void sendJSONResponse(JSONObject data, boolean keep) { answers.add(data); }
            public void sendBridgeResponse(BridgeResponse response) { responses.add(response); }
        };

        new AlibabaSnapshotExtension().snapshot("screen", false, "none", "jpg", 75, 0, 0, page, callback);
        new AlibabaSnapshotExtension().snapshot("document", false, "none", "jpg", 75, 0, 0, page, callback);

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).getBooleanValue("success"));
        assertEquals(Arrays.asList(BridgeResponse.INVALID_PARAM), responses);
    }

    @Test
    public void anAppWhoseInfoIsNotLoadedYetTakesNoSnapshot() {
        App app = app("2021", null, null);
        app.getData(AppModel.class).setAppInfoModel(null);

        assertFalse(OrangeController.isSnapshotEnabled(app));
        assertFalse(RVTemplateSnapshotUtils.isTemplateSnapshotEnabled(app));
    }

    private static App app(String appId, String templateId, String templateVersion) {
        AppInfoModel info = new AppInfoModel();
        info.setAppId(appId);
        info.setVersion("1.0.0");
        if (templateId != null) {
            TemplateConfigModel template = new TemplateConfigModel();
            template.setTemplateId(templateId);
            template.setTemplateVersion(templateVersion);
            info.setTemplateConfig(template);
        }
        AppModel model = new AppModel();
        model.setAppInfoModel(info);
        AppConfigModel config = new AppConfigModel();
        config.setPages(Arrays.asList("pages/index/index", "pages/detail/detail"));
        return new App() {
            public void exit() { }
            public AppContext getAppContext() { return null; }
            public Bundle getSceneParams() { return new Bundle(); }
            public <T> T getData(Class<T> type) {
                return type == AppModel.class ? type.cast(model) : type == AppConfigModel.class ? type.cast(config) : null;
            }
            public <T> void setData(Class<T> type, T data) { }
            public Bundle getStartParams() { return new Bundle(); }
            public boolean isFirstPage() { return true; }
            public String getAppId() { return appId; }
            public com.alibaba.ariver.engine.api.RVEngine getEngineProxy() { return null; }
            public com.alibaba.ariver.kernel.api.extension.ExtensionManager getExtensionManager() { return null; }
        };
    }
}
