/*
 * Holds one PopLayerWeexView and, when run, forwards it to
 * PopLayerWeexView.accessor$PopLayerWeexView$lambda0, unless $ipChange is set, in which case
 * ipc$dispatch takes the call.
 */
package com.taobao.tbpoplayer.view;

import com.android.alibaba.ip.runtime.IpChange;

public class WeexViewRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final PopLayerWeexView weexView;

    public WeexViewRunnable(PopLayerWeexView webView) {
        this.weexView = webView;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        PopLayerWeexView.accessor$PopLayerWeexView$lambda0(this.weexView);
    }
 }
