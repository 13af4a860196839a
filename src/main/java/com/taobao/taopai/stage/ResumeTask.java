package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Runnable that retries a pending layout on the target (its listeners resume once it is laid out).
 */
public final class ResumeTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final LegacyCompositor target;

    public ResumeTask(LegacyCompositor legacyCompositor) {
        this.target = legacyCompositor;
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            LegacyCompositor.layoutStepOf(this.target);
        }
    }
}
