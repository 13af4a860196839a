/*
 * Uploads a dump file through the uploader library. upload wraps the caller's listener in
 * ForwardingListener, builds an UploadTask from a DumpInfo and runs it on the calling thread.
 * UploadTask copies the DumpInfo fields when it is built, then presents them to the library
 * through an anonymous i task whose getters read those copies and whose file type is fixed.
 * ForwardingListener passes each callback to the wrapped listener, adding counters for success and
 * failure and a log line for failures. CoverageUploader is a lazily created singleton that keeps
 * no state of its own, and each method first defers to the static $ipChange dispatcher when one is
 * set.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.uploader.export.d;
import com.uploader.export.e;
import com.uploader.export.g;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.l;

import java.util.HashMap;
import java.util.Map;

public class CoverageUploader {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CoverageUploader instance = null;

    private CoverageUploader() {
    }

    /**
     * Wraps a d listener and passes each callback through with the same arguments; onSuccess and
     * onFailure first record counters, so these metrics are kept whatever listener the caller
     * supplies.
     */
    public static class ForwardingListener implements d {
        public static transient volatile IpChange $ipChange;
        /**
         * Receives every event after this wrapper has done its own counting and logging.
         */
        @NonNull
        private final d delegate;

        public ForwardingListener(@NonNull d listener) {
            this.delegate = listener;
        }

        @Override
        public void onWait(i task) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.delegate.onWait(task);
                return;
            }
            ipChange.ipc$dispatch("onWait.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        }

        @Override
        public void onStart(i task) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.delegate.onStart(task);
                return;
            }
            ipChange.ipc$dispatch("onStart.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        }

        @Override
        public void onResume(i task) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.delegate.onResume(task);
                return;
            }
            ipChange.ipc$dispatch("onResume.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        }

        @Override
        public void onPause(i task) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.delegate.onPause(task);
                return;
            }
            ipChange.ipc$dispatch("onPause.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        }

        @Override
        public void onSuccess(i task, e result) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Counted before delegating, so upload_success is recorded even if the delegate
                // throws. With CoverageDumpTask's callback, one upload commits both upload_success
                // and dump_success.
                AppMonitor.Counter.commit("CodeTrack", "dexcoco", "upload_success", 1.0d);
                this.delegate.onSuccess(task, result);
                return;
            }
            ipChange.ipc$dispatch("onSuccess.(Lcom/uploader/export/i;Lcom/uploader/export/e;)V", new Object[]{this, task, result});
        }

        @Override
        public void onFailure(i task, j error) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Logs fields a and c of the error, then counts upload_fail, all before the
                // delegate sees the failure.
                Log.e("CodeTrack_Data_Uploader", "onFailure, errorCode: " + error.a + ", errorInfo:" + error.c);
                AppMonitor.Counter.commit("CodeTrack", "dexcoco", "upload_fail", 1.0d);
                this.delegate.onFailure(task, error);
                return;
            }
            ipChange.ipc$dispatch("onFailure.(Lcom/uploader/export/i;Lcom/uploader/export/j;)V", new Object[]{this, task, error});
        }

        @Override
        public void onCancel(i task) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.delegate.onCancel(task);
                return;
            }
            ipChange.ipc$dispatch("onCancel.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        }

        @Override
        public void onProgress(i task, int progress) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                String message = "onProgress " + String.valueOf(progress);
                this.delegate.onProgress(task, progress);
                return;
            }
            ipChange.ipc$dispatch("onProgress.(Lcom/uploader/export/i;I)V", new Object[]{this, task, Integer.valueOf(progress)});
        }
    }

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static CoverageUploader getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (instance == null) {
                synchronized (CoverageUploader.class) {
                    if (instance == null) {
                        instance = new CoverageUploader();
                    }
                }
            }
            return instance;
        }
        return (CoverageUploader) ipChange.ipc$dispatch("a.()Ltb/dix;", new Object[0]);
    }

    public void upload(@NonNull Context context, @NonNull DumpInfo dumpInfo, @NonNull d listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // run is called directly, so the task is built on the caller's thread; uploadAsync on
            // the g from l.a() returns without waiting, and results arrive later through the
            // wrapped listener.
            new UploadTask(dumpInfo, l.a(), new ForwardingListener(listener)).run();
        } else {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/diw;Lcom/uploader/export/d;)V", new Object[]{this, context, dumpInfo, listener});
        }
    }

    /**
     * Holds a snapshot of one DumpInfo plus the uploader and listener to use; run builds the task
     * object the library uploads.
     */
    public static class UploadTask implements Runnable {
        public static transient volatile IpChange $ipChange;
        private String filePath;
        private String bizType;
        private String path;
        private String fileName;
        private g uploader;
        private d listener;

        /**
         * These static accessors let the anonymous task in run read this task's private fields;
         * each one also defers to the dispatcher when it is set.
         */
        public static String bizTypeOf(UploadTask uploadTask) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return uploadTask.bizType;
            }
            return (String) ipChange.ipc$dispatch("a.(Ltb/dix$a;)Ljava/lang/String;", new Object[]{uploadTask});
        }

        public static String filePathOf(UploadTask uploadTask) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return uploadTask.filePath;
            }
            return (String) ipChange.ipc$dispatch("b.(Ltb/dix$a;)Ljava/lang/String;", new Object[]{uploadTask});
        }

        public static String fileNameOf(UploadTask uploadTask) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return uploadTask.fileName;
            }
            return (String) ipChange.ipc$dispatch("c.(Ltb/dix$a;)Ljava/lang/String;", new Object[]{uploadTask});
        }

        public static String pathOf(UploadTask uploadTask) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return uploadTask.path;
            }
            return (String) ipChange.ipc$dispatch("d.(Ltb/dix$a;)Ljava/lang/String;", new Object[]{uploadTask});
        }

        /**
         * Fields are copied now, so setter calls on dumpInfo after construction do not change this
         * upload.
         */
        public UploadTask(@NonNull DumpInfo dumpInfo, g uploader, d listener) {
            this.filePath = dumpInfo.getFilePath();
            this.bizType = dumpInfo.getBizType();
            this.path = dumpInfo.getPath();
            this.fileName = dumpInfo.getFileName();
            this.uploader = uploader;
            this.listener = listener;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            // Each getter reads back through the static accessors, so the library sees the values
            // copied in the constructor.
            i task = new i() {
                public static transient volatile IpChange $ipChange;

                @Override
                @NonNull
                public String getBizType() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        return (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
                    }
                    return UploadTask.bizTypeOf(UploadTask.this);
                }

                @Override
                @NonNull
                public String getFilePath() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        return (String) ipChange.ipc$dispatch("getFilePath.()Ljava/lang/String;", new Object[]{this});
                    }
                    return UploadTask.filePathOf(UploadTask.this);
                }

                @Override
                public Map<String, String> getMetaInfo() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        return (Map<String, String>) ipChange.ipc$dispatch("getMetaInfo.()Ljava/util/Map;", new Object[]{this});
                    }
                    // A new map is built on each call. For example, fileName "coverage.cx" and
                    // path "p" give {filename=coverage.cx, path=p}; a null field is stored as a
                    // null value, because HashMap accepts nulls.
                    Map<String, String> metaInfo = new HashMap<>();
                    metaInfo.put("filename", UploadTask.fileNameOf(UploadTask.this));
                    metaInfo.put("path", UploadTask.pathOf(UploadTask.this));
                    return metaInfo;
                }

                @Override
                public String getFileType() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        return (String) ipChange.ipc$dispatch("getFileType.()Ljava/lang/String;", new Object[]{this});
                    }
                    // The same type is returned whatever the file is called, so coverage.cx is
                    // still reported as ".log".
                    return ".log";
                }
            };
            // The third argument is passed as null; the call returns at once, and progress and
            // results reach only this.listener.
            this.uploader.uploadAsync(task, this.listener, null);
        }
    }
}
