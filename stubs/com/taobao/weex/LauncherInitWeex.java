// Stand-in for com.taobao.weex: the Weex engine's launch hook; the engine is not built: it keeps the app (WXEnvironment), starts the runtime with the app's adapters (config, url, festival, image) and the heron render's environment, and registers the modules, components and JS-bridge plugins that the Weex SDK and the awareness SDK bring (under their class names where the files give no other, the render frame under its tag, the sensor module under its own name), then logs its start
package com.taobao.weex;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.Log;

import com.alibaba.aliweex.WeexRuntime;
import com.alibaba.aliweex.adapter.module.WXEventModule;
import com.alibaba.aliweex.adapter.module.WXFestivalModule;
import com.alibaba.aliweex.hc.cache.WXAsyncRequireModule;
import com.alibaba.aliweex.plugin.SimpleAudioPlayer;
import com.taobao.weex.adapter.TBConfigAdapter;
import com.taobao.weex.adapter.TBFestivalAdapter;
import com.taobao.weex.adapter.TBUrlAdapter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.module.actionsheet.WXActionSheetModule;
import com.taobao.weex.module.monitor.AliAPMAdaptorModule;
import com.taobao.weex.render.component.WXRenderFrameComponent;
import com.tmall.wireless.awareness_api.awareness2.weex.TMWXAwarenessSensorModule;
import com.tmall.wireless.awareness_api.awareness2.windwane.TMAwarenessPlugin;

import java.util.HashMap;

import app.core.WeexImageLoader;
import app.media.WeexInitializer;

public class LauncherInitWeex {

    public void init(Application application, HashMap<String, Object> params) {
        WXEnvironment.sApplication = application;
        WeexRuntime.WeexRuntimeConfig.WeexRuntimeConfigBuilder config = new WeexRuntime.WeexRuntimeConfig.WeexRuntimeConfigBuilder()
                .withConfigAdapter(new TBConfigAdapter())
                .withDebugAdapter(new TBUrlAdapter())
                .withUtAdapter(new TBFestivalAdapter());
        config.imgLoaderAdapter = new WeexImageLoader();
        WeexRuntime.getInstance().init(application, config.build());
        WeexInitializer.initialize(application);
        try {
            WXSDKEngine.registerModule("WXActionSheetModule", WXActionSheetModule.class);
            WXSDKEngine.registerModule("AliAPMAdaptorModule", AliAPMAdaptorModule.class);
            WXSDKEngine.registerModule("WXEventModule", WXEventModule.class);
            WXSDKEngine.registerModule("WXFestivalModule", WXFestivalModule.class);
            WXSDKEngine.registerModule("WXAsyncRequireModule", WXAsyncRequireModule.class);
            // the awareness SDK's sensor module, under the module name it gives itself (KEY_MODULE_NAME)
            WXSDKEngine.registerModule("SensorModule", TMWXAwarenessSensorModule.class);
            WXSDKEngine.registerComponent(WXRenderFrameComponent.RENDER_FRAME_COMPONENT, WXRenderFrameComponent.class, false);
        } catch (WXException e) {
            Log.e("LauncherInitWeex", "register", e);
        }
        WVPluginManager.registerPlugin("SimpleAudioPlayer", SimpleAudioPlayer.class);
        WVPluginManager.registerPlugin("TMAwarenessPlugin", TMAwarenessPlugin.class);
        Log.d("LauncherInitWeex", "init " + application.getPackageName());
    }
}
