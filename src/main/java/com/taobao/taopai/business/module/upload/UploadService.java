/*
 * Runs uploads started by an Intent and reports every outcome through broadcasts. onStartCommand
 * reads the file, biz code and optional cover paths from the extras and, for the upload action,
 * calls uploadVideo. uploadVideo builds one upload Single for the video and one for the cover when
 * given, then zips them. On success it broadcasts a JSON ShareVideoInfo with fileId and coverUrl
 * filled in, while video progress and failures go out as separate broadcasts.
 */
package com.taobao.taopai.business.module.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.uploader.export.e;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.media.ComponentMapper;
import app.media.Logger7;
import app.media.ResultConsumer;

public class UploadService extends Service {

    public UploadService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // A null intent gives a null action and returns before any extra is read.
        String action = intent != null ? intent.getAction() : null;

        if (TextUtils.isEmpty(action)) {
            return super.onStartCommand(intent, flags, startId);
        }

        ShareVideoInfo info = new ShareVideoInfo();
        info.mLocalVideoPath = intent.getStringExtra("filePath");
        info.mUploadVideoBizCode = intent.getStringExtra("bizcode");
        info.mLocalVideoCoverPath = intent.getStringExtra("coverImage");

        // The file path and biz code are both required; the cover is optional.
        if (TextUtils.isEmpty(info.mLocalVideoPath) ||TextUtils.isEmpty(info.mUploadVideoBizCode) ) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Only this one action string uploads; any other action falls through and does nothing.
        switch (action) {
            case "com.taobao.taopai.service.upload.video":
                uploadVideo(info);
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void broadcastError(String errMsg) {
        Logger7.logDebug("jdoe","error");
        Intent intent = new Intent("action_upload_error");
        intent.putExtra("param_upload_error_msg", errMsg);
        sendBroadcast(intent);
    }

    /**
     * A static helper, so the anonymous observers and consumers can send the error broadcast
     * through the service instance.
     */
    public static void reportError(UploadService uploadService, String e_string) {
        uploadService.broadcastError(e_string);
    }

    private void uploadVideo(ShareVideoInfo info) {
        DataService dataService = DataService.newInstance(UploadService.this);

        // Sized for 8, but at most two sources are ever added.
        ArrayList<Single<com.uploader.export.e>> sources = new ArrayList<>(8);
        // Always true, given the check in onStartCommand, so the video is always the first source.
        if (!TextUtils.isEmpty(info.mLocalVideoPath)){
            Single<com.uploader.export.e> video = dataService.sendVideo(
                    info.mLocalVideoPath,
                    info.mUploadVideoBizCode,
                    new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Logger7.logDebug("jdoe","onSubscribe");
                        }

                        @Override
                        public void onNext(Integer value) {
                            // Each progress value becomes its own broadcast.
                            reportProgress(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            reportError(UploadService.this,e.toString());
                        }

                        @Override
                        public void onComplete() {
                            Logger7.logDebug("jdoe","onComplete");
                        }

                        void reportProgress(Integer value) {

                            Logger7.logDebug("jdoe","progress" + value);


                            Intent intent = new Intent("action_upload_progress");
                            intent.putExtra("param_upload_progress", value);
                            sendBroadcast(intent);
                        }
                    });
            sources.add(video);
        }
        
        // When a cover is given, the zipped array has two entries, with the cover second.
        if (!TextUtils.isEmpty(info.mLocalVideoCoverPath)) {
            Single<e> cover = dataService.sendImage(info.mLocalVideoCoverPath, new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Integer value) {
                    // Cover progress is not broadcast.
                    logProgress(value);
                }

                @Override
                public void onError(Throwable e) {
                    reportError(UploadService.this,e.toString());
                }

                @Override
                public void onComplete() {

                }

                void logProgress(Integer value) {
                    String.valueOf(value);
                }
            });
            sources.add(cover);
        }

        // Single.zip waits for every source to succeed and passes their values in list order, so
        // index 0 holds the video result and index 1 the cover. A failure in any source goes to
        // the error consumer at the end instead.
        Single.zip(sources, new ComponentMapper<Object[], e[]>() {
            @Override
            public e[] apply(Object[] objects) throws Exception {
                e[] results = new e[objects.length];
                for (int i = 0; i < objects.length; i++) {
                    results[i] = (e) objects[i];
                }
                return results;
            }
        }).subscribe(new ResultConsumer<e[]>() {
            @Override
            public void accept(e[] results) throws Exception {
                try{
                    ShareVideoInfo info = new ShareVideoInfo();
                    try {
                        if (results.length==0) {
                            reportError(UploadService.this,"results length = 0");
                            return;
                        }
                        if (results.length>0) {
                            // results[0].a() is parsed into UploadBizResult; a null parse result
                            // leaves fileId empty.
                            UploadBizResult bizResult = JSON.parseObject(results[0].a(), UploadBizResult.class);
                            info.fileId = bizResult != null? bizResult.mediaCloudFileId:"";
                        }
                        if (results.length>=2) {
                            // coverUrl is only set when a cover upload was part of the zip.
                            info.coverUrl = results[1].b();
                        }
                    } catch (Throwable e) {
                        // After this error broadcast, execution continues, so the complete
                        // broadcast is still sent with whatever fields were set before the
                        // failure.
                        reportError(UploadService.this,e.toString());
                    }
                    Intent intent = new Intent("action_upload_complete");
                    // The result is a fresh ShareVideoInfo, so only fileId and coverUrl carry
                    // upload data.
                    intent.putExtra("param_upload_result", JSON.toJSONString(info));
                    sendBroadcast(intent);
                }catch (Throwable e){
                    // This outer catch only logs; a failure while broadcasting is not reported as
                    // an upload error.
                    Logger7.logError("UniPublish", e.toString());
                }
            }}, new ResultConsumer<Throwable>() {
                @Override
                public void accept(Throwable error) throws Exception {
                    // Any failing source in the zip ends here and is broadcast using the
                    // throwable's toString.
                    reportError(UploadService.this,error.toString());
                }
            }
        );

    }


    }
