package com.taobao.taopai.business.request;

import com.taobao.taopai.business.module.upload.UploadRequest;

import io.reactivex.ae;
import io.reactivex.ai;
import io.reactivex.ak;

/**
 * Inputs are fixed at construction, so every subscription hands the same uploader, request, source
 * and type to DataService, with only the emitter new each time.
 */
public final class UploadOnSubscribe implements ak {
    private final com.uploader.export.Uploader uploader;
    private final UploadRequest uploadHelper;
    private final ae source;
    private final int type;

    public UploadOnSubscribe(com.uploader.export.Uploader uploader, UploadRequest uploadHelper,
        ae source, int type
    ) {
        this.uploader = uploader;
        this.uploadHelper = uploadHelper;
        this.source = source;
        this.type = type;
    }

    @Override
    public void subscribe(ai emitter) throws Exception {
        DataService._lambda$upload$8$DataService(uploader, uploadHelper, source, type, emitter);
    }
}
