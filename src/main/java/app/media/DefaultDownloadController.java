package app.media;

import com.taobao.downloader.DownloaderConfig;

import java.io.File;

/**
 * Downloads a request's files one after another with the downloader's handler, source provider,
 * verifier and stores. A file that the data store already holds for the same URL and place is not
 * fetched again. Each file ends in onDownloadFinish or onDownloadError, and the request in
 * onFinish, true when every file came.
 */
public class DefaultDownloadController implements DownloadController {
    public static final int ERROR_NO_ITEMS = -1;
    public static final int ERROR_NETWORK = -2;
    public static final int ERROR_VERIFY = -3;
    public static final int ERROR_CANCELED = -4;

    private volatile boolean canceled;

    @Override
    public void start(DownloadRequest request, DownloadListener listener) {
        if (request.downloadList.isEmpty()) {
            listener.onDownloadError(null, ERROR_NO_ITEMS, "no file to download");
            listener.onFinish(false);
            return;
        }
        boolean allOk = true;
        int timeout = DownloaderConfig.configStore.getInt("timeout", 15000);
        for (DownloadItem item : request.downloadList) {
            if (canceled) {
                listener.onDownloadError(item.url, ERROR_CANCELED, "canceled");
                allOk = false;
                continue;
            }
            File target = DownloaderConfig.sourceProvider.getTargetFile(request.downloadParam, item);
            if (!request.downloadParam.overwrite
                    && target.getPath().equals(DownloaderConfig.dataStore.get(item.url))
                    && DownloaderConfig.verifier.verify(item, target)) {
                listener.onDownloadFinish(item.url, target.getPath());
                continue;
            }
            String error = fetch(item, target, timeout, listener);
            if (error != null) {
                listener.onDownloadError(item.url, ERROR_NETWORK, error);
                allOk = false;
            } else if (!DownloaderConfig.verifier.verify(item, target)) {
                target.delete();
                listener.onDownloadError(item.url, ERROR_VERIFY, "file not whole");
                allOk = false;
            } else {
                if (DownloaderConfig.fileProcessor != null) {
                    DownloaderConfig.fileProcessor.process(item, target);
                }
                DownloaderConfig.dataStore.put(item.url, target.getPath());
                listener.onDownloadFinish(item.url, target.getPath());
            }
        }
        listener.onFinish(allOk);
    }

    /** Fetches the item, again while the retry policy says so; the last error's text, or null. */
    private String fetch(DownloadItem item, File target, int timeout, DownloadListener listener) {
        for (int attempt = 1; ; attempt++) {
            try {
                DownloaderConfig.requestHandler.fetch(item.url, target, timeout, listener);
                return null;
            } catch (Exception e) {
                RetryPolicy retry = DownloaderConfig.retryPolicy;
                if (canceled || retry == null || !retry.shouldRetry(attempt, e)) {
                    return String.valueOf(e.getMessage());
                }
            }
        }
    }

    @Override
    public void cancel() {
        canceled = true;
    }
}
