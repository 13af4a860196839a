// Stand-in for the browser module's JS API set-up (com.taobao.browser.jsbridge.JsApiManager): the module's own
// plugins are not in the files; the app's plugins are registered by their own initializers, so a page's
// set-up has nothing more to register here.
package com.taobao.browser.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public class JsApiManager {
    public static void initJsApi(Context context, IWVWebView webView) {
    }
}
