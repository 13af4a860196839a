/*
 * Hosts a Weex upload-management page over the task list of an UploadFacade and passes upload
 * events on to registered progress listeners. init copies the facade's tasks into tasks, gives
 * them to the page as JSON, and registers a WeakActivityCallback with the facade. Progress events
 * update the matching TaskModel in place, while success and error events reload the whole copy
 * before notifying listeners. A local broadcast receiver, live between resume and stop, re-queues
 * a task when a reupload broadcast names its local video path. onStop pauses all tasks in the
 * facade and onDestroy detaches the callback.
 */
package com.taobao.taopai.business.module.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bean.upload.TaskModel;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.session.SessionIntents;
import com.taobao.taopai.business.session.SessionResultUtil;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TaopaiConfig;
import com.taobao.taopai.business.weex.ProgressListenerHost;
import com.taobao.taopai.business.weex.UploadPageData;
import com.taobao.taopai.business.weex.UploadProgressListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.LogUtils2;
import app.core.TaoPaiLog;

public class UploadManagerActivity extends BaseActivity implements ProgressListenerHost {

    /**
     * =================================================================================================
     * ==============================     任务列表、任务管理、上传进度反馈  ==============================
     * =================================================================================================
     */

    private UploadFacade taskManager;

    /**
     * Copy of the facade's tasks; onTaskProgress edits entries in place and refreshTasks replaces
     * the contents, so this list instance is kept for the activity's lifetime.
     */
    private List<TaskModel> tasks = new ArrayList<>();

    /**
     * Kept so that onDestroy removes the same instance that init added to the facade.
     */
    private UploadManagerActivity.WeakActivityCallback callback;

    /**
     * Listeners that receive a TaskModel whenever its progress or state changes;
     * addProgressListener keeps nulls and duplicates out of this list.
     */
    private final List<UploadProgressListener> listeners = Collections.synchronizedList(new ArrayList<UploadProgressListener>());

    /**
     * =================================================================================================
     * ====================================================================================================
     * ===================                          页面初始化相关                         ===================
     * ====================================================================================================
     * =================================================================================================
     */

    private WeexPageFragment weexFragment;

    @Override
    public void init() {
        setContentView(R.layout.taopai_weex_root);
        taskManager = new UploadFacade(this);
        tasks.addAll(taskManager.getTasks());
        callback = new UploadManagerActivity.WeakActivityCallback(this);
        taskManager.addListener(callback);
        String pageUrl = TaopaiConfig.getUploadPageUrl(this);
        // The fragment gets its initial data from buildPageData, so tasks must be filled before
        // this call; with no tasks the page receives null data.
        weexFragment = (WeexPageFragment) WeexPageFragment.newInstanceWithUrl(this,
                WeexPageFragment.class,
                pageUrl,
                pageUrl,
                null, buildPageData(), R.id.fl_weex_root);
        weexFragment.setRenderListener(new RenderListener());
        // Registered in init and again in onResume; onStop unregisters it through
        // unregisterReuploadReceiver.
        registerReuploadReceiver();
    }

    /**
     * Returns null for an empty task list; otherwise the facade turns the tasks into upload beans,
     * which are wrapped in UploadPageData and serialized to JSON.
     */
    public String buildPageData() {
        if (tasks == null || tasks.size() == 0) {
            return null;
        }
        UploadPageData uploadPageData = new UploadPageData();
        uploadPageData.bizData = taskManager.toUploadBeans(tasks);
        return JSON.toJSONString(uploadPageData);
    }

