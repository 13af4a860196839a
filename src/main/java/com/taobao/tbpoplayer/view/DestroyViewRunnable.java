/*
 * Packages a PopLayerWebView's destroy step as a Runnable, so it can be posted or executed later
 * instead of called inline.
 */
package com.taobao.tbpoplayer.view;

import com.android.alibaba.ip.runtime.IpChange;

public final class DestroyViewRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final PopLayerWebView webView;

    public DestroyViewRunnable(PopLayerWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        IpChange $ipChange = DestroyViewRunnable.$ipChange;
        // A set static hook takes over run entirely, and the view method is then skipped.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            this.webView._lambda$destroyView$10$PopLayerWebView();
        }
    }
}
