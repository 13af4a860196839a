/*
 * Error consumer for the upload stream, including the timeout error. It casts the value to
 * Throwable and passes it through the static bridge to the controller's onUploadError, which
 * records the error, clears the upload state and runs the upload state callback.
 */
package com.taobao.taopai.lite.audio;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class UploadErrorConsumer implements ResultConsumer {
    /**
     * ipc dispatch
     */
    public static transient volatile IpChange $ipChange;

    private final AudioRecorderController controller;

    public UploadErrorConsumer(AudioRecorderController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object error) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, error});
            return;
        }

        AudioRecorderController.notifyUploadError(controller, (Throwable) error);
    }
}
