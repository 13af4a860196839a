package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.alipay.android.msp.ui.webview.web.IH5WebView;

/**
 * The page's {@code postNotification} call: a local broadcast of the notification's {@code name},
 * its {@code data} as the extra "data" (a JSON text); the page's callback is told it went.
 */
public class H5NotifyPlugin extends BaseH5Plugin {
    private final IH5WebView webView;

    public H5NotifyPlugin(IH5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPrepare(H5PluginFilter filter) {
        filter.addAction("postNotification");
    }

    @Override
    public boolean handleEvent(Context context, H5Event event) {
        String name = H5Utils.getString(event.param, "name");
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        Intent intent = new Intent(name);
        intent.putExtra("data", H5Utils.getString(event.param, "data"));
        boolean sent = LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
        result.put("success", sent);
        webView.callJsBack(result, event.id);
        return true;
    }
}
