/*
 * Keeps the list of video upload tasks, stores each one as a serialized file in a storage
 * directory, and runs each upload. init builds the one shared instance, and its constructor
 * restores any stored tasks before getInstance is used. submit turns a ShareVideoInfo into a
 * TaskModel, writes it to disk and starts VideoPublisher.uploadAndSave. The inner TaskSubscriber
 * receives the outcome. A success reports progress 100 and then removeTask drops the task from
 * memory and disk. A failure marks the task failed and reports the error, and the task stays
 * listed and stored.
 */
package com.taobao.taopai.business.module.upload;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bean.upload.TaskModel;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.util.Md5Utils;
import com.taobao.taopai.tracking.TrackingLogger;

import app.media.Logger7;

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

public class TaskManager {
    /**
     * Static hook. When it is non-null, each method that reads it passes a signature string and
     * its arguments to ipc$dispatch and skips its own body. Non-static methods pass this as the
     * first argument, and methods with a result return what the dispatch returns.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Values written to TaskModel.status: startUpload sets 1, loadTasks sets 4 on restored tasks,
     * and TaskSubscriber.onError sets 3. Codes 0 and 2 are not set by any code in this class.
     */
    public static final int STATUS_FAILD = 3;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_RETRY = 4;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_WAITING = 0;
    /**
     * Set once by init. Until then getInstance returns null.
     */
    private static TaskManager instance;
    /**
     * Starts at 0, so the first task created by createTask gets id 1. The id is then passed to
     * TaskModel.create.
     */
    private final AtomicInteger idCounter;
    private final List<Object> listeners;
    private File storageDir;
    /**
     * Synchronized list. New tasks go in at index 0, so the newest comes first, while tasks
     * restored by loadTasks are added at the end in directory-listing order.
     */
    private final List<TaskModel> tasks;

    /**
     * Private, so it is reached only through init. The directory must exist before loadTasks lists
     * it, which is why mkdirs runs first.
     */
    private TaskManager(File file) {
        this.idCounter = new AtomicInteger();
        this.tasks = Collections.synchronizedList(new ArrayList());
        this.listeners = Collections.synchronizedList(new ArrayList());
        this.storageDir = file;
        if (!this.storageDir.exists()) {
            this.storageDir.mkdirs();
        }
        loadTasks();
    }

