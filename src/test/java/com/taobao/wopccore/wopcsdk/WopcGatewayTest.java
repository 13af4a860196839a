package com.taobao.wopccore.wopcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.wopccore.service.IUserService;
import com.taobao.wopccore.wopcsdk.h5.WopcWVGateway;
import com.taobao.wopccore.monitor.WopcWVMonitorPlugin;
import com.taobao.wopccore.wopcsdk.h5.plugin.WopcNavPlugin;
import com.taobao.wopccore.wopcsdk.weex.plugin.WOPCWXIsvDiv;
import com.taobao.wopccore.wopcsdk.weex.plugin.WopcMtopModule;
import com.taobao.wopccore.wopcsdk.weex.plugin.WopcWXModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.media.ServiceManager;
import app.media.WeexAuthProcessor;
import app.media.WopcSdkGateway;
import app.media.UserIdProvider;

/** The open platform's gateways, registered by its SDK's gateway: the Weex module "wopc" and the web bridge "wopc", found by their names. */
@RunWith(RobolectricTestRunner.class)
public class WopcGatewayTest {

    private Activity activity;

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Before
    public void setUp() throws Exception {
        ServiceManager.register(IUserService.class, UserIdProvider.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WopcSdkGateway.registerWindVane();
        WopcSdkGateway.registerWeex();
    }

    /** The SDK registers its page check with the engine, its modules, components and bridge plugins under the names pages call. */
    @Test
    public void theSdkRegistersItsCallsUnderTheirNames() {
        assertTrue(WXSDKManager.getInstance().getValidateProcessor() instanceof WeexAuthProcessor);
        assertEquals(WopcWXModule.class, WXSDKEngine.getModule("wopc"));
        assertEquals(WopcMtopModule.class, WXSDKEngine.getModule("WopcMtopPlugin"));
        assertEquals(WOPCWXIsvDiv.class, WXSDKEngine.getComponent("isv-div"));
        assertEquals(WopcWVGateway.class, WVPluginManager.getPlugin("wopc"));
        assertEquals(WopcNavPlugin.class, WVPluginManager.getPlugin("WopcNavPlugin"));
        assertEquals(WopcWVMonitorPlugin.class, WVPluginManager.getPlugin("wopcMonitor"));
    }

    /** A Weex page that gave its app key asks to log in: the auth engine asks the app's info and the page hears its failure (no mtop gateway). */
    @Test
    public void aWeexPagesLoginGoesThroughTheAuthEngine() {
        WXSDKInstance page = new WXSDKInstance(activity);
        page.renderByUrl("p", "https://market.m.ihome.com/app/isv/page.js?x=1", null, null, WXRenderStrategy.APPEND_ASYNC);
        List<Object> ok = new ArrayList<>();
        List<Object> failed = new ArrayList<>();

        WXBridgeManager.getInstance().callModuleMethod(page, "wopc", "authLogin", (JSCallback) ok::add, (JSCallback) failed::add);
        assertEquals("NO_APP_KEY", ((JSONObject) failed.remove(0)).getString("errorCode"));

        assertEquals(true, WXBridgeManager.getInstance().callModuleMethod(page, "wopc", "ready", "wopc", "2345"));
        WXBridgeManager.getInstance().callModuleMethod(page, "wopc", "authLogin", (JSCallback) ok::add, (JSCallback) failed::add);
        ShadowLooper.idleMainLooper();

        assertTrue(ok.isEmpty());
        assertEquals("ANDROID_SYS_NO_NETWORK", ((JSONObject) failed.get(0)).getString("errorCode"));
    }

    /** The web bridge keeps an app's session key and runs a page's call of another plugin through the auth; a call without its app key is refused. */
    @Test
    public void aWebPagesCallRunsThroughTheGateway() {
        WVUCWebView web = new WVUCWebView(activity);
        web.loadUrl("https://shop.m.ihome.com/page.html");
        WVApiPlugin gateway = (WVApiPlugin) web.getJsObject("wopc");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        List<String> answers = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext((done, result) -> answers.add(done + " " + result));

        gateway.execute("setSessionKey", "{\"appKey\":\"2345\",\"skey\":\"s1\"}", callback);
        gateway.execute("setSessionKey", "{\"skey\":\"s1\"}", callback);
        assertTrue(answers.get(0), answers.get(0).startsWith("true"));
        assertTrue(answers.get(1), answers.get(1).startsWith("false") && answers.get(1).contains("PARAM_ERROR"));

        gateway.execute("invoke", "{\"apiName\":\"WopcMtopPlugin\",\"methodName\":\"request\"}", callback);
        assertTrue(answers.get(2), answers.get(2).startsWith("false") && answers.get(2).contains("PARAM_ERROR"));

        assertTrue(gateway.execute("invoke", "{\"apiName\":\"WopcMtopPlugin\",\"methodName\":\"request\",\"appKey\":\"2345\","
                + "\"methodParam\":{\"api\":\"mtop.taobao.shop.get\",\"v\":\"1.0\",\"param\":\"{}\"}}", callback));
        ShadowLooper.idleMainLooper();
        assertEquals(4, answers.size());
        assertTrue(answers.get(3), answers.get(3).startsWith("false") && answers.get(3).contains("ANDROID_SYS_NO_NETWORK"));

        gateway.execute("invoke", "{\"apiName\":\"NoSuchPlugin\",\"methodName\":\"run\",\"appKey\":\"2345\"}", callback);
        ShadowLooper.idleMainLooper();
        assertFalse(answers.get(4), answers.get(4).startsWith("true"));
        assertTrue(answers.get(4), answers.get(4).contains("UNSUPPORTED_API"));
    }
}
