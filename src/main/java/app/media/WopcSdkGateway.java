/*
 * Static setup entry points for the WOPC SDK. init binds a WopcAuthPlugin to the "INNER" Mtop
 * instance and adds the expired-access-token code to AuthErrorCodes. registerWindVane passes a
 * bridge filter to l.a and name–class pairs to n.a. registerWeex installs the auth validate
 * processor and registers the WOPC modules and components with Weex. The three methods share no
 * state, so each can be called on its own.
 */
package app.media;

import android.app.Application;
import android.taobao.windvane.jsbridge.l;
import android.taobao.windvane.jsbridge.n;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXException;
import com.taobao.wopccore.monitor.WopcWVMonitorPlugin;
import com.taobao.wopccore.wopcsdk.h5.WopcWVGateway;
import com.taobao.wopccore.wopcsdk.h5.WopcJsBridgeFilter;
import com.taobao.wopccore.wopcsdk.h5.plugin.OldWopcMtopPlugin;
import com.taobao.wopccore.wopcsdk.h5.plugin.WopcMtopPlugin;
import com.taobao.wopccore.wopcsdk.h5.plugin.WopcNavPlugin;
import com.taobao.wopccore.wopcsdk.weex.plugin.InvalidateComponent;
import com.taobao.wopccore.wopcsdk.weex.plugin.WOPCWXIsvDiv;
import com.taobao.wopccore.wopcsdk.weex.plugin.WopcMtopModule;
import com.taobao.wopccore.wopcsdk.weex.plugin.WopcWXModule;

import mtopsdk.mtop.intf.Mtop;

public class WopcSdkGateway {

    public static void init(Application application) {
        // The auth binding and error code apply only to the Mtop instance named "INNER".
        Mtop mtop = Mtop.instance("INNER", application);
        MtopAuthBinder.bind(mtop, new WopcAuthPlugin());
        AuthErrorCodes.authErrorCodeSet.add("FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR");
    }

    public static void registerWindVane() {
        l.a(new WopcJsBridgeFilter());
        n.a("wopc", WopcWVGateway.class, true);
        n.a("WopcMtopPlugin", WopcMtopPlugin.class, true);
        n.a("WopcNavPlugin", WopcNavPlugin.class, true);
        n.a("OldWopcMtopPlugin", OldWopcMtopPlugin.class, true);
        n.a("wopcMonitor", WopcWVMonitorPlugin.class, true);
    }

    /**
     * All registrations share one try block. A WXException stops every registration after the one
     * that failed, and it is logged instead of being thrown.
     */
    public static void registerWeex() {
        try {
            // The validate processor is installed before the modules it applies to are registered.
            WXSDKManager.getInstance().registerValidateProcessor(new WeexAuthProcessor());
            WXSDKEngine.registerModule("wopc", WopcWXModule.class);
            WXSDKEngine.registerModule("WopcMtopPlugin", WopcMtopModule.class);
            //注册微应用容器组件
            WXSDKEngine.registerComponent("isv-div", WOPCWXIsvDiv.class);
            WXSDKEngine.registerComponent("InvalidateComponent", InvalidateComponent.class);
        } catch (WXException e) {
            WopcLog.logError("[WopcSdkGateway]", "register wopc module", e);
        }
    }

}
