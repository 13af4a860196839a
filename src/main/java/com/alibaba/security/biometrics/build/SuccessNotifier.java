/*
 * Runnable that reports success to the owning CameraAdapter's frame listener when run, like
 * ErrorNotifier but without an error payload.
 */
package com.alibaba.security.biometrics.build;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 识别成功通知runnable
 *
 */
public class SuccessNotifier implements Runnable {

    public static transient volatile IpChange $ipChange;

    public final CameraAdapter owner;

    public SuccessNotifier(CameraAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The listener is looked up at run time; if it is null, the success is not reported.
        PreviewController.FrameCallback frameCallback = this.owner.frameListener;
        if (frameCallback != null) {
            frameCallback.onSuccess();
        }
    }
}
