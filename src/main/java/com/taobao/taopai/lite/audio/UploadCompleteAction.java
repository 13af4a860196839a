/*
 * Completion action for the upload stream started by AudioRecorderController.startUpload. When the
 * stream completes, it passes control through the static bridge to the controller's
 * onUploadComplete, which decides success or failure from the last stored event.
 */
package com.taobao.taopai.lite.audio;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Action;

public class UploadCompleteAction implements Action {
    /**
     * ipc dispatch
     */
    public static transient volatile IpChange $ipChange;

    private final AudioRecorderController controller;

    public UploadCompleteAction(AudioRecorderController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        // Runs once the upload stream completes without error.
        AudioRecorderController.notifyUploadComplete(controller);
    }
}
