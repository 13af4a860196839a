/*
 * Keeps a queue of video upload tasks, saves each one to its own file in a cache directory and
 * reports progress, success, errors and queue size to registered listeners. Callers create the
 * single instance with initialize and then reach it through getInstance; the constructor reloads
 * any saved tasks as retryable. A new task is written to disk, put at the head of the list and
 * started through ShareUploadFlow, whose result reaches an UploadObserver; retried tasks with
 * fromQianniu set go through GoodsVideoUploader and a QianniuTaskCallback instead. Success removes
 * the task from the list and from disk; failure leaves it in both and marks it failed.
 */
package com.taobao.taopai.business.module.upload;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bean.upload.TaskModel;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.util.Md5Utils;
import com.taobao.taopai.business.util.TPUTUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.LogUtils2;
import app.core.PublishListener;
import io.reactivex.schedulers.Schedulers;
import app.core.ShareResultCallback;

/**
 * Process-wide singleton. The task list and the cache files are kept in step, so a task is written
 * before it is queued and its file is deleted when it is removed.
 */
public class UploadTaskManager {

    /**
     * When this is set, each method forwards its arguments to ipc$dispatch and returns that result
     * instead of running its own body; the inner classes have their own copy.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "TaoPai_TaskManager";

    // 任务存储队列
    private final List<TaskModel> tasks = Collections.synchronizedList(new ArrayList<TaskModel>());
    /**
     * Listeners are called in insertion order on whatever thread raises the event; a null entry is
     * skipped while dispatching.
     */
    private final List<UploadListener2> listeners = Collections.synchronizedList(new ArrayList<UploadListener2>());

    /**
     * Starts at 0, so the first task created gets id 1. It is not saved, so ids begin again from 1
     * in each process, while tasks reloaded from disk keep their stored ids.
     */
    private final AtomicInteger taskIdCounter = new AtomicInteger();
    /**
     * Every file in this directory is read back as a task on startup, so it should hold nothing
     * but task files.
     */
    private File cacheDir;

    // 任务状态常量
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FAILD = 3;
    /**
     * Only tasks reloaded from disk are given this status; they are not started until retryTask is
     * called.
     */
    public static final int STATUS_RETRY = 4;

    /**
     * Stays null until initialize runs.
     */
    private static UploadTaskManager instance;

