/*
 * Downloads one sticker per request into a cache subdirectory named by CACHE_DIRECTORY. download
 * wraps the request's URL in a one-item batch for DownloadCore, names the item after getLocalFile,
 * and maps the downloader's error and finish callbacks onto DownloadListener2; progress, state,
 * batch-finish and network-limit events are ignored. getLocalFile gives the path of the file that
 * download asks for.
 */
package app.media;

import android.content.Context;

import com.taobao.downloader.DownloadCore;
import com.taobao.taopai.business.image.util.CacheDirs;
import com.taobao.taopai.business.image.util.Md5Utils;

import java.io.File;

/**
 * 下载贴纸
 */
public class StickerDownloader implements StickerSource {

    /**
     * 缓存目录
     */
    public static final String CACHE_DIRECTORY = "PISSARRO_STICKER";

    @Override
    public void download(DownloadRequest request, final DownloadListener2 listener) {
        // A new request is built for the downloader; only the URL and Context of the caller's
        // request are read.
        DownloadRequest batch = new DownloadRequest();

        File cacheDir = getCacheDirectory(request.getContext());
        batch.downloadParam.fileStorePath = cacheDir.getAbsolutePath();
        batch.downloadParam.bizId = "pissarro";

        DownloadItem downloadItem = new DownloadItem();
        downloadItem.url = request.getUrl();
        // Uses the same name getLocalFile computes, so a caller can look for the cached file
        // before or after downloading.
        downloadItem.name = getLocalFile(request).getName();
        batch.downloadList.add(downloadItem);

        DownloadCore.getInstance().download(batch, new DownloadListener() {
            @Override
            public void onDownloadError(String downloadUrl, int errorCode, String message) {
                // The error code is dropped; only the message reaches the listener.
                listener.onFailure(downloadUrl, message);
            }

            @Override
            public void onDownloadFinish(String downloadUrl, String localPath) {
                listener.onSuccess(downloadUrl, localPath);
            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadStateChange(String url, boolean isInProgress) {

            }

            @Override
            public void onFinish(boolean allSuccess) {

            }

            @Override
            public void onNetworkLimit(int reason, DownloadParam param, DownloadListener.NetworkLimitCallback networkLimitCallback) {

            }
        });
    }

    public static File getCacheDirectory(Context context) {
        File file = new File(CacheDirs.getCacheDir(context), CACHE_DIRECTORY);
        // Created on first use; both getLocalFile and download call this method.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    @Override
    public File getLocalFile(DownloadRequest request) {
        File cacheDir = getCacheDirectory(request.getContext());
        return new File(cacheDir, Md5Utils.hashToBase36(request.getUrl()));
    }


}
