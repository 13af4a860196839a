/*
 * Forwards numeric progress to the listener's onCoverProgress, the cover counterpart of
 * ProgressConsumer's onVideoProgress; a set $ipChange takes the call instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class ProgressNotifier implements ResultConsumer {
    public static transient volatile IpChange $ipChange;

    private final VideoPublisher. VideoUploadListener listener;
    public ProgressNotifier(VideoPublisher.VideoUploadListener listener) {
        this.listener = listener;

    }
    @Override
    public void accept(Object progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, progress});
            return;
        }

        // intValue truncates, so a progress of 99.5 is reported as 99; null or a non-Number
        // argument throws before the listener is called.
        listener.onCoverProgress(((Number) progress).intValue());
    }
}