    /**
     * The first call decides the storage directory. Any later call finds instance set and ignores
     * its argument, even if that is a different directory.
     */
    public static synchronized void init(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;)V", new Object[]{file});
            return;
        }
        synchronized (TaskManager.class) {
            if (instance == null) {
                instance = new TaskManager(file);
            }
        }
    }

    /**
     * Returns null if init has not run, so callers must call init first.
     */
    public static TaskManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TaskManager) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/module/upload/a;", new Object[0]);
        }
        return instance;
    }

    /**
     * Reads every file in the storage directory back into the task list. listFiles returns null
     * when the directory cannot be listed, and then no tasks are loaded. Files that fail to
     * deserialize come back as null and are skipped.
     */
    public synchronized void loadTasks() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        File[] listFiles = this.storageDir.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                TaskModel readTaskFile = readTaskFile(file);
                if (readTaskFile != null) {
                    // A restored task is marked retry (4), whatever status it was saved with. This
                    // method does not start its upload.
                    readTaskFile.status = 4;
                    this.tasks.add(readTaskFile);
                }
            }
        }
    }

    /**
     * Does nothing when createTask returns null, that is, when info is null or an equal task is
     * already listed. Otherwise it starts the upload and then reports the new list size.
     */
    public void submit(ShareVideoInfo shareVideoInfo, TrackingLogger tracker) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;)V", new Object[]{this, shareVideoInfo, tracker});
            return;
        }
        // No tags are passed, so the model is created with a null tag list.
        TaskModel createTask = createTask(shareVideoInfo, null);
        if (createTask != null) {
            startUpload(createTask, tracker);
            dispatchTaskCount(this.tasks.size());
        }
    }

    private TaskModel createTask(ShareVideoInfo info, List<VideoTagInfo> tags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TaskModel) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/util/List;)Lcom/taobao/taopai/business/bean/upload/TaskModel;", new Object[]{this, info, tags});
        } else if (info == null) {
            return null;
        } else {
            // Takes a fresh id even if the model is then dropped as a duplicate, so ids can have
            // gaps.
            TaskModel create = TaskModel.create(this.idCounter.incrementAndGet(), info, tags);
            // Duplicate detection uses TaskModel's equals. The newly built model is compared
            // against every listed task.
            if (this.tasks.contains(create)) {
                return null;
            }
            // The file is written before the task joins the list. saveTask names the file by the
            // hash of the video's local path.
            saveTask(create);
            this.tasks.add(0, create);
            return create;
        }
    }

    /**
     * model must be non-null, because its status is set without a check.
     */
    private void startUpload(@NonNull TaskModel model, TrackingLogger tracker) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bean/upload/TaskModel;Lcom/taobao/taopai/tracking/u;)V", new Object[]{this, model, tracker});
            return;
        }
        // The status is set before subscribing. A Single that fails at once would otherwise have
        // its failed status (3, set in onError) overwritten by this line.
        model.status = 1;
        VideoPublisher.uploadAndSave(this, model.video, tracker).subscribe(new TaskSubscriber(model));
    }

    /**
     * Finds the file by the same name saveTask used, so this removes that task's stored copy. The
     * delete result is not checked.
     */
    private void deleteTaskFile(TaskModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{this, model});
            return;
        }
        new File(this.storageDir, taskFileName(model)).delete();
    }

    /**
     * Public entry for progress from outside. A null info is ignored, and the method is
     * synchronized on the manager.
     */
    public synchronized void updateProgress(ShareVideoInfo shareVideoInfo, int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;I)V", new Object[]{this, shareVideoInfo, new Integer(progress)});
        } else if (shareVideoInfo != null) {
            notifyProgress(shareVideoInfo, progress);
        }
    }

    private void reportError(ShareVideoInfo shareVideoInfo, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/Throwable;)V", new Object[]{this, shareVideoInfo, throwable});
        } else {
            notifyError(shareVideoInfo, throwable);
        }
    }

    /**
     * Static bridge that takes the manager explicitly. TaskSubscriber.onError uses it to reach the
     * private reportError.
     */
    public static void dispatchError(TaskManager taskManager, ShareVideoInfo shareVideoInfo, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/a;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/Throwable;)V", new Object[]{taskManager, shareVideoInfo, throwable});
            return;
        }
        taskManager.reportError(shareVideoInfo, throwable);
    }

    private void notifyProgress(@NonNull ShareVideoInfo info, int progress) {
        IpChange ipChange = $ipChange;
        int next = 0;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;I)V", new Object[]{this, info, new Integer(progress)});
            return;
        }
        int size = this.listeners.size();
        while (true) {
            int index = next;
            if (index < size) {
                Object listener = this.listeners.get(index);
                next = index + 1;
            } else {
                return;
            }
        }
    }

    /**
     * Static bridge to the private notifyProgress. TaskSubscriber uses it to send progress 100 on
     * success.
     */
    public static void dispatchProgress(TaskManager taskManager, ShareVideoInfo shareVideoInfo, int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/a;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;I)V", new Object[]{taskManager, shareVideoInfo, new Integer(progress)});
            return;
        }
        taskManager.notifyProgress(shareVideoInfo, progress);
    }

    /**
     * Skips models with no video, since the file name comes from the video's local path. Saving
     * again under the same path overwrites the earlier file.
     */
    public void saveTask(TaskModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{this, model});
        } else if (model != null && model.video != null) {
            writeTaskFile(new File(this.storageDir, taskFileName(model)), model);
        }
    }

    /**
     * Takes the task out of memory first, then off disk, then notifies, so the count sent by
     * notifyTaskRemoved already leaves this task out.
     */
    public void removeTask(TaskModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{this, model});
            return;
        }
        this.tasks.remove(model);
        deleteTaskFile(model);
        notifyTaskRemoved(model);
    }

    /**
     * Only a model with a video leads to a count update. For a null model or video, the list and
     * file changes in removeTask still happen but no count is dispatched.
     */
    private void notifyTaskRemoved(TaskModel model) {
        IpChange ipChange = $ipChange;
        int next = 0;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{this, model});
        } else if (model != null && model.video != null) {
            int size = this.listeners.size();
            while (true) {
                int index = next;
                if (index < size) {
                    Object listener = this.listeners.get(index);
                    next = index + 1;
                } else {
                    dispatchTaskCount(this.tasks.size());
                    return;
                }
            }
        }
    }

    private void notifyError(ShareVideoInfo info, Throwable t) {
        IpChange ipChange = $ipChange;
        int next = 0;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/Throwable;)V", new Object[]{this, info, t});
        } else if (info == null) {
        } else {
            int size = this.listeners.size();
            while (true) {
                int index = next;
                if (index < size) {
                    Object listener = this.listeners.get(index);
                    next = index + 1;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Logs the new task count under the TaoPai_TaskManager tag. Callers pass tasks.size() taken
     * after their change to the list.
     */
    private void dispatchTaskCount(int count) {
        IpChange ipChange = $ipChange;
        int next = 0;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(count)});
            return;
        }
        Logger7.logDebug("TaoPai_TaskManager", "dispatchOnTaskCountChanged() called with: count = [" + count + "]");
        int size = this.listeners.size();
        while (true) {
            int index = next;
            if (index >= size) {
                return;
            }
            Object listener = this.listeners.get(index);
            next = index + 1;
        }
    }

    /**
     * Writes the model with Java serialization, so TaskModel and all it holds must be
     * Serializable. Otherwise writeObject throws an IOException, which is logged here like any
     * other write failure and not passed on.
     */
    private static void writeTaskFile(File taskFile, TaskModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Lcom/taobao/taopai/business/bean/upload/TaskModel;)V", new Object[]{taskFile, model});
            return;
        }
        ObjectOutputStream out = null;
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(taskFile);
            out = new ObjectOutputStream(fileOut);
            out.writeObject(model);
        } catch (IOException e) {
            Logger7.logError("TaoPai_TaskManager", "failed to save file", e);
        } finally {
            // Closing the ObjectOutputStream also closes the file stream under it. The raw stream
            // is closed directly only when the object stream could not be created.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger7.logError("TaoPai_TaskManager", "failed to close file", e);
                }
            } else if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    Logger7.logError("TaoPai_TaskManager", "failed to close file", e);
                }
            }
        }
    }

    /**
     * Returns null on any IOException or ClassNotFoundException and leaves that file on disk. Any
     * other Throwable is thrown on after the stream is closed, so it escapes loadTasks and the
     * constructor.
     */
    private static TaskModel readTaskFile(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TaskModel) ipChange.ipc$dispatch("b.(Ljava/io/File;)Lcom/taobao/taopai/business/bean/upload/TaskModel;", new Object[]{file});
        }
        TaskModel taskModel = null;
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            Object readObject = objectInputStream.readObject();
            // Only a TaskModel is kept. A file holding any other type of object is deleted, so
            // loadTasks will not meet it again.
            if (readObject instanceof TaskModel) {
                taskModel = (TaskModel) readObject;
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                file.delete();
                try {
                    objectInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (IOException e3) {
            // Here taskModel is still null, so the caller gets null. If only the file stream was
            // opened, that stream is closed instead.
            e3.printStackTrace();
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            } else if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        } catch (ClassNotFoundException e5) {
            e5.printStackTrace();
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            throw th;
        }
        return taskModel;
    }

    /**
     * Names a task file by the MD5 of the video's local path, so two tasks with the same path
     * share one file. The name is empty when the task or its video is null, a case saveTask never
     * reaches because it checks both first.
     */
    private static String taskFileName(TaskModel task) {
        IpChange ipChange = $ipChange;
        return (ipChange != null && ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/bean/upload/TaskModel;)Ljava/lang/String;", new Object[]{task})
                : (task == null || task.video == null)
                ? "" : Md5Utils.md5(task.video.mLocalVideoPath);
    }

    /**
     * Observes the Single from VideoPublisher.uploadAndSave for one task. Being an inner class, it
     * reaches the manager through TaskManager.this.
     */
    public class TaskSubscriber implements SingleObserver {
        public static transient volatile IpChange $ipChange;
        public TaskModel task;

        /**
         * Sends progress 100 before removeTask. This order makes the final progress go out while
         * the task is still listed and stored.
         */
        public void onUploadSuccess(ShareVideoInfo entry) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[]{this, entry});
                return;
            }
            Logger7.logDebug("TaoPai_TaskManager", "onNext: ");
            TaskManager.dispatchProgress(TaskManager.this, entry, 100);
            Logger7.logError("TaoPai_TaskManager", "****onCompleted: ");
            TaskManager.this.removeTask(this.task);
        }

        public TaskSubscriber(@NonNull TaskModel task) {
            this.task = task;
        }

        @Override
        public void onSubscribe(Disposable d) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSubscribe.(Lio/reactivex/disposables/Disposable;)V", new Object[]{this, d});
            }
        }

        /**
         * The success value is cast to ShareVideoInfo, so the Single must emit that type or a
         * ClassCastException follows.
         */
        @Override
        public void onSuccess(Object t) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccess.(Ljava/lang/Object;)V", new Object[]{this, t});
            } else {
                onUploadSuccess((ShareVideoInfo) t);
            }
        }

        /**
         * The task is marked failed (3) but stays in the list and on disk. The error is sent on
         * with the task's own video info, not with a value taken from the exception.
         */
        @Override
        public void onError(Throwable e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onError.(Ljava/lang/Throwable;)V", new Object[]{this, e});
                return;
            }
            Logger7.logError("TaoPai_TaskManager", "onError: ", e);
            this.task.status = 3;
            // A TaskThrowable gets an extra log line about the local file. Every error still goes
            // through the same dispatch below.
            if (e instanceof TaskThrowable) {
                Logger7.logError("TaoPai_TaskManager", "本地文件不存在！上传失败");
            }
            TaskManager.dispatchError(TaskManager.this, this.task.video, e);
        }
    }
}
