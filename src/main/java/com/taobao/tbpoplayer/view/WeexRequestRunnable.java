/*
 * Captures a PopLayerWeexView with an event name, event data and a PopRequest. On run, it passes
 * all four unchanged to PopLayerWeexView.accessor$PopLayerWeexView$lambda1.
 */
package com.taobao.tbpoplayer.view;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.android.alibaba.ip.runtime.IpChange;

public class WeexRequestRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final String eventData;
    private final String eventName;
    private final PopRequest request;
    private final PopLayerWeexView weexView;

    public WeexRequestRunnable(PopLayerWeexView weexView, String eventName, String eventData, PopRequest request) {
        this.weexView = weexView;
        this.eventName = eventName;
        this.eventData = eventData;
        this.request = request;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        // While $ipChange is set, run goes to ipc$dispatch and the forwarding call is skipped.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        PopLayerWeexView.accessor$PopLayerWeexView$lambda1(this.weexView, this.eventName, this.eventData, this.request);
    }
}
