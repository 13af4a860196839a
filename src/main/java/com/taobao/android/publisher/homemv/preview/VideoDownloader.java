/*
 * Fetches a video by URL through the template file cache, passing ".mp4" to the fetch. The fetched
 * file goes to a CopyToAlbumTask, and the path it saves is then broadcast to the media scanner.
 * download drives the FetchCallback, whose onSuccess hands the file to copyToAlbum, which keeps
 * the task in copyTask. cancel sets the shared cancelled flag and cancels copyTask. A fetch that
 * finishes after cancel is reported as a failure instead of being copied. Every listener call is
 * skipped when the listener is null.
 */
package com.taobao.android.publisher.homemv.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

import app.core.DeviceUiUtils;
import app.core.FileCacheManager;
import app.core.HomeMvLog;

public class VideoDownloader {
    public static transient volatile IpChange $ipChange;

    /**
     * Set by cancel and cleared at the start of each download. onSuccess checks it once the fetch
     * completes, and that is the only place a cancel made during fetching takes effect.
     */
    private boolean cancelled = false;
    private AsyncTask<File, Void, String> copyTask;

    public void download(final Context context, final String url, final DownloadListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcom/taobao/android/publisher/homemv/preview/a$a;)V", new Object[]{this, context, url, listener});
            return;
        }
        // Clearing the flag here lets the same instance download again after a cancel.
        this.cancelled = false;
        FileCacheManager fileCache = FileCacheManager.getTemplateCache(context);
        fileCache.fetchFileByUrl(url, new FileCacheManager.FetchCallback() {
            public static transient volatile IpChange $ipChange;

            // The cache's empty callback is the only one mapped to the listener's onStart.
            @Override
            public void onEmpty() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                } else if (listener != null) {
                    listener.onStart();
                }
            }


            @Override
            public void onFailure(FileCacheManager.CacheResult cacheResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("b.(Ltb/dtb$b;)V", new Object[]{this, cacheResult});
                    return;
                }
                // The same message, built from the url, is both logged and passed to the listener.
                String msg = "download " + cacheResult.url + " failed.";
                HomeMvLog.logWarning("HomeMVDownloader", msg);
                if (listener != null) {
                    listener.onFailure(msg);
                }
            }
            @Override
            public void onProgress(int progress) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(progress)});
                    return;
                }
                HomeMvLog.logInfo("HomeMVDownloader", "download progress: " + progress);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
            @Override
            public void onSuccess(final FileCacheManager.CacheResult cacheResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Ltb/dtb$b;)V", new Object[]{this, cacheResult});
                    return;
                }
                HomeMvLog.logInfo("HomeMVDownloader", "download " + cacheResult.url + " success: " + cacheResult.url);
                // cancel does not reach the cache fetch, so the flag is checked only after the
                // file arrives. The listener gets a fixed cancel message through onFailure, and
                // the url is handed to DeviceUiUtils.runAsyncTask instead of being copied.
                if (VideoDownloader.this.cancelled) {
                    HomeMvLog.logWarning("HomeMVDownloader", "cancel download after fetching file.");
                    if (listener != null) {
                        listener.onFailure("下载取消");
                    }
                    DeviceUiUtils.runAsyncTask(new String[]{cacheResult.url});
                } else if (cacheResult.file != null) {
                    VideoDownloader.this.copyToAlbum(cacheResult.file, new FileSaveListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSaved(String path) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, path});
                                return;
                            }
                            if (listener != null) {
                                listener.onSuccess(path);
                            }
                            // The saved path is reported first and then broadcast to the media
                            // scanner so the file is indexed. The broadcast is sent even when
                            // there is no listener.
                            Uri uri = Uri.fromFile(new File(path));
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                            context.sendBroadcast(intent);
                        }
                        @Override
                        public void onError() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            } else if (listener != null) {
                                listener.onFailure("视频移动到相册出错");
                            }
                        }
                    });
                }
            }
        }, true, ".mp4");
    }

    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        this.cancelled = true;
        // copyTask stays null until a fetch succeeds, so cancelling earlier only sets the flag.
        // cancel(true) allows the running task's thread to be interrupted.
        if (this.copyTask != null) {
            this.copyTask.cancel(true);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void copyToAlbum(File file, FileSaveListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Lcom/taobao/android/publisher/homemv/preview/a$b;)V", new Object[]{this, file, listener});
            return;
        }
        // Each call replaces copyTask, so cancel reaches only the most recent copy.
        this.copyTask = new CopyToAlbumTask(this, listener);
        this.copyTask.execute(file);
    }

    public interface FileSaveListener {
        void onError();

        void onSaved(String str);
    }

    public interface DownloadListener {
        void onFailure(String str);

        void onProgress(int i);

        void onStart();

        void onSuccess(String str);
    }
}
