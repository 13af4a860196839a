/*
 * Prepares on-disk task storage and submits ShareVideoInfo uploads to the TaskManager from
 * TaskManager.getInstance, either with no result through upload or as a Single through
 * uploadObservable. The constructor calls initStorage before fetching that instance, so each new
 * VideoUploader calls TaskManager.init again with the task package directory from the given
 * Context. upload, uploadObservable and initStorage each first check the static $ipChange and,
 * when it is set, hand their arguments to ipc$dispatch and skip the local body.
 */
package com.taobao.taopai.business.module.upload;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.tracking.TrackingLogger;

import io.reactivex.Single;

import app.media.TaopaiFiles;

public class VideoUploader {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FAILD = 3;
    public static final int STATUS_RETRY = 4;

    public static transient volatile IpChange $ipChange;

    private final TaskManager uploader;

    public VideoUploader(Context context) {
        // Runs before getInstance on every construction, so TaskManager.init is called once per
        // VideoUploader rather than once per process.
        initStorage(context);
        uploader = TaskManager.getInstance();
    }

    public void upload(ShareVideoInfo videoInfo, TrackingLogger tracker) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;)V", new Object[]{this, videoInfo, tracker});
            return;
        }

        // Returns nothing and gives the caller no handle on the upload; use uploadObservable to
        // observe the result.
        uploader.submit(videoInfo, tracker);
    }

    public Single<ShareVideoInfo> uploadObservable(ShareVideoInfo videoInfo, TrackingLogger tracker) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Single) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;)Lio/reactivex/ah;", new Object[]{this, videoInfo, tracker});
        }

        // Unlike upload, this returns the Single<ShareVideoInfo> built by uploadAndSave on the same
        // TaskManager.
        return VideoPublisher.uploadAndSave(uploader, videoInfo, tracker);
    }

    public static void initStorage(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }

        TaskManager.init(TaopaiFiles.getTaskPackageDir(context));
    }

}
