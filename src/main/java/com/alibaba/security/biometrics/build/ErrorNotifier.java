/*
 * Runnable that delivers one error code and message to the owning CameraAdapter's frame listener
 * when run, so the notification can be posted to another thread such as the UI thread.
 */
package com.alibaba.security.biometrics.build;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 识别错误通知runnable
 *
 */
public class ErrorNotifier implements Runnable {

    public static transient volatile IpChange $ipChange;

    public final int errorCode;
    public final String errorMessage;
    public final CameraAdapter owner;

    public ErrorNotifier(CameraAdapter owner, int i, String str) {
        this.owner = owner;
        this.errorCode = i;
        this.errorMessage = str;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The listener is read when run executes, not at construction; if it is null then, the
        // error is dropped without notice.
        PreviewController.FrameCallback frameCallback = this.owner.frameListener;
        if (frameCallback != null) {
            frameCallback.onError(this.errorCode, this.errorMessage);
        }
    }
}
