/*
 * Supplies the error page for a WVUCWebView: a TBErrorView reporting a network error together with
 * the web view's current URL. It offers a left refresh button and hides the right button. The view
 * is built on the first call to e() and passed to b before the superclass e runs. Pressing refresh
 * reloads the web view and then calls f.
 */
package com.taobao.homeai.browser.ui;

import android.content.Context;
import android.graphics.Color;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.h;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.component.error.Error;

public class WebErrorPage extends h {

    public static transient volatile IpChange $ipChange;
    private View errorView;
    private Context context;
    private WVUCWebView webView;

    public WebErrorPage(Context context, WVUCWebView webView) {
        super(context,webView);
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void e() {
        // The view is built only once, so error.url keeps the URL from the first time the page was
        // shown, even if later errors happen on other pages.
        if (errorView==null){
            errorView = createErrorView();
            b(errorView);
        }
        super.e();
    }

    private View createErrorView() {
        final TBErrorView tbErrorView = new TBErrorView(context);
        tbErrorView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        Error error = Error.Factory.newError("ANDROID_SYS_NETWORK_ERROR", "网络错误,请稍后再试");
        error.url = webView.getCurrentUrl();
        tbErrorView.setError(error);
        tbErrorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT,"刷新",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                f();
            }
        });
        // Only the refresh button stays visible.
        tbErrorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT,View.GONE);
        return tbErrorView;
    }
}
