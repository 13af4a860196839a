/*
 * Deduplicates file downloads by url: the first task queued for a url starts one asynchronous
 * network request, and later tasks for the same url join that url's waiting list in the map. A
 * DownloadCallback streams the response bytes into a temporary file in the task's directory and
 * reports progress to every listener on that url's list. When the download finishes, it either
 * hands the file to each listener as a success or deletes the file and reports failure. Both
 * outcomes remove the url from the map, so a later task for it starts a fresh download. Code that
 * reads or changes the map first locks on the map itself.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import anetwork.channel.degrade.DegradableNetwork;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadTaskManager {
    /**
     * When this field is set, each method here passes its signature and arguments to this object
     * and returns that result instead of running its own body; the nested classes follow the same
     * pattern.
     */
    public static transient volatile IpChange $ipChange;
    private static volatile DownloadTaskManager instance;
    /**
     * Maps each url with a download in flight to the tasks waiting on it; addTask adds entries,
     * and they are removed only when that url's download succeeds or fails.
     */
    private final HashMap<String, List<DownloadTask>> tasks;
    private Context context;

    private DownloadTaskManager(Context context) {
        super();
        this.tasks = new HashMap<>();
        // Keeps the application context, so the singleton holds no reference to whatever context
        // the first caller passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Lets the inner callback reach the map and lock on it; callers synchronize on the returned
     * map before reading or changing it.
     */
    public static HashMap tasksOf(DownloadTaskManager manager) {
        return manager.tasks;
    }

    public static DownloadTaskManager getInstance(Context context) {
        IpChange change = DownloadTaskManager.$ipChange;
        if (change != null) {
            return (DownloadTaskManager) change.ipc$dispatch("a.(Landroid/content/Context;)Ltb/dta;", new Object[]{context});
        }

        // Double-checked locking on the volatile field: only the first call builds the instance,
        // and the context given to later calls is ignored.
        if (DownloadTaskManager.instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (DownloadTaskManager.instance == null) {
                    DownloadTaskManager.instance = new DownloadTaskManager(context);
                }
            }
        }

        return DownloadTaskManager.instance;
    }

    public void addTask(DownloadTask task) {
        IpChange change = DownloadTaskManager.$ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/dta$c;)V", new Object[]{this, task});
            return;
        }

        // A task with no url or no target directory is dropped with a warning, and its listener is
        // never called.
        if (task == null || TextUtils.isEmpty(task.url) || TextUtils.isEmpty(task.dir)) {
            LogUtils2.logWarn("DownloadTaskManager", "[DownloadTaskManager addTask] skip add download task.");
            return;
        }

        synchronized (this.tasks) {
            List<DownloadTask> list = this.tasks.get(task.url);
            // DownloadTask does not override equals, so contains compares by identity: adding the
            // same object twice is ignored, but two separate tasks with equal fields are both
            // kept.
            if (list != null && !list.isEmpty()) {
                if (!list.contains(task)) {
                    list.add(task);
                }
            }
            else {
                // only the first task for a url starts a download; later ones wait for its result
                List<DownloadTask> newList = new ArrayList<>();
                newList.add(task);
                this.tasks.put(task.url, newList);
                // The request is sent while the map lock is held, so the list is already in place
                // before any callback can look it up.
                DegradableNetwork network = new DegradableNetwork(this.context);
                anetwork.channel.entity.e request = new anetwork.channel.entity.e(task.url);
                // The whole download uses the first task's directory, suffix and tag; tasks that
                // join later only contribute their listeners.
                DownloadCallback callback = new DownloadCallback(this.context, task.url, task.dir, task.suffix, task.tag);
                network.asyncSend(request, null, null, callback);
            }
        }
    }

    /**
     * One caller's request for a url's file; several tasks may share a url, and all of them
     * receive the same downloaded file.
     */
    public static class DownloadTask {
        public static transient volatile IpChange $ipChange;
        public String url;
        public String dir;
        public DownloadListener listener;
        public String suffix;
        public int tag;

        public DownloadTask(String url, String dir, DownloadListener listener, String suffix, int tag) {
            this.url = url;
            this.dir = dir;
            this.listener = listener;
            this.suffix = suffix;
            this.tag = tag;
        }
    }

    /**
     * The callback calls these methods while it holds the manager's map lock.
     */
    public interface DownloadListener {
        void onProgress(int percent);

        void onFailure(String url, int tag);

        void onSuccess(String url, File file, int tag);
    }

    public class DownloadCallback implements anetwork.channel.d.a, anetwork.channel.d.c, anetwork.channel.d.d_2 {
        public static transient volatile IpChange $ipChange;
        private OutputStream outputStream;
        private int responseCode;
        /**
         * The declared Content-Length, or 0 when it is missing or unparseable; 0 turns off both
         * the progress reports and the short-file check.
         */
        private long contentLength;
        private String url;
        private int tag;
        private File dir;
        private File tempFile;
        private long receivedBytes;
        /**
         * Set when the temp file cannot be opened or a chunk cannot be written, and it forces
         * onFinished to report failure.
         */
        private boolean writeFailed;

        public DownloadCallback(Context context, String url, String dir, String suffix, int tag) {
            this.url = url;
            this.tag = tag;
            // If creating the directory or the temp file throws, tempFile stays null: no bytes are
            // written, and onFinished reports failure.
            try {
                this.dir = new File(dir);
                TaopaiFileUtils.ensureDirectory(this.dir);
                // createTempFile inserts a generated name between the prefix and the suffix, so
                // concurrent downloads into one directory get distinct files.
                this.tempFile = File.createTempFile("taopai", suffix, this.dir);
            } catch (IOException ex) {
                LogUtils2.logError("DownloadTaskManager", ex.toString());
            }
            this.receivedBytes = 0L;
        }

        @Override
        public boolean onResponseCode(int code, Map<String, List<String>> headers, Object context) {
            boolean result = false;
            IpChange change = DownloadCallback.$ipChange;
            if (change != null) {
                result = ((Boolean) change.ipc$dispatch("onResponseCode.(ILjava/util/Map;Ljava/lang/Object;)Z",
                        new Object[]{this, new Integer(code), headers, context})).booleanValue();
            }
            else {
                LogUtils2.logDebug("DownloadTaskManager", "[onResponseCode] code:" + code + " header" + headers);
                // The code is only stored here; onFinished checks it after the whole body has
                // arrived.
                this.responseCode = code;
                this.contentLength = parseContentLength(headers);
            }
            return result;
        }

        @Override
        public void a(anetwork.channel.e.b event, Object context) {
            IpChange change = DownloadCallback.$ipChange;
            if (change != null) {
                change.ipc$dispatch("a.(Lanetwork/channel/e$b;Ljava/lang/Object;)V", new Object[]{this, event, context});
                return;
            }

            // The output stream is opened on the first data chunk and only once; if opening fails,
            // later chunks are still counted but are not written.
            if (this.outputStream == null && this.tempFile != null) {
                try {
                    this.outputStream = new FileOutputStream(this.tempFile);
                } catch (FileNotFoundException ex) {
                    this.writeFailed = true;
                    LogUtils2.logError("DownloadTaskManager", ex.toString());
                }
            }

            if (event != null) {
                int size = event.getSize();
                try {
                    if (this.outputStream != null) {
                        this.outputStream.write(event.getBytedata(), 0, size);
                    }
                } catch (IOException ex) {
                    this.writeFailed = true;
                    LogUtils2.logError("DownloadTaskManager", ex.toString());
                }
                // Bytes are counted even when the write failed, so progress follows the network
                // data rather than what reached disk.
                this.receivedBytes = size + this.receivedBytes;
                if (this.contentLength > 0L) {
                    // Multiplying by 100 in long arithmetic before dividing keeps the precision:
                    // 500 of 2000 bytes gives 100*500/2000 = 25.
                    int percent = (int) (100L * this.receivedBytes / this.contentLength);
                    synchronized (DownloadTaskManager.tasksOf(DownloadTaskManager.this)) {
                        List list = (List) DownloadTaskManager.tasksOf(DownloadTaskManager.this).get(this.url);
                        if (list != null) {
                            for (DownloadTask task : (List<DownloadTask>) list) {
                                if (task.listener != null) {
                                    task.listener.onProgress(percent);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFinished(anetwork.channel.e.a event, Object context) {
            IpChange change = DownloadCallback.$ipChange;
            if (change != null) {
                change.ipc$dispatch("onFinished.(Lanetwork/channel/e$a;Ljava/lang/Object;)V", new Object[]{this, event, context});
                return;
            }

            // The stream is flushed and closed before the file length is read, so all buffered
            // bytes are counted.
            if (this.outputStream != null) {
                try {
                    this.outputStream.flush();
                    this.outputStream.close();
                    this.outputStream = null;
                } catch (IOException ex) {
                    LogUtils2.logError("DownloadTaskManager", "[onFinished] " + ex.toString());
                }
            }

            if (this.tempFile != null && this.tempFile.exists()) {
                // Any status other than 200 deletes the file and fails every task waiting on this
                // url.
                if (this.responseCode != 200) {
                    LogUtils2.logError("DownloadTaskManager",
                            "[onFinished] Error, http respond code is not 200, retCode: " + this.responseCode
                            + ", delete tmp file path:" + this.tempFile.getAbsolutePath());
                    this.tempFile.delete();
                    notifyFailure();
                }
                else {
                    long length = this.tempFile.length();
                    // A file whose chunks could not all be written, or one shorter than the
                    // declared length, fails. Otherwise a longer file, or one with unknown length,
                    // passes.
                    if (this.writeFailed || (this.contentLength > 0L && this.contentLength > length)) {
                        LogUtils2.logError("DownloadTaskManager",
                                "[onFinished] Error, Download file length " + length
                                + " does not equal content-length" + this.contentLength);
                        this.tempFile.delete();
                        notifyFailure();
                    }
                    else {
                        synchronized (DownloadTaskManager.tasksOf(DownloadTaskManager.this)) {
                            List list = (List) DownloadTaskManager.tasksOf(DownloadTaskManager.this).get(this.url);
                            // The url is removed under the same lock that addTask uses, so a task
                            // added after this point starts a new download instead of joining a
                            // finished one.
                            DownloadTaskManager.tasksOf(DownloadTaskManager.this).remove(this.url);
                            if (list != null) {
                                for (DownloadTask task : (List<DownloadTask>) list) {
                                    if (task.listener != null) {
                                        task.listener.onSuccess(this.url, this.tempFile, this.tag);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                // Reached when the temp file could not be created or no longer exists.
                LogUtils2.logError("DownloadTaskManager", "[onFinished] Error, Download file path " + this.tempFile + " not exist.");
                notifyFailure();
            }
        }

        /**
         * Removes the url and tells each waiting listener that the download failed, passing the
         * url and this callback's tag.
         */
        private void notifyFailure() {
            IpChange change = DownloadCallback.$ipChange;
            if (change != null) {
                change.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

            synchronized (DownloadTaskManager.tasksOf(DownloadTaskManager.this)) {
                List list = (List) DownloadTaskManager.tasksOf(DownloadTaskManager.this).get(this.url);
                DownloadTaskManager.tasksOf(DownloadTaskManager.this).remove(this.url);
                if (list != null) {
                    for (DownloadTask task : (List<DownloadTask>) list) {
                        if (task.listener != null) {
                            task.listener.onFailure(this.url, this.tag);
                        }
                    }
                }
            }
        }

        private long parseContentLength(Map<String, List<String>> headers) {
            IpChange change = DownloadCallback.$ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("a.(Ljava/util/Map;)J", new Object[]{this, headers})).longValue();
            }

            // Returns 0, meaning unknown length, when the headers are null or empty, the key has
            // no value, or the first value is not a number.
            if (headers == null || headers.isEmpty()) {
                return 0L;
            }

            List<String> values = headers.get("Content-Length");
            if (values == null || values.isEmpty()) {
                return 0L;
            }

            long length = 0L;
            try {
                length = Long.parseLong(values.get(0));
            } catch (NumberFormatException ex) {
                // malformed header is treated as unknown length
            }
            return length;
        }
    }
}
