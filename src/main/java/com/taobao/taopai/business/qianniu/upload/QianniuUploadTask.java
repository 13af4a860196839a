package com.taobao.taopai.business.qianniu.upload;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.taobao.taopai.business.module.upload.UploadRequest;
import com.taobao.taopai.business.module.upload.ShareUploadFlow;
import com.uploader.export.b;
import com.uploader.export.c;
import com.uploader.export.g;
import com.uploader.export.h;
import com.uploader.export.i;

import java.util.HashMap;

import app.core.LogUtils2;

/**
 * Holds state for one upload. params and listener are set in startUpload and read again by the
 * callbacks below.
 */
public class QianniuUploadTask implements b {
    private UploadParams params;
    private ShareUploadFlow.UploadCallback listener;

    private String fileId;
    private String fileUrl;

    public void startUpload(UploadParams params, ShareUploadFlow.UploadCallback listener) {
        // Set before the upload starts, because the callbacks read these fields.
        this.params = params;
        this.listener = listener;

        UploadRequest uploadRequest = UploadRequest.videoBuilder()
                .setFilePath(params.mLocalVideoPath)
                .setBizCode(params.mUploadVideoBizCode)
                .build();
        // Passes a Handler bound to the main looper together with this object as the callback.
        i.a().uploadAsync(uploadRequest, this, new Handler(Looper.getMainLooper()));
    }

    /**
     * Left as a no-op.
     */
    @Override
    public void a(g uploadTask) {

    }

    @Override
    public void b(g uploadTask) {

    }

    @Override
    public void c(g uploadTask) {

    }

    @Override
    public void d(g uploadTask) {

    }

    @Override
    public void a(g uploadTask, c uploadResult) {
        // fileId is read from the mediaCloudFileId key of a string parsed as a flat
        // string-to-string JSON map.
        LogUtils2.logVerbose("Upload", "onUploadComplete:video "+listener);

        HashMap<String, String> hashMap = JSONObject.parseObject(uploadResult.a(), new TypeReference<HashMap<String,String>>() {});
        // If parsing yields null, fileId keeps whatever value this task already held.
        if (hashMap != null) {
            fileId = hashMap.get("mediaCloudFileId");
        }
        fileUrl = uploadResult.b();

        if (listener != null) {
            UploadResult result= new  UploadResult(fileId,fileUrl);
            result.itemId = params.mItemId;
            result.coverUrl = params.mCoverUrl;
            result.title = params.mTitle;

            if (listener != null) {
                listener.onVideoCompleted(fileId, fileUrl);
            }
        }
    }

    @Override
    public void a(g uploadTask, h errorResult) {
        LogUtils2.logVerbose("Upload", "onUploadFailed:video "+listener);
        if (listener != null) {
            // The string in errorResult.a is passed straight to the listener.
            listener.onVideoError2(errorResult.a);
        }
    }

    @Override
    public void e(g uploadTask) {
        LogUtils2.logVerbose("Upload", "onUploadCancelled:video "+listener);
        if (listener != null) {
            // A cancelled upload is reported through the error path with the message "canceled".
            listener.onVideoError2("canceled");
        }
    }

    @Override
    public void a(g uploadTask, int percent) {
        LogUtils2.logVerbose("Upload", "onUploading:video "+listener+",pro="+percent);
        if (listener != null) {
            // The percent value is forwarded unchanged.
            listener.onVideoProgress(percent);
        }
    }

}
