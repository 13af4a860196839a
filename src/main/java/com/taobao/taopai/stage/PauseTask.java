package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Runnable that only forwards to onLayoutPass on the target; it pauses nothing by itself.
 */
public final class PauseTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final LegacyCompositor target;

    public PauseTask(LegacyCompositor legacyCompositor) {
        this.target = legacyCompositor;
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            this.target.onLayoutPass();
        }
    }
}
