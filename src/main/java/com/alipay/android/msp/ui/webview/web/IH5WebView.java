package com.alipay.android.msp.ui.webview.web;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.plugin.H5Plugin;

/**
 * A cashier web page with its JS bridge: the page's calls go to the registered plugins as events,
 * and their answers go back to the page's callbacks.
 */
public interface IH5WebView extends IWebView {
    Context getContext();

    /** The parameters the page was opened with (they become the bridge's startup parameters). */
    Bundle getParams();

    void callJsBack(JSONObject param, String callback);

    void callJsBack(org.json.JSONObject param, String callback);

    void callJsBackWithCallbackKept(JSONObject param, String callback);

    /** Hands the event to the plugins of its action; true when one took it. */
    boolean dispatchEvent(H5Event event);

    void loadJsBridge();

    void resetJsBridge();

    void register(H5Plugin plugin);
}
