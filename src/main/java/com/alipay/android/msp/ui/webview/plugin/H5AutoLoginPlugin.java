package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;

import com.alipay.android.msp.ui.webview.auth.AliAutoLoginManager;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.alipay.android.msp.ui.webview.web.IH5WebView;

/**
 * Signs in to the wallet's pages on the way: a link the page opens that asks for it (a wallet
 * domain with {@code msp_alipay_autologin=1}) is taken over and loaded by the page, which signs in
 * first.
 */
public class H5AutoLoginPlugin extends BaseH5Plugin {
    private final IH5WebView webView;

    public H5AutoLoginPlugin(IH5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPrepare(H5PluginFilter filter) {
        filter.addAction("h5PageShouldLoadUrl");
    }

    @Override
    public boolean intercept(Context context, H5Event event) {
        String url = H5Utils.getString(event.param, "url");
        if (!AliAutoLoginManager.inst().canAutoLogin(url)) {
            return false;
        }
        webView.loadUrl(url);
        return true;
    }
}
