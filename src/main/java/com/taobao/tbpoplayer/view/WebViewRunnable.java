/*
 * Defers a call to PopLayerWebView.accessor$PopLayerWebView$lambda0 on a view fixed at
 * construction until run is invoked. If $ipChange is set, ipc$dispatch takes the call instead.
 */
package com.taobao.tbpoplayer.view;

import com.android.alibaba.ip.runtime.IpChange;

public class WebViewRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final PopLayerWebView webView;

    public WebViewRunnable(PopLayerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        PopLayerWebView.accessor$PopLayerWebView$lambda0(this.webView);
    }
}
