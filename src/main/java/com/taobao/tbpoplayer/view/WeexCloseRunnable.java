/*
 * Defers a PopLayerWeexView close-on-exception step as a Runnable, capturing the code, detail and
 * PopRequest at construction so the later call receives those same values.
 */
package com.taobao.tbpoplayer.view;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.android.alibaba.ip.runtime.IpChange;

public final class WeexCloseRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final String code;
    private final String detail;
    private final PopRequest popRequest;
    private final PopLayerWeexView weexView;

    /**
     * All four arguments are stored as given; none is checked for null here.
     */
    public WeexCloseRunnable(PopLayerWeexView weexView, String code, String detail, PopRequest popRequest) {
        this.weexView = weexView;
        this.code = code;
        this.detail = detail;
        this.popRequest = popRequest;
    }

    @Override
    public void run() {
        IpChange $ipChange = WeexCloseRunnable.$ipChange;
        // A set static hook replaces the direct call below.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            this.weexView._lambda$closeOnException$14$PopLayerWeexView(this.code, this.detail, this.popRequest);
        }
    }
}
