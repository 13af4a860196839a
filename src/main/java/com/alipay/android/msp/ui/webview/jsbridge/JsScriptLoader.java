/*
 * Injects the bridge JavaScript into a web view, and the loaded flag blocks repeat injection until
 * resetJsBridge clears it. The script is read from a raw resource, and its startup-params
 * placeholder is replaced by the view's parameters as a JSON literal. Under policy 1 its messenger
 * is also switched before the script runs through a javascript: URL.
 */
package com.alipay.android.msp.ui.webview.jsbridge;

import android.text.TextUtils;

import com.alipay.android.msp.ui.webview.web.H5BridgePolicy;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.alipay.android.msp.ui.webview.web.IH5WebView;
import com.alipay.android.msp.utils.LogUtil;
import com.taobao.homeai.R;

public class JsScriptLoader {
    private boolean loaded;

    public void loadJsBridge(IH5WebView webView) {
        if (!loaded) {
            // Set before the resource is read, so an empty script or a failed load still counts as
            // loaded until reset.
            loaded = true;
            String jsScript = H5Utils.getRaw(R.raw.h5_bridge, webView.getContext());
            if (!TextUtils.isEmpty(jsScript)) {
                // The quoted placeholder becomes an object literal followed by a semicolon, so the
                // page gets an object rather than the text '{startupParams}'.
                jsScript = jsScript.replace("AlipayJSBridge.startupParams='{startupParams}'", "AlipayJSBridge.startupParams=" + H5Utils.toJSONObject(webView.getParams()).toString() + ";");
                // route bridge messages through window.prompt instead of the console
                if (H5BridgePolicy.get() == 1) {
                    jsScript = jsScript.replace("var messenger=window.__alipayConsole__||window.console,log=messenger.log", "var messenger=window,log=window.prompt");
                }
                try{
                	webView.loadUrl("javascript:" + jsScript);
                } catch (Throwable e) {
                	LogUtil.printExceptionStackTrace(e);
                }
            }
        }
    }

    public void resetJsBridge() {
        loaded = false;
    }
    
}
