/*
 * Runnable that calls LegacyCompositor.reapplyTextTracksOf on the target compositor, so the call
 * can be posted as a task. If $ipChange is set, the call is forwarded to it instead.
 */
package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;

public final class ReleaseTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final LegacyCompositor target;

    public ReleaseTask(LegacyCompositor legacyCompositor) {
        this.target = legacyCompositor;
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            LegacyCompositor.reapplyTextTracksOf(this.target);
        }
    }
}
