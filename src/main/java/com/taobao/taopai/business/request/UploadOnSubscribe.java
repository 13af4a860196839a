/*
 * Adapts an upload to RxJava's Single: the constructor captures the uploader, request, observer
 * and type, and each subscription calls DataService.startUpload with them plus that subscription's
 * emitter.
 */
package com.taobao.taopai.business.request;

import com.taobao.taopai.business.module.upload.UploadRequest;

import io.reactivex.Observer;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class UploadOnSubscribe implements SingleOnSubscribe {
    private final com.uploader.export.g uploader;
    private final UploadRequest uploadHelper;
    private final Observer source;
    private final int type;

    public UploadOnSubscribe(com.uploader.export.g uploader, UploadRequest uploadHelper,
        Observer source, int type
    ) {
        this.uploader = uploader;
        this.uploadHelper = uploadHelper;
        this.source = source;
        this.type = type;
    }

    @Override
    public void subscribe(SingleEmitter emitter) throws Exception {
        DataService.startUpload(uploader, uploadHelper, source, type, emitter);
    }
}
