package com.alibaba.ariver.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.tools.message.HandshakeMessage;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;
import com.taobao.orange.OrangeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.core.AppActivityListener;

/**
 * RVTools, the mini-app debugger: a debug launch's screen, once created, starts it through the
 * engine's extension point; the kernel makes the manager its interface names.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (its package instrumented too): the config singleton keeps the shadow it was made with
@Config(shadows = RVToolsMainTest.AriverConfig.class, instrumentedPackages = {"com.taobao.orange", "com.alibaba.ariver.tools"})
public class RVToolsMainTest {

    /** The host's config: the tools' global switch on. */
    @Implements(OrangeConfig.class)
    public static class AriverConfig {
        @Implementation
        protected Map<String, String> getConfigs(String namespace) {
            return "ariver_common_config".equals(namespace) ? Collections.singletonMap("ta_rvtools_global_switch", "true") : null;
        }
    }

    private RVConfigService config;

    @Before
    public void afterTheLaunch() {
        LaunchIdle.afterTheLaunch();
        config = RVProxy.get(RVConfigService.class);
    }

    /** The launch's config service back in place of the tools' hook; the tools' manager and config, which the kernel made, made anew. */
    @After
    public void tearDown() {
        RVProxy.set(RVConfigService.class, config);
        RVProxy.set(RVToolsManager.class, null);
        RVProxy.set(RVToolsConfig.class, null);
    }

    @Test
    public void aDebugLaunchHooksTheAppsBridgeAndTellsTheUserThePcIsUnreachable() {
        NativeBridge nativeBridge = (context, callback) -> {
            JSONObject result = new JSONObject();
            result.put("api", context.getName());
            callback.onCallback(result, false);
        };
        BaseEngineImpl engine = new BaseEngineImpl(nativeBridge);
        App app = new DebugApp("2021001", engine);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StartClientBundle bundle = new StartClientBundle();
        bundle.appId = "2021001";
        bundle.startParams = new Bundle();
        bundle.startParams.putString("nbsn", "DEBUG");
        bundle.startParams.putString("channelId", "c1");
        bundle.sceneParams = new Bundle();

        new AppActivityListener().onActivityHelperOnCreateFinished(app, activity, bundle);

        // No socket engine: the PC is never reached, the user is told, and the next launch may try again.
        assertEquals("连接PC服务端失败", ShadowToast.getTextOfLatestToast());
        assertFalse(RVToolsMain.isInitializing());
        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        assertTrue(manager instanceof DefaultRVToolsManagerImpl);
        assertSame(app, manager.getBindApp());
        assertEquals("2021001", manager.getCurrentAppId());
        assertEquals("2021001", manager.getContext().getAppId());
        assertFalse(bundle.startParams.containsKey("webSocketUrl"));

        // The page's calls now pass the tools' bridge and still reach the native side and come back.
        assertNotSame(nativeBridge, engine.getBridge());
        List<String> answers = new ArrayList<>();
        engine.getBridge().sendToNative(new NativeCallContext("getSystemInfo", "1", new JSONObject()),
                (result, keepCallback) -> answers.add(result.getString("api")));
        assertEquals(Collections.singletonList("getSystemInfo"), answers);
    }

    @Test
    public void anOnlineLaunchLeavesTheAppAlone() {
        NativeBridge nativeBridge = (context, callback) -> callback.onCallback(new JSONObject(), false);
        BaseEngineImpl engine = new BaseEngineImpl(nativeBridge);
        StartClientBundle bundle = new StartClientBundle();
        bundle.appId = "2021001";
        bundle.startParams = new Bundle();
        bundle.sceneParams = new Bundle();

        new AppActivityListener().onActivityHelperOnCreateFinished(new DebugApp("2021001", engine),
                Robolectric.buildActivity(FragmentActivity.class).setup().get(), bundle);

        assertSame(nativeBridge, engine.getBridge());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** The handshake tells the PC the phone and the client it talks to. */
    @Test
    public void theHandshakeCarriesThePhoneAndTheClient() {
        JSONObject handshake = new HandshakeMessage("2021001").toJsonObject();
        assertEquals("2021001", handshake.getString("appId"));
        assertEquals("Android", handshake.getJSONObject("phoneInfo").getString("platform"));
        assertEquals("Unknown", handshake.getJSONObject("clientInfo").getString("appName"));
    }

    /** The app the engine runs: its id, its engine and its extensions' registry. */
    private static class DebugApp implements App {
        private final String appId;
        private final RVEngine engine;
        private final ExtensionRegistry registry = new ExtensionRegistry();

        DebugApp(String appId, RVEngine engine) {
            this.appId = appId;
            this.engine = engine;
        }

        @Override
        public void exit() {
        }

        @Override
        public AppContext getAppContext() {
            return null;
        }

        @Override
        public Bundle getSceneParams() {
            return new Bundle();
        }

        @Override
        public <T> T getData(Class<T> type) {
            return null;
        }

        @Override
        public <T> void setData(Class<T> type, T data) {
        }

        @Override
        public Bundle getStartParams() {
            return new Bundle();
        }

        @Override
        public boolean isFirstPage() {
            return true;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public RVEngine getEngineProxy() {
            return engine;
        }

        @Override
        public ExtensionManager getExtensionManager() {
            return () -> registry;
        }
    }
}
