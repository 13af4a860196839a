/*
 * Starts a single-file download through the shared DownloadCore and reports the result back to
 * native code by callback id. downloadJni wraps downloadResource with a listener. On failure that
 * listener sends the error message to RaceResourceManager.runCallback, and on success it sends an
 * empty string.
 */
package com.taobao.android.librace.resource;

import android.support.annotation.Keep;
import android.util.Log;

import com.taobao.downloader.DownloadCore;

import java.io.File;

import app.media.DownloadItem;
import app.media.DownloadListener;
import app.media.DownloadParam;
import app.media.DownloadRequest;

public class RaceDownLoader {
    @Keep
    public static void downloadJni(String url, String path, long callbackId) {
        // Only the error and finish events reach the callback id. Network limits, progress,
        // overall finish and state changes are left empty.
        downloadResource(url, path, new DownloadListener() {
            @Override
            public void onNetworkLimit(int i, DownloadParam param, NetworkLimitCallback callback) {
            }

            @Override
            public void onDownloadError(String s, int i, String s1) {
                RaceResourceManager.runCallback(callbackId, s1);
                Log.e("RaceDownLoader", "onDownloadFinish :" + s + " errorcode" + i + " errinfo:" + s1);
            }

            @Override
            public void onDownloadProgress(int i) {
            }

            @Override
            public void onFinish(boolean b) {
            }

            @Override
            public void onDownloadFinish(String s, String s1) {
                RaceResourceManager.runCallback(callbackId, "");
            }

            @Override
            public void onDownloadStateChange(String s, boolean b) {
            }
        });
    }
    /**
     * The target path is split into a directory and a file name. For /data/res/a.zip the store
     * path is /data/res and the item name is a.zip. The request carries that one item under the
     * fixed business id.
     */
    public static void downloadResource(String url, String path, DownloadListener callback){
        DownloadRequest downloadRequest = new DownloadRequest();
        File file = new File(path);
        downloadRequest.downloadParam.fileStorePath = file.getParent();
        downloadRequest.downloadParam.bizId = "pissarro";
        DownloadItem item = new DownloadItem();
        item.url = url;
        item.name = file.getName();
        downloadRequest.downloadList.add(item);
        DownloadCore.getInstance().download(downloadRequest,callback);
    }
}
