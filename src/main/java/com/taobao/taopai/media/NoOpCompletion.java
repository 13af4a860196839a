package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.DisposeAction;

/**
 * Completion action for subscribe2; it does nothing unless $ipChange is set.
 */
public class NoOpCompletion implements DisposeAction {
    public static transient volatile IpChange $ipChange;
    public static final NoOpCompletion INSTANCE = new NoOpCompletion();

    @Override // app.media.DisposeAction
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
