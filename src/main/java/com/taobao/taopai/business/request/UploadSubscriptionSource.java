/*
 * Defers an upload until an RxJava Single is subscribed: the constructor only stores the uploader,
 * request, scheduler and retry count, and each subscription hands them with its emitter to
 * DataService.lambda9.
 */
package com.taobao.taopai.business.request;

import com.taobao.taopai.business.module.upload.UploadRequest;

import io.reactivex.Scheduler;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class UploadSubscriptionSource implements SingleOnSubscribe {
    private final int retryCount;

    private final Scheduler scheduler;

    private final UploadRequest uploadTask;

    private final com.uploader.export.g uploader;

    public UploadSubscriptionSource(com.uploader.export.g uploader, UploadRequest uploadTask, Scheduler scheduler, int retryCount) {
        this.uploader = uploader;
        this.uploadTask = uploadTask;
        this.scheduler = scheduler;
        this.retryCount = retryCount;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        // This runs once per subscriber, so subscribing again repeats the call.
        DataService.lambda9(this.uploader, this.uploadTask, this.scheduler, this.retryCount, emitter);
    }
}
