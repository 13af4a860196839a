/*
 * Defers a PopLayerWeexView initialization step as a Runnable holding only the view reference.
 */
package com.taobao.tbpoplayer.view;

import com.android.alibaba.ip.runtime.IpChange;

public final class WeexInitRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final PopLayerWeexView weexView;

    public WeexInitRunnable(PopLayerWeexView weexView) {
        this.weexView = weexView;
    }

    @Override
    public void run() {
        IpChange $ipChange = WeexInitRunnable.$ipChange;
        // If the static hook is set, run goes to it instead, and the view's init step is skipped.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            this.weexView._lambda$init$13$PopLayerWeexView();
        }
    }
}
