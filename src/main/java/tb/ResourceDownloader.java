/*
 * Caches and downloads URL resources through a single shared instance that keeps the application
 * context. Each download call builds a one-item request, calls onStart on the caller's thread, and
 * passes the request to the download core. The core's callbacks forward progress, and its error,
 * file-finished and failed-finish callbacks all go through one flag-guarded finish step. That step
 * reports success or failure to the caller's listener just once per call.
 */
package tb;

import android.content.Context;

import com.taobao.taopai.business.image.util.CacheDirectories;
import com.taobao.taopai.business.image.util.HashUtils;

import java.io.File;

import app.media.DownloadItem;
import app.media.DownloadParam;
import app.media.DownloadRequest;

/**
 * Fetches a resource by its URL into the app's "pose_resource" cache folder through the download
 * SDK, under the URL's hash and the given suffix, and tells its listener the file (with the list
 * position the caller asked for).
 */
public class ResourceDownloader {

    public interface DownloadListener {
        void onStart();

        void onProgress(int progress);

        void onSuccess(DownloadResult result);

        void onFailure(DownloadResult result);
    }

    public static class DownloadResult {
        public final String url;
        public final File file;
        public final int position;

        public DownloadResult(String url, File file, int position) {
            this.url = url;
            this.file = file;
            this.position = position;
        }
    }

    private static ResourceDownloader instance;

    private final Context context;

    private ResourceDownloader(Context context) {
        // Keeping the application context instead of the caller's means the long-lived singleton
        // does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; once it exists, the
     * context passed in is ignored.
     */
    public static synchronized ResourceDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceDownloader(context);
        }
        return instance;
    }

    public void download(final String url, final DownloadListener listener, boolean overwrite, String suffix, final int position) {
        File dir = new File(CacheDirectories.getCacheDir(context), "pose_resource");
        dir.mkdirs();
        DownloadRequest request = new DownloadRequest();
        request.downloadParam.overwrite = overwrite;
        request.downloadParam.fileStorePath = dir.getAbsolutePath();
        request.downloadParam.bizId = "pose_resource";
        DownloadItem item = new DownloadItem();
        item.url = url;
        // The name is the URL's hash plus the suffix, so a given URL and suffix, such as ".zip",
        // always get the same file name in this folder.
        item.name = HashUtils.hash(url) + suffix;
        request.downloadList.add(item);
        listener.onStart();
        com.taobao.downloader.DownloadCore.getInstance().download(request, new app.media.DownloadListener() {
            // A new listener is made for each download call, so this flag only tracks that one
            // request.
            private boolean done;

            @Override
            public void onDownloadProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onDownloadError(String failedUrl, int errorCode, String msg) {
                finish(null);
            }

            @Override
            public void onDownloadFinish(String doneUrl, String path) {
                finish(new File(path));
            }

            @Override
            public void onDownloadStateChange(String stateUrl, boolean success) {
            }

            @Override
            public void onFinish(boolean success) {
                // Only a failed overall finish is handled here, because a successful download has
                // already been reported by onDownloadFinish.
                if (!success) {
                    finish(null);
                }
            }

            @Override
            public void onNetworkLimit(int i, DownloadParam param, app.media.DownloadListener.NetworkLimitCallback callback) {
            }

            // A null file means failure. The result carries the URL and position given to
            // download, not the URL from the callback.
            private void finish(File file) {
                if (done) {
                    return;
                }
                done = true;
                DownloadResult result = new DownloadResult(url, file, position);
                if (file != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(result);
                }
            }
        });
    }
}