    @Override
    public Bundle createResult() {
        // The result bundle carries the launch params and the session.
        return new SessionResultUtil.SessionIntentBuilder()
                .applyParams(mTaopaiParams)
                .applySession(session)
                .getBundle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // registerReuploadReceiver does nothing while a receiver is registered, so the call in
        // init followed by the first onResume registers only once.
        registerReuploadReceiver();
        TPUTUtil.VideoManagePage.enterVideoManage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TPUTUtil.VideoManagePage.exitVideoManage(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the page pauses every upload in the facade; in this class a task is queued again
        // only by the reupload receiver.
        taskManager.pauseAll();
        unregisterReuploadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // taskManager is still null if init never ran, and this guard avoids a
        // NullPointerException in that case.
        if (taskManager != null) {
            taskManager.removeListener(callback);
        }
    }


    @Override
    public void onBackPressed() {
        dismissProgress();
        // In a workflow session, back moves on to the next step instead of closing the page.
        if (SessionIntents.isWorkflow(this.getIntent())) {
            // 工作流中需要继续执行
            this.goNext();
        } else {
            this.finishPage();
        }
    }

    @Override
    public void goToNormalNext() {
        // Forward navigation reuses the back behaviour, so both paths end in goNext or finishPage.
        onBackPressed();
    }

    /**
     * Holds the activity through a WeakReference so that the facade's reference to this listener
     * does not keep a finished activity reachable; once the reference is cleared, each event is
     * dropped.
     */
    public static class WeakActivityCallback implements UploadListener2 {

        public WeakReference<UploadManagerActivity> activityRef;

        public WeakActivityCallback(UploadManagerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStatus(int status) {

        }

        @Override
        public void onProgress2(ShareVideoInfo video, int progress) {
            UploadManagerActivity uploadManagerActivity = activityRef.get();
            if (uploadManagerActivity != null) {
                uploadManagerActivity.onTaskProgress(video, progress);
            }
        }

        @Override
        public void onSuccess(ShareVideoInfo video) {
            UploadManagerActivity uploadManagerActivity = activityRef.get();
            if (uploadManagerActivity != null) {
                uploadManagerActivity.onTaskCompleted(video);
            }
        }

        @Override
        public void onError9(ShareVideoInfo video, Throwable error) {
            UploadManagerActivity uploadManagerActivity = activityRef.get();
            if (uploadManagerActivity != null) {
                uploadManagerActivity.onTaskError(video, error);
            }
        }
    }


    private void onTaskCompleted(ShareVideoInfo video) {
        TaoPaiLog.info("onTaskCompleted: ");
        refreshTasks(video);
    }

    private void onTaskError(ShareVideoInfo video, Throwable error) {
        TaoPaiLog.info("onError: ");
        refreshTasks(video);
    }

    /**
     * Success and error change a task's state, not only its progress, so the whole copy is
     * reloaded from the facade first. The first task whose video equals the given one is then sent
     * to every listener.
     */
    private void refreshTasks(ShareVideoInfo video) {
        tasks.clear();
        tasks.addAll(taskManager.getTasks());
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        if (tasks != null) {
            for (TaskModel task : tasks) {
                if (task.video.equals(video)) {
                    if (listeners != null)
                        for (UploadProgressListener progressListener : listeners) {
                            progressListener.progress(task);
                        }
                    break;
                }
            }
        }
    }


    private void onTaskProgress(ShareVideoInfo video, int progress) {
        TaoPaiLog.info("onProgress() called with: video = [" + video + "], progress = [" + progress + "]");
        // Progress values -1 and -2 are skipped before any task is touched, so the stored progress
        // keeps its last other value.
        if (progress == -1 || progress == -2 || tasks == null) {
            return;
        }

        // Linear search by video equality: only the first matching task gets the new progress and
        // is pushed to each listener.
        for (TaskModel task : tasks) {
            if (task.video.equals(video)) {
                task.progress = progress;
                if (listeners != null) {
                    for (UploadProgressListener progressListener : listeners) {
                        progressListener.progress(task);
                    }
                }
                break;
            }
        }
    }


    @Override
    public void addProgressListener(UploadProgressListener progressListener) {
        // Registering the same listener twice still gives one callback per event, because a
        // listener already in the list is not added again.
        if (progressListener != null && !listeners.contains(progressListener)) {
            listeners.add(progressListener);
        }
    }


    /**
     * Keeps the fragment's default exception handling and also logs the Weex error code and
     * message.
     */
    public class RenderListener extends WeexPageFragment.RenderListener {
        @Override
        public void onException(com.taobao.weex.WXSDKInstance instance, String errCode, String msg) {
            super.onException(instance, errCode, msg);
            LogUtils2.logError("UploadManagerActivity", "onException: " + errCode + "s1" + msg);
        }
    }

    /**
     * =================================================================================================
     * ===================================================================================================
     * ==============================          注册重新上传的广播        ===================
     * ===================================================================================================
     * =================================================================================================
     */

    private LocalBroadcastManager broadcastManager;

    /**
     * Non-null only while registered; broadcastManager being non-null is what marks the receiver
     * as registered.
     */
    private BroadcastReceiver reuploadReceiver;

    private void registerReuploadReceiver() {
        // A new receiver is created on each registration after an unregister, because
        // unregisterReuploadReceiver drops the old one.
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(this);
            reuploadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // TextUtils.equals treats two nulls as equal, so a broadcast without this
                    // extra matches a task whose local video path is null.
                    String taskKey = intent.getStringExtra("taskKey");
                    // 有可能是重新上传需要重新添加到任务队列当中去
                    if (tasks != null)
                        for (TaskModel task : tasks) {
                            // 根据对应的taskKey进行任务的重新分配
                            if (TextUtils.equals(taskKey, task.video.mLocalVideoPath)) {
                                // The first matching task gets status 1 and is handed back to the
                                // facade; the local copy is not reloaded here.
                                task.status = 1;
                                taskManager.addTask(task);
                                break;
                            }
                        }
                }
            };
            // Only broadcasts with this action, sent through LocalBroadcastManager inside this
            // process, reach the receiver.
            broadcastManager.registerReceiver(reuploadReceiver, new IntentFilter(
                    "com.taobao.android.taopai.broadcast.reupload"));
        }
    }


    private void unregisterReuploadReceiver() {
        // Does nothing when no receiver is registered; clearing both fields lets the next
        // registerReuploadReceiver call register again.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(reuploadReceiver);
            reuploadReceiver = null;
            broadcastManager = null;
        }
    }

}
