package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Runnable that starts a layout pass on the target (its listeners are paused until the pass ends).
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
            LegacyCompositor.beginLayoutOf(this.target);
        }
    }
}
