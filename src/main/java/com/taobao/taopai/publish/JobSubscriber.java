/*
 * Defers starting a publish job until an Observable is subscribed: each subscription passes the
 * tracker, uploader, spec and handler held here, together with that subscriber's emitter, to
 * PublishManagerService.startJob.
 */
package com.taobao.taopai.publish;

import android.os.Handler;

import com.taobao.taopai.business.ut.ShareUploadTracker;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class JobSubscriber implements ObservableOnSubscribe {
    private final com.uploader.export.g uploader;

    private final PublishJobSpec spec;

    private final Handler handler;

    private final ShareUploadTracker uploadTracker;

    public JobSubscriber(ShareUploadTracker uploadTracker, com.uploader.export.g uploader, PublishJobSpec spec, Handler handler) {
        this.uploadTracker = uploadTracker;
        this.uploader = uploader;
        this.spec = spec;
        this.handler = handler;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        // Runs on every subscription, so each subscriber to the resulting Observable starts its
        // own job from the same spec.
        PublishManagerService.startJob(uploadTracker, uploader, spec, handler, emitter);
    }
}
