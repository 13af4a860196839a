package com.alibaba.aliweex.hc.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.zcache.ZCacheProxyImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXAsyncRequireModuleTest {

    /** A page's require, made through the module the Weex launch registers, hears each package once the web cache has it. */
    @Test
    public void aPageHearsItsPackageOnceTheCacheHasIt() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitWeex")).execute();
        ZCacheProxyImpl.init(RuntimeEnvironment.getApplication());
        WXSDKInstance page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());

        final List<Object> succeeded = new ArrayList<>();
        final List<Object> failed = new ArrayList<>();
        WXBridgeManager.getInstance().callModuleMethod(page, "WXAsyncRequireModule", "require",
                JSON.parseObject("{\"pageName\":\"room\",\"packages\":[\"ihome-room\",\"ihome-chat\"]}"),
                (JSCallback) succeeded::add, (JSCallback) failed::add);
        ShadowLooper.idleMainLooper();
        assertTrue(succeeded.isEmpty());
        assertTrue(failed.isEmpty());

        // the cache core has fetched one of the packs
        new ZCacheProxyImpl().onPackUpdated("ihome-room");
        ShadowLooper.idleMainLooper();
        assertEquals(1, succeeded.size());
        assertEquals("success", ((JSONObject) succeeded.get(0)).getString("result"));
        assertEquals("ihome-room", ((JSONObject) succeeded.get(0)).getString("data"));
        assertTrue(failed.isEmpty());

        // a page without its page name asks for nothing
        WXBridgeManager.getInstance().callModuleMethod(page, "WXAsyncRequireModule", "require",
                JSON.parseObject("{\"packages\":[\"ihome-room\"]}"), (JSCallback) succeeded::add, (JSCallback) failed::add);
        new ZCacheProxyImpl().onPackUpdated("ihome-room");
        ShadowLooper.idleMainLooper();
        assertEquals(1, succeeded.size());
    }
}
