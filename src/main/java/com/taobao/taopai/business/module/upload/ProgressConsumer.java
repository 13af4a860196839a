/*
 * Forwards numeric video upload progress to the listener's onVideoProgress; when the static
 * $ipChange is set, the value goes to its ipc$dispatch instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class ProgressConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final VideoPublisher.VideoUploadListener listener;

    public ProgressConsumer(VideoPublisher.VideoUploadListener listener) {
        this.listener = listener;

    }

    @Override
    public void accept(Object progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, progress});
            return;
        }

        // Any Number is accepted and truncated by intValue, so 42.9 is reported as 42; null throws
        // NullPointerException and a non-Number throws ClassCastException.
        listener.onVideoProgress(((Number) progress).intValue());
    }
}
