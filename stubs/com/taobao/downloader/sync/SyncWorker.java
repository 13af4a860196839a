// Stand-in for the downloader's background sync worker (com.taobao.downloader.sync.SyncWorker): stopping holds back the downloads not yet begun, starting lets them run.
package com.taobao.downloader.sync;

import com.taobao.downloader.DownloaderConfig;

public class SyncWorker {

    public void startSync() {
        DownloaderConfig.taskManager.resume();
    }

    public void stopSync() {
        DownloaderConfig.taskManager.pause();
    }
}
