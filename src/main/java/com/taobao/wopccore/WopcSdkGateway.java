/*
 * Wires the SDK into the host app in three separate static steps. init binds an auth plugin to the
 * INNER Mtop instance and treats expired access tokens as auth errors. registerWVPlugins passes a
 * bridge filter and named plugin classes. registerWeexModules registers a validate processor, two
 * modules and two components.
 */
package com.taobao.wopccore;

import android.app.Application;
import android.taobao.windvane.jsbridge.l;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXException;
import com.taobao.wopccore.monitor.WopcWVMonitorPlugin;
import com.taobao.wopccore.wopcsdk.h5.WopcBridgeFilter;
import com.taobao.wopccore.wopcsdk.h5.WopcWVGateway;
import com.taobao.wopccore.wopcsdk.h5.plugin.OldWopcMtopPlugin;
import com.taobao.wopccore.wopcsdk.h5.plugin.WopcMtopPlugin;
import com.taobao.wopccore.wopcsdk.h5.plugin.WopcNavPlugin;
import com.taobao.wopccore.wopcsdk.weex.plugin.InvalidateComponent;
import com.taobao.wopccore.wopcsdk.weex.plugin.WOPCWXIsvDiv;
import com.taobao.wopccore.wopcsdk.weex.plugin.WopcMtopModule;
import com.taobao.wopccore.wopcsdk.weex.plugin.WopcWXModule;

import mtopsdk.mtop.intf.Mtop;

import app.media.MtopAuthBinder;
import app.media.WopcAuthPlugin;
import app.core.WopcLogger;
import app.media.WeexAuthProcessor;
import app.media.AuthErrorCodes;

/**
 * sdk 初始化接口
 */
public class WopcSdkGateway {
    public static void init(Application application) {
        //为INNER实例设置授权实现
        MtopAuthBinder.bind(Mtop.instance("INNER", application), new WopcAuthPlugin());
        //accessToken过期视为授权错误
        AuthErrorCodes.authErrorCodeSet.add("FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR");
    }

    public static void registerWVPlugins() {
        l.a(new WopcBridgeFilter());

        l.a("wopc", WopcWVGateway.class, true);
        l.a("WopcMtopPlugin", WopcMtopPlugin.class, true);

        l.a("WopcNavPlugin", WopcNavPlugin.class, true);

        l.a("OldWopcMtopPlugin", OldWopcMtopPlugin.class, true);
        l.a("wopcMonitor", WopcWVMonitorPlugin.class, true);

    }

    public static void registerWeexModules() {
        try {
            // All five calls share one try, so a WXException from any call skips every
            // registration after it.
            WXSDKManager.getInstance().registerValidateProcessor(new WeexAuthProcessor());
            WXSDKEngine.registerModule("wopc", WopcWXModule.class);
            WXSDKEngine.registerModule("WopcMtopPlugin", WopcMtopModule.class);
            WXSDKEngine.registerComponent("isv-div", WOPCWXIsvDiv.class);
            WXSDKEngine.registerComponent("InvalidateComponent", InvalidateComponent.class);
        } catch (WXException e) {
            WopcLogger.error("[WopcSdkGateway]", "register wopc module", e);
        }
    }
}
