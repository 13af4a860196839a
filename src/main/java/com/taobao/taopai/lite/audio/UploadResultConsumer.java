/*
 * Receives each PublishEvent emitted by the upload stream and stores it as the controller's upload
 * result, replacing the previous one. Only the event stored before completion decides success in
 * onUploadComplete, where state 1 counts as uploaded.
 */
package com.taobao.taopai.lite.audio;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.api.publish.PublishEvent;

import app.media.ResultConsumer;

public class UploadResultConsumer implements ResultConsumer {
    /**
     * ipc dispatch
     */
    public static transient volatile IpChange $ipChange;

    private final AudioRecorderController controller;

    public UploadResultConsumer(AudioRecorderController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object result) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, result});
            return;
        }

        // Only stores the event; no callbacks run until completion or error.
        AudioRecorderController.notifyUploadResult(controller, (PublishEvent) result);
    }
}