    /**
     * The directory is created and the saved tasks are loaded before the instance is published, so
     * getInstance never returns an instance with an empty, unloaded queue.
     */
    private UploadTaskManager(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!this.cacheDir.exists())
            this.cacheDir.mkdirs();
        this.loadTasksFromCache();
    }

    /**
     * Only the first call has any effect; a later call with a different directory is ignored and
     * the first directory stays in use.
     */
    public static synchronized void initialize(File cacheDir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;)V", new Object[]{cacheDir});
            return;
        }
        if (instance == null) {
            instance = new UploadTaskManager(cacheDir);
        }
    }

    /**
     * Not synchronized and does no lazy creation: it returns null if initialize has not run yet.
     */
    public static UploadTaskManager getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (UploadTaskManager) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/module/upload/o;", new Object[0]) : instance;
    }

    /**
     * Each file that deserializes to a TaskModel is added to the list; files that fail to read are
     * skipped and stay on disk. Tasks are added in whatever order listFiles returns, which has no
     * guaranteed order.
     */
    public synchronized void loadTasksFromCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // listFiles returns null when the directory is missing or cannot be read, and then nothing
        // is loaded.
        File[] files = this.cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                TaskModel task = readTaskFile(f);
                if (task != null) {
                    task.status = STATUS_RETRY;// 上次遗留的任务，标记为待重试
                    tasks.add(task);
                }
            }
        }
    }

    public synchronized int getTaskCount() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue() : tasks.size();
    }

    /**
     * Returns at once. The actual writes run on an RxJava io thread, one saveTaskToCache per task,
     * and an error is only logged.
     */
    public synchronized void syncTasksToCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Iterating over a copy keeps the background writes from clashing with adds or removes
        // made on the live list meanwhile.
        Observable.fromIterable(new ArrayList<TaskModel>(tasks)).subscribeOn(Schedulers.io()).subscribe(new Observer<TaskModel>() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onNext(TaskModel task) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{this, task});
                } else {
                    UploadTaskManager.this.saveTaskToCache(task);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSubscribe.(Lio/reactivex/disposables/Disposable;)V", new Object[]{this, d});
                }
            }

            @Override
            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                } else {
                    LogUtils2.logDebug(TAG, "syncTasksToCache onCompleted: ");
                }
            }

            @Override
            public void onError(Throwable e) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/Throwable;)V", new Object[]{this, e});
                } else {
                    LogUtils2.logDebug(TAG, " syncTasksToCache onError() called with: e = [" + e + "]");
                }
            }
        });
    }

    /**
     * Returns the live synchronized list, not a copy. Callers that iterate over it must
     * synchronize on it, and any change they make to it is never mirrored to disk.
     */
    public List<TaskModel> getTasks() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List) ipChange.ipc$dispatch("e.()Ljava/util/List;", new Object[]{this}) : tasks;
    }

    /**
     * Same queueing and flow as uploadVideoNow, with the task's status set before it starts.
     * Nothing happens when createTask returns null.
     */
    public void uploadNewVideo(final ShareVideoInfo video,
                               final GoodsListItemModel model,
                               PublishListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/module/upload/GoodsListItemModel;Ltb/eas;)V", new Object[]{this, video, model, listener});
            return;
        }
        TaskModel task = createTask(video, model, false, null);
        if (task != null) {
            task.status = STATUS_UPLOADING;

            ShareUploadFlow.upload(this, task.video, listener)
                    .subscribe(new UploadObserver(task));

            // The count is sent after the task is subscribed, and it includes the new task at
            // index 0.
            dispatchTaskCountChanged(tasks.size());
        }
    }

    /**
     * Same as uploadNewVideo, except that startTask sets the uploading status and the caller's
     * listener is passed on to the flow.
     */
    public void uploadVideoNow(final ShareVideoInfo video,
                               final GoodsListItemModel model,
                               PublishListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/module/upload/GoodsListItemModel;Ltb/eas;)V", new Object[]{this, video, model, listener});
            return;
        }
        //插入到首位开始上传
        TaskModel task = createTask(video, model, false, null);
        // A null video or a duplicate task makes createTask return null, and then nothing is
        // started and no count is sent.
        if (task != null) {
            startTask(task, listener);
            dispatchTaskCountChanged(tasks.size());
        }
    }

    /**
     * Returns the new task, or null when the video is null or the list already contains an equal
     * task. In the duplicate case the id counter has still advanced, so ids can skip numbers. The
     * file is written before the task goes into the list, so a task in the list always has a cache
     * file.
     */
    private TaskModel createTask(final ShareVideoInfo video,
                                 final GoodsListItemModel model,
                                 boolean fromQianniu,
                                 List<VideoTagInfo> tagInfos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TaskModel) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/module/upload/GoodsListItemModel;ZLjava/util/List;)Lcom/taobao/taopai/business/bean/upload/TaskModel;", new Object[]{this, video, model, new Boolean(fromQianniu), tagInfos});
        }
        TaskModel task = null;
        if (video != null) {
            TaskModel created = TaskModel.create(taskIdCounter.incrementAndGet(), video, model, fromQianniu, tagInfos);
            if (!tasks.contains(created)) {
                saveTaskToCache(created);
                tasks.add(0, created);// 插入到首位开始上传
                task = created;
            }
        }
        return task;
    }

    /**
     * A new GoodsVideoUploader is built on each call. The task's status is not changed here; the
     * outcome arrives through QianniuTaskCallback.
     */
    private void uploadQianniuTask(TaskModel task, final ShareVideoInfo video,
                                   final GoodsListItemModel model, List<VideoTagInfo> tagInfos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bean/upload/TaskModel;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/module/upload/GoodsListItemModel;Ljava/util/List;)V", new Object[]{this, task, video, model, tagInfos});
        } else {
            new GoodsVideoUploader(this).startUpload(model, video, tagInfos, new QianniuTaskCallback(task));
        }
    }

    /**
     * Marks the task as uploading and subscribes, so the flow's result reaches UploadObserver,
     * which then removes the task or marks it failed.
     */
    private void startTask(@NonNull TaskModel task, PublishListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bean/upload/TaskModel;Ltb/eas;)V", new Object[]{this, task, listener});
            return;
        }
        task.status = STATUS_UPLOADING;

        ShareUploadFlow.upload(this, task.video, listener)
                .subscribe(new UploadObserver(task));
    }

    /**
     * Uses the same name derivation as saveTaskToCache, so it removes exactly that task's file. A
     * file that is already gone is ignored, since the result of delete is not checked.
     */
    private void deleteCacheFile(TaskModel task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{this, task});
        } else {
            new File(cacheDir, getCacheFileName(task))
                    .delete();
        }
    }

    /**
     * Progress events with a null video are dropped; everything else passes straight to the
     * listeners without a range check.
     */
    public synchronized void onTaskProgress(ShareVideoInfo video, int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;I)V", new Object[]{this, video, new Integer(progress)});
        } else if (video != null) {
            dispatchProgress(video, progress);
        }
    }

    /**
     * Ties one task to one upload Single. Success removes the task; an error only changes its
     * status, so the task and its file stay in place and retryTask can run it again.
     */
    public class UploadObserver implements SingleObserver<ShareVideoInfo> {
        public static transient volatile IpChange $ipChange;
        public TaskModel task;

        public UploadObserver(@NonNull TaskModel task) {
            this.task = task;
        }

        @Override
        public void onSubscribe(Disposable d) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSubscribe.(Lio/reactivex/disposables/Disposable;)V", new Object[]{this, d});
            }
        }

        @Override
        public void onSuccess(ShareVideoInfo shareVideoInfo) {
            // Does no dispatch check of its own; onUploadComplete performs it.
            onUploadComplete(shareVideoInfo);
        }

        public void onUploadComplete(ShareVideoInfo video) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[]{this, video});
            } else {
                LogUtils2.logDebug(TAG, "onNext: ");
                // Sending 100 first means listeners see the final progress before the onSuccess
                // call made during removal.
                dispatchProgress(video, 100);
                LogUtils2.logError(TAG, "****onCompleted: ");
                UploadTaskManager.this.removeTask(task);
            }
        }

        @Override
        public void onError(Throwable e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Ljava/lang/Throwable;)V", new Object[]{this, e});
            } else {
                LogUtils2.logError(TAG, "onError: ", e);

                // The failed status lives only in memory; the file on disk is not rewritten, so
                // after a restart the task is marked for retry again.
                task.status = STATUS_FAILD;

                // A TaskThrowable only adds an extra log line; it goes to listeners the same way
                // as any other error.
                if (e instanceof TaskThrowable) {
                    LogUtils2.logError(TAG, "本地文件不存在！上传失败");
                }

                onTaskError(task.video, e);
            }
        }
    }

    /**
     * Null listeners and listeners that are already registered (by equals) are ignored, so each
     * one is notified at most once per event.
     */
    public void addListener(UploadListener2 listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/m;)V", new Object[]{this, listener});
        } else if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UploadListener2 listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/module/upload/m;)V", new Object[]{this, listener});
        } else {
            listeners.remove(listener);
        }
    }

    /**
     * Writes synchronously on the calling thread. A task with no video is skipped, and a second
     * save for the same local path replaces the earlier file.
     */
    public void saveTaskToCache(TaskModel task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{this, task});
        } else if (task != null && task.video != null) {
            File f = new File(cacheDir, getCacheFileName(task));
            writeTaskFile(f, task);
        }
    }

    /**
     * Uploads again the same task object that is already in the list, without creating a new one.
     * Tasks with fromQianniu set go through the goods uploader with their stored model and tags;
     * the rest go through startTask with no publish listener.
     */
    public void retryTask(TaskModel task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{this, task});
        } else if (task != null && task.video != null) {
            if (task.fromQianniu) {
                uploadQianniuTask(task, task.video, task.model, task.tagInfos);
            } else {
                startTask(task, null);
            }
        }
    }

    /**
     * Counterpart of UploadObserver for the goods upload path, with the same rules: failure keeps
     * the task, success removes it.
     */
    public class QianniuTaskCallback implements ShareResultCallback {
        public static transient volatile IpChange $ipChange;
        public TaskModel task;

        public QianniuTaskCallback(TaskModel task) {
            this.task = task;
        }

        @Override
        public void onShareFailure(ShareVideoInfo video, String id, Throwable throwable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, video, id, throwable});
            } else {
                LogUtils2.logError(TAG, "QianniuTaskImpl onError: ");
                task.status = STATUS_FAILD;
                // The error is reported against the stored task's video, not the video passed to
                // this callback.
                onTaskError(task.video, throwable);
            }
        }

        @Override
        public void onShareSuccess(ShareVideoInfo video, String id) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/String;)V", new Object[]{this, video, id});
                return;
            }
            LogUtils2.logError(TAG, "QianniuTaskImpl onCompleted: ");
            dispatchProgress(video, 100);
            // The task is removed from the list and from disk before the upload-success tracking
            // event is sent.
            removeTask(task);
            // 跟踪
            TPUTUtil.commitUploadSucceed(video.videoId, id, video.srcScene, video.templateId, video.itemIds, video.bizScene);
        }
    }

    private void onTaskError(ShareVideoInfo video, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/Throwable;)V", new Object[]{this, video, throwable});
        } else {
            dispatchError(video, throwable);
        }
    }

    /**
     * Can be called for any task, not only one that finished uploading, and listeners still
     * receive onSuccess for it. Removing a task that is not in the list still deletes its file and
     * notifies listeners.
     */
    public void removeTask(TaskModel task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{this, task});
        } else {
            tasks.remove(task);
            deleteCacheFile(task);
            notifyTaskRemoved(task);
        }
    }

    /**
     * When the task or its video is null, neither onSuccess nor the count update is sent.
     */
    private void notifyTaskRemoved(TaskModel task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{this, task});
        } else if (task != null && task.video != null) {
            // The size is read once before the loop, so a listener that is added or removed during
            // dispatch can shift the indexes that follow.
            final int size = listeners.size();
            for (int i = 0; i < size; i++) {
                UploadListener2 item = listeners.get(i);
                if (item != null) {
                    item.onSuccess(task.video);
                }
            }
            dispatchTaskCountChanged(tasks.size());
        }
    }

    /**
     * Sends the same progress value to every listener; the call sites pass either the upload's own
     * progress or a final 100.
     */
    private void dispatchProgress(@NonNull ShareVideoInfo video, int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;I)V", new Object[]{this, video, new Integer(progress)});
            return;
        }
        final int size = listeners.size();
        for (int i = 0; i < size; i++) {
            UploadListener2 uploadListener2 = listeners.get(i);
            if (uploadListener2 != null) {
                uploadListener2.onProgress2(video, progress);
            }
        }
    }

    /**
     * Errors with a null video are dropped and never reach listeners.
     */
    private void dispatchError(ShareVideoInfo video, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/Throwable;)V", new Object[]{this, video, throwable});
            return;
        }
        if (video != null) {
            final int size = listeners.size();
            for (int i = 0; i < size; i++) {
                UploadListener2 item = listeners.get(i);
                if (item != null) {
                    item.onError9(video, throwable);
                }
            }
        }
    }

    /**
     * The count is computed by the caller before this runs, so a change made concurrently may not
     * be reflected in it.
     */
    private void dispatchTaskCountChanged(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(count)});
            return;
        }
        LogUtils2.logDebug(TAG, "dispatchOnTaskCountChanged() called with: count = [" + count + "]");
        final int size = listeners.size();
        for (int i = 0; i < size; i++) {
            UploadListener2 item = listeners.get(i);
            if (item != null) {
                item.onStatus(count);
            }
        }
    }

    /**
     * Uses Java serialization, so TaskModel and everything it references must be Serializable.
     * Only the outer stream is closed when it exists, because closing it also closes the file
     * stream. Failures are logged and not rethrown, so the caller cannot tell whether the file was
     * written.
     */
    private static void writeTaskFile(File file, TaskModel task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{file, task});
            return;
        }
        ObjectOutputStream output = null;
        FileOutputStream fileOutput = null;
        try {
            fileOutput = new FileOutputStream(file);
            output = new ObjectOutputStream(fileOutput);
            output.writeObject(task);
        } catch (IOException e) {
            LogUtils2.logError(TAG, "failed to save file", e);
        } finally {
            try {
                if (output != null) {
                    output.close();
                } else if (fileOutput != null) {
                    fileOutput.close();
                }
            } catch (IOException e) {
                LogUtils2.logError(TAG, "failed to close file", e);
            }
        }
    }

    /**
     * Returns null when the file cannot be read or deserialized; such files are left on disk. A
     * file that deserializes to some other type is deleted.
     */
    private static TaskModel readTaskFile(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TaskModel) ipChange.ipc$dispatch("b.(Ljava/io/File;)Lcom/taobao/taopai/business/bean/upload/TaskModel;", new Object[]{file});
        }
        ObjectInputStream input = null;
        FileInputStream fileInput = null;
        try {
            fileInput = new FileInputStream(file);
            input = new ObjectInputStream(fileInput);
            Object obj = input.readObject();
            if (obj instanceof TaskModel) {
                return (TaskModel) obj;
            } else {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The name is the MD5 of the local video path, so it stays the same across restarts and two
     * tasks for the same file share one cache entry.
     */
    private static String getCacheFileName(TaskModel task) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("f.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)Ljava/lang/String;", new Object[]{task}) : (task != null && task.video != null) ? Md5Utils.md5(task.video.mLocalVideoPath) : "";
    }

}
