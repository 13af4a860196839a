/*
 * Downloads sticker resources into a PISSARRO_STICKER folder under the app cache directory and
 * reports the result through a callback. fetchResource passes the URL, taken from the request's
 * name, to the download core and names the target file after a hash of that URL. getResourceFile
 * builds the same cache path, so callers can find the file later. Only error and per-file finish
 * events reach the callback; progress, state change, overall finish and network-limit events do
 * nothing unless $ipChange holds an instance.
 */
package com.taobao.taopai.business.image.adaptive;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.util.CacheDirectories;
import com.taobao.taopai.business.image.util.HashUtils;

import java.io.File;

import app.core.ResultCallback7;
import app.media.DownloadItem;
import app.media.DownloadParam;
import com.taobao.downloader.DownloadCore;
import app.media.DownloadListener;
import app.media.DownloadRequest;
import app.core.ResourceProvider;
import app.core.ResourceRequest;

public class StickerDownloader implements ResourceProvider {
    /**
     * Name of the cache subfolder. Changing it moves where both fetchResource stores files and
     * getResourceFile looks, and files already downloaded are left in the old folder.
     */
    public static final String CACHE_DIRECTORY = "PISSARRO_STICKER";
    public static volatile transient IpChange $ipChange;

    @Override // app.core.ResourceProvider
    public void fetchResource(ResourceRequest resourceRequest, final ResultCallback7 downloadCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dqz;Ltb/dqx;)V", new Object[]{this, resourceRequest, downloadCallback});
            return;
        }
        DownloadRequest downloadRequest = new DownloadRequest();
        // The folder is created here if it is missing, before the download request is built.
        File cacheDirectory = getCacheDirectory(resourceRequest.getContext());
        downloadRequest.downloadParam.fileStorePath = cacheDirectory.getAbsolutePath();
        // Business id sent with the request to the download core.
        downloadRequest.downloadParam.bizId = "pissarro";
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.url = resourceRequest.getName();
        // The stored name is the hashed name from getResourceFile, not the URL's own file name, so
        // the download lands exactly where getResourceFile later looks.
        downloadItem.name = getResourceFile(resourceRequest).getName();
        downloadRequest.downloadList.add(downloadItem);
        // Outcomes are delivered through this listener rather than a return value.
        DownloadCore.getInstance().download(downloadRequest, new DownloadListener() {
            public static volatile transient IpChange $ipChange;

            @Override // app.media.DownloadListener
            public void onDownloadProgress(int i) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDownloadProgress.(I)V", new Object[]{this, new Integer(i)});
                }
            }

            @Override // app.media.DownloadListener
            public void onDownloadError(String url, int errorCode, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDownloadError.(Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, url, new Integer(errorCode), message});
                } else {
                    // The URL and message are passed on; errorCode is not forwarded.
                    downloadCallback.onFailure(url, message);
                }
            }

            @Override // app.media.DownloadListener
            public void onDownloadFinish(String url, String path) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDownloadFinish.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, url, path});
                } else {
                    // path is the stored file's location as reported by the download core.
                    downloadCallback.onSuccess(url, path);
                }
            }

            @Override // app.media.DownloadListener
            public void onDownloadStateChange(String url, boolean downloading) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDownloadStateChange.(Ljava/lang/String;Z)V", new Object[]{this, url, new Boolean(downloading)});
                }
            }

            @Override // app.media.DownloadListener
            public void onFinish(boolean success) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onFinish.(Z)V", new Object[]{this, new Boolean(success)});
                }
            }

            @Override // app.media.DownloadListener
            public void onNetworkLimit(int i, DownloadParam networkState, DownloadListener.NetworkLimitCallback networkLimitCallback) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onNetworkLimit.(ILtb/cer;Ltb/cen$a;)V", new Object[]{this, new Integer(i), networkState, networkLimitCallback});
                }
            }
        });
    }

    /**
     * Static and shared by fetchResource and getResourceFile, so both resolve the same folder for
     * a given context.
     */
    public static File getCacheDirectory(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        }
        File directory = new File(CacheDirectories.getCacheDir(context), CACHE_DIRECTORY);
        if (!directory.exists()) {
            // mkdirs also creates any missing parent folders.
            directory.mkdirs();
        }
        return directory;
    }

    @Override // app.core.ResourceProvider
    public File getResourceFile(ResourceRequest resourceRequest) {
        File file;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("a.(Ltb/dqz;)Ljava/io/File;", new Object[]{this, resourceRequest});
        }
        File cacheDirectory = getCacheDirectory(resourceRequest.getContext());
        // The file name is a hash of the request name, the same name fetchResource stores the
        // download under. The File is returned whether or not the download has happened yet.
        file = new File(cacheDirectory, HashUtils.hash(resourceRequest.getName()));
        return file;
    }
}
