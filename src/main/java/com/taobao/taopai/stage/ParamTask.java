package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Runnable that calls the compositor's updateStickerPath for the target with the given string, so the call can be posted
 * as a task.
 */
public final class ParamTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final String arg;
    private final LegacyCompositor target;

    public ParamTask(LegacyCompositor legacyCompositor, String str) {
        this.target = legacyCompositor;
        this.arg = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            LegacyCompositor.updateStickerPath(this.target, this.arg);
        }
    }
}
