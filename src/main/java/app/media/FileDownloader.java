/*
 * Downloads files into a directory and merges concurrent requests for the same URL into one
 * transfer. getInstance returns a process-wide instance. addTask either registers a new URL in
 * listenersByUrl and starts an asynchronous send with a DownloadCallback, or appends the task to
 * the list already waiting on that URL. The callback writes incoming chunks to a temporary file
 * and reports percentage progress to every waiting listener. On finish it checks the response code
 * and length, then delivers the file or a failure to all of them and removes the URL entry, so a
 * later task starts a new download. Every access to listenersByUrl, shared by callers and
 * callbacks, holds its lock.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import anetwork.channel.d;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.e;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.diva.player.utils.FileUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileDownloader {
    public static transient volatile IpChange $ipChange;

    /**
     * volatile, so the unlocked first check in getInstance sees either null or a fully built
     * instance.
     */
    private static volatile FileDownloader instance;
    /**
     * Maps each URL to the tasks waiting on it, the first being the task that started the
     * transfer; the entry lives from addTask until onFinished or notifyFailure removes it.
     */
    private final HashMap<String, List<DownloadTask>> listenersByUrl = new HashMap<String, List<DownloadTask>>();
    private Context appContext;

    private FileDownloader(Context appContext){
        // Keeping the application context stops the long-lived singleton from holding whatever
        // Activity was passed in.
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * Only the Context from the first call is used; contexts passed later are ignored.
     */
    public static FileDownloader getInstance(Context context) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            return (FileDownloader) $ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/clf;",
                            new Object[]{context});
        }
        //double lock
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader(context);
                }
            }
        }

        return instance;
    }

    /**
     * add a task.
     * If another task with same url is already in progress, the listener is added into that task's listener and wait for the same result.
     */
    public void addTask(final DownloadTask task) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(Ltb/clf$c;)V", new Object[]{this,task});
            return;
        }
        // A null task, or one without a URL or a path, is dropped with no listener callback at
        // all.
        if (task == null || TextUtils.isEmpty(task.url) || TextUtils.isEmpty(task.path)) {
            return;
        }

        List<DownloadTask> curListeners;
        synchronized (listenersByUrl) {
            curListeners = listenersByUrl.get(task.url);
            // An empty list is treated like a missing one: this task becomes the owner and a fresh
            // transfer starts.
            if (curListeners == null || curListeners.isEmpty()) {
                curListeners = new ArrayList<DownloadTask>();
                curListeners.add(task);
                listenersByUrl.put(task.url, curListeners);

                // start the download
                final DegradableNetwork newtworkFacade = new DegradableNetwork(appContext);
                // The send starts inside the lock, so a second addTask for the same URL cannot
                // start a parallel transfer while the entry exists; only this first task's path is
                // used as the download directory.
                newtworkFacade.asyncSend(
                        new e(task.url),
                        null,
                        null,
                        new DownloadCallback(appContext, task.url, task.path));
            }else{
                // DownloadTask does not override equals, so only the very same task object is
                // skipped as a duplicate.
                if (!curListeners.contains(task)) {
                    curListeners.add(task);
                }
            }
        }

    }

    /**
     * url is what to fetch; path is passed to DownloadCallback as the directory for the temp file;
     * a null listener is skipped by every callback loop.
     */
    public static class DownloadTask{
        public static transient volatile IpChange $ipChange;
        public String   url;
        public String   path;
        public DownloadListener2 listener;

        public DownloadTask(final String url, final String path, DownloadListener2 listener){
            this.url=url;
            this.path=path;
            this.listener=listener;
        }
    }


   /**
    * One instance per transfer. As an inner class it reaches the enclosing downloader's
    * listenersByUrl, and its three methods below handle the response code, each data chunk and
    * completion.
    */
   public class DownloadCallback implements d.a, 
                                                      d.c, 
                                                      d.d_2 {
       public static transient volatile IpChange $ipChange;

        private OutputStream output;
        private File              targetDir;
        private File              tempFile;
        private String              url;
        private int                  responseCode;
        /**
         * Sum of the chunk sizes announced to a(); it is counted even when a write fails, so
         * onFinished checks the file's own length instead.
         */
        private int bytesReceived;
        private long contentLength;

        public DownloadCallback(Context activity, String url, String dir) {
             this.url = url;
            try {
                this.targetDir = new File(dir);
                FileUtils2.ensureDirectory(this.targetDir);
                // A randomly named file with the "panorama" prefix and ".mp4" suffix, so
                // concurrent downloads into one directory do not collide; if this fails, tempFile
                // stays null, a() never opens output and onFinished reports failure.
                this.tempFile = File.createTempFile("panorama", ".mp4", this.targetDir);
            } catch (IOException e) {
                Log.e("DIVA_EXT", e.toString());
            }
            this.bytesReceived = 0;
        }

        @Override
        public boolean onResponseCode( int code, Map<String, List<String>> headers, Object userData){
            if (($ipChange != null) && ($ipChange instanceof IpChange)) {
                return (Boolean)$ipChange.ipc$dispatch("onResponseCode.(ILjava/util/Map;Ljava/lang/Object;)Z",
                                new Object[]{this, new Integer(code),headers,userData});
            }
            responseCode = code;
            // An absent or unparseable Content-Length gives 0, which turns off both progress
            // reports and the length check.
            contentLength = parseContentLength(headers);
             return false;
        }


        @Override
        public void a(anetwork.channel.e.b progressEvent, Object o) {
            if (($ipChange != null) && ($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("a.(Lanetwork/channel/e$b;Ljava/lang/Object;)V", new Object[]{this,progressEvent,o});
                return;
            }

            // The file is opened lazily on the first chunk, so a transfer with no chunks leaves an
            // existing but empty temp file.
            if(output == null && tempFile != null) {
                try {
                    output = new FileOutputStream(tempFile);
                } catch (FileNotFoundException e) {
                    Log.e("DIVA_EXT", e.toString());
                }
            }
            if(progressEvent != null) {
                int bufferLength = progressEvent.getSize();
                try {
                    if (output != null) {
                        output.write(progressEvent.getBytedata(), 0, bufferLength);
                    }
                } catch (IOException e) {
                    Log.e("DIVA_EXT", e.toString());
                }
                bytesReceived += bufferLength;
                if(contentLength > 0) {
                    // The multiplication is done in long before dividing: 3,000,000 of 12,000,000
                    // bytes gives 300,000,000 / 12,000,000 = 25, while int math would overflow
                    // once bytesReceived passed 21,474,836.
                    int progress = (int) (bytesReceived * 100L / contentLength);
                    // call back listener
                    synchronized (listenersByUrl) {
                        List<DownloadTask> listenerList = listenersByUrl.get(url);
                        if (listenerList != null) {
                            for (DownloadTask task : listenerList) {
                                if (task.listener == null) {
                                    continue;
                                }
                                task.listener.onProgress(progress);
                            }
                        }
                    }
                }
            }
        }



        @Override
        public void onFinished(anetwork.channel.e.a finishEvent, final Object userData) {
            if (($ipChange != null) && ($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("onFinished.(Lanetwork/channel/e$a;Ljava/lang/Object;)V", new Object[]{this,finishEvent,userData});
                return;
            }

            // The stream is closed first so the file length checked below is final.
            if(output!=null) {
                try {
                    output.flush();
                    output.close();
                    output = null;
                } catch (IOException e) {
                    Log.e("DIVA_EXT", "[onFinished] " + e.toString());
                }
            }

            if(tempFile != null && tempFile.exists()) {
                //if http errors, something is wrong
                if(responseCode != 200) {
                    Log.e("DIVA_EXT", "[onFinished] Error, http respond code is not 200, retCode: " + responseCode +
                            ", delete tmp file path:" + this.tempFile.getAbsolutePath());
                    this.tempFile.delete();
                    notifyFailure();
                    return;
                }

                // verify file length
                long downloadFileLength = this.tempFile.length();
                // Only a short file fails: with a header of 1000, an 800-byte file fails and a
                // 1000-byte file succeeds, and any size passes when the header was missing.
                if(contentLength > 0 && contentLength > downloadFileLength){
                    Log.e("DIVA_EXT", "[onFinished] Error, " +
                            "Download file length " + downloadFileLength + " does not equal content-length" + contentLength);
                    this.tempFile.delete();
                    notifyFailure();
                    return;
                }

                synchronized (listenersByUrl) {
                    List<DownloadTask> listenerList = listenersByUrl.get(url);
                    // The list is read and the entry removed under one lock, so a task added
                    // afterwards starts a new download instead of joining a finished one.
                    listenersByUrl.remove(url);
                    if (listenerList != null) {
                        for (DownloadTask task : listenerList) {
                            if (task.listener == null) {
                                continue;
                            }
                            // Every waiter receives the same temp File, whose name differs from
                            // any name the task asked for.
                            task.listener.onSuccess(this.url, this.tempFile);
                        }
                    }
                }
            } else {
                Log.e("DIVA_EXT", "[onFinished] Error, Download file path "+ this.tempFile+" not exist.");
                notifyFailure();
            }
        }

        /**
         * Each waiting listener gets onFailure, and the entry is removed so a later addTask
         * retries the URL.
         */
        private void notifyFailure(){
            if (($ipChange != null) && ($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

            synchronized (listenersByUrl) {
                List<DownloadTask> listenerList = listenersByUrl.get(url);
                listenersByUrl.remove(url);
                if (listenerList != null) {
                    for (DownloadTask task : listenerList) {
                        if (task.listener == null) {
                            continue;
                        }
                        task.listener.onFailure(this.url);
                    }
                }
            }
        }

        private long parseContentLength(Map<String, List<String>> headers) {
            if (($ipChange != null) && ($ipChange instanceof IpChange)) {
               return ((Number) $ipChange.ipc$dispatch("a.(Ljava/util/Map;)J", new Object[]{this,headers})).longValue();
            }

            if (headers == null || headers.isEmpty()){
                return 0;
            }

            // Map lookup is exact, so the header must be keyed exactly "Content-Length"; another
            // casing gives 0, and only the first value is parsed.
            final List<String> contentLengthList = headers.get("Content-Length");
            if (contentLengthList == null || contentLengthList.isEmpty()){
                return 0;
            }

            try{
                return Long.parseLong(contentLengthList.get(0));
            } catch (NumberFormatException ex){
                return 0;
            }
        }
    }

    /**
     * onFailure receives the URL rather than an error description.
     */
    public interface DownloadListener2 {
        void onProgress(int percent);
        void onSuccess(String url, File file);
        void onFailure(String msg);
    }
}
