/*
 * Implements ResultConsumer so an error can be handed straight to VideoPublisher.notifyCoverError
 * with the listener fixed at construction; when the static $ipChange is set, accept passes its
 * arguments to ipc$dispatch and returns without notifying.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

/**
 * Sends cover errors to notifyCoverError. ErrorReporter routes video errors through notifyVideoError instead.
 */
public class UploadErrorNotifier implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final VideoPublisher.VideoUploadListener listener;

    public UploadErrorNotifier(VideoPublisher.VideoUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object throwable) {
        IpChange ipChange=$ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,throwable});
            return;
        }

        // A null argument reaches notifyCoverError as null; a non-Throwable throws
        // ClassCastException.
        VideoPublisher.notifyCoverError(listener, (Throwable) throwable);
    }
}
