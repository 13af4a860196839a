/*
 * Uploads a local video and reports the outcome to a ShareUploadFlow.UploadCallback. startUpload
 * stores the params and callback, builds a video UploadRequest from the local path and biz code,
 * and passes it to uploadAsync with this object as the callback target and a main-looper Handler.
 * The overridden callbacks then forward progress, success, failure and cancel to the stored
 * callback, while wait, start, pause and resume do nothing. Because params, listener and file
 * fields live on the instance, a second startUpload overwrites what the first upload's callbacks
 * will read.
 */
package com.taobao.taopai.business.qianniu.upload;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.taobao.taopai.business.module.upload.UploadRequest;
import com.taobao.taopai.business.module.upload.ShareUploadFlow;
import com.uploader.export.d;
import com.uploader.export.e;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.l;

import java.util.HashMap;

import app.core.LogUtils2;

public class QianniuUploadTask implements d {
    private UploadParams params;
    private ShareUploadFlow.UploadCallback listener;

    private String fileId;
    private String fileUrl;

    public void startUpload(UploadParams params, ShareUploadFlow.UploadCallback listener) {
        this.params = params;
        this.listener = listener;

        UploadRequest uploadRequest = UploadRequest.videoRequestBuilder()
                .setFilePath(params.mLocalVideoPath)
                .setBizType(params.mUploadVideoBizCode)
                .build();
        l.a().uploadAsync(uploadRequest, this, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onWait(i uploadTask) {

    }

    @Override
    public void onStart(i uploadTask) {

    }

    @Override
    public void onPause(i uploadTask) {

    }

    @Override
    public void onResume(i uploadTask) {

    }

    @Override
    public void onSuccess(i uploadTask, e uploadResult) {
        LogUtils2.logVerbose("Upload", "onUploadComplete:video "+listener);

        // The string from uploadResult.a() is parsed as a string map, and only its
        // mediaCloudFileId entry is kept. If parsing yields null, fileId keeps its earlier value,
        // which is null on a fresh instance.
        HashMap<String, String> hashMap = JSONObject.parseObject(uploadResult.a(), new TypeReference<HashMap<String,String>>() {});
        if (hashMap != null) {
            fileId = hashMap.get("mediaCloudFileId");
        }
        fileUrl = uploadResult.b();

        if (listener != null) {
            UploadResult result= new  UploadResult(fileId,fileUrl);
            // Copies item id, cover and title from the params stored by startUpload, so params
            // must have been set before this callback.
            result.itemId = params.mItemId;
            result.coverUrl = params.mCoverUrl;
            result.title = params.mTitle;

            if (listener != null) {
                listener.onVideoCompleted(fileId, fileUrl);
            }
        }
    }

    @Override
    public void onFailure(i uploadTask, j errorResult) {
        LogUtils2.logVerbose("Upload", "onUploadFailed:video "+listener);
        if (listener != null) {
            listener.onVideoError2(errorResult.a);
        }
    }

    @Override
    public void onCancel(i uploadTask) {
        LogUtils2.logVerbose("Upload", "onUploadCancelled:video "+listener);
        if (listener != null) {
            // A cancel is reported through the same error method as a failure, with the literal
            // "canceled".
            listener.onVideoError2("canceled");
        }
    }

    @Override
    public void onProgress(i uploadTask, int percent) {
        LogUtils2.logVerbose("Upload", "onUploading:video "+listener+",pro="+percent);
        if (listener != null) {
            // The percent value is passed through unchanged.
            listener.onVideoProgress(percent);
        }
    }

}
