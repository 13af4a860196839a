/*
 * Gives callers one entry point to the shared UploadTaskManager. It covers queueing and retrying
 * upload tasks, registering listeners, returning Single pipelines for the Weitao, GoHi and
 * material saves, and turning tasks into display beans for an upload list.
 */
package com.taobao.taopai.business.module.upload;

import android.content.Context;

import com.taobao.taopai.business.bean.upload.TaskModel;
import com.taobao.taopai.business.request.upload.UploadTaskModel;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import app.core.LogUtils2;
import app.core.PublishListener;
import app.core.TaopaiFileUtils;

public class UploadFacade {
    // upload task states
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FAILD = 3;
    public static final int STATUS_RETRY = 4;
    private final UploadTaskManager manager;

    public UploadFacade(Context ctx) {
        // initialize runs first with the context's draft directory, before the shared manager is
        // fetched.
        initialize(ctx);
        this.manager = UploadTaskManager.getInstance();
    }

    public List<TaskModel> getTasks() {
        return this.manager.getTasks();
    }

    public int getTaskCount() {
        return this.manager.getTaskCount();
    }

    public void shareVideo(ShareVideoInfo shareInfo, PublishListener listener) {
        // Passes null for the goods model; shareVideoWithGoods passes one and calls uploadVideoNow
        // instead.
        this.manager.uploadNewVideo(shareInfo, null, listener);
    }

    public void shareVideoWithGoods(ShareVideoInfo shareInfo, GoodsListItemModel mGoodsModel, PublishListener listener) {
        this.manager.uploadVideoNow(shareInfo, mGoodsModel, listener);

    }

    public Single<ShareVideoInfo> shareToWeitao(ShareVideoInfo shareInfo, PublishListener listener) {
        return ShareUploadFlow.saveToWeitao(this.manager, shareInfo, listener);
    }

    public Single<ShareVideoInfo> shareToGoHi(ShareVideoInfo shareInfo) {
        return ShareUploadFlow.saveToGoHi(this.manager, shareInfo);
    }

    public Single<ShareVideoInfo> shareAsMaterial(ShareVideoInfo shareInfo, PublishListener listener) {
        return ShareUploadFlow.saveMaterial(this.manager, shareInfo, listener);
    }

    public void addTask(TaskModel task) {
        // Resubmits an existing task through the manager's retry path.
        this.manager.retryTask(task);
    }

    public void addListener(UploadListener2 listener) {
        this.manager.addListener(listener);
    }

    public void removeListener(UploadListener2 listener) {
        this.manager.removeListener(listener);
    }

    public void pauseAll() {
        // Only asks the manager to sync its tasks to the cache; nothing else is called here.
        this.manager.syncTasksToCache();
    }

    public static void initialize(Context ctx) {
        UploadTaskManager.initialize(TaopaiFileUtils.getDraftDirectory(ctx));
    }

    public List<UploadTaskModel.UploadTaskBean> toUploadBeans(List<TaskModel> taskList) {
        List<UploadTaskModel.UploadTaskBean> mUploadVideoList = new ArrayList<>();
        for (int i = 0; i < taskList.size(); i++) {
            TaskModel task = taskList.get(i);
            UploadTaskModel.UploadTaskBean bean = new UploadTaskModel.UploadTaskBean();
            bean.localVideoPath = task.video.mLocalVideoPath;
            // The local video path doubles as the task key, so two tasks with the same path get
            // the same key.
            bean.taskKey = bean.localVideoPath;
            bean.coverImg = "file://" + task.video.mLocalVideoCoverPath;
            // Minutes and seconds are zero-padded after a fixed 00 hour field; an mDuration of 125
            // gives 00:02:05.
            bean.duration = "00:"
                    + String.format("%02d", (task.video.mDuration / 60))
                    + ":"
                    + String.format("%02d", (task.video.mDuration % 60));
            // fixed display width; the height keeps the video's aspect ratio
            final int DISPLAY_WIDTH_DP = 84;
            // 84 times 6 gives a width of 504.
            bean.width = ("" + DISPLAY_WIDTH_DP * 6);
            bean.title = task.video.mTitle;
            bean.pushStatusDesc = "审核中";
            bean.statusDesc = "审核中";
            if (task.video.width > 0 && task.video.height > 0) {
                // Integer math keeps the aspect ratio: a 720 by 1280 video gives 504 * 1280 / 720
                // = 896.
                bean.height = ("" + (DISPLAY_WIDTH_DP * 6 * task.video.height) / task.video.width);
            } else {
                LogUtils2.logError("UploadManager", "video size not set, assuming 1:1");
                // Missing or non-positive dimensions fall back to a square of 504 by 504.
                bean.height = bean.width;
            }
            // Only type 1 sets a videoType; every other value leaves the bean's field as it was
            // constructed.
            switch (task.video.videoType) {
                case 1:
                    bean.videoType = "material";
                    break;
            }

            mUploadVideoList.add(bean);
        }
        return mUploadVideoList;
    }
}
