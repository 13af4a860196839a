/*
 * Shared completion action for FrameSequencer.subscribe; run does nothing unless an $ipChange hook
 * is installed, in which case it forwards to that hook.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Action;

public class NoOpCompletion implements Action {
    public static transient volatile IpChange $ipChange;
    public static final NoOpCompletion INSTANCE = new NoOpCompletion();

    @Override // io.reactivex.functions.Action
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
