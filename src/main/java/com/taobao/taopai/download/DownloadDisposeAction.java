/*
 * Runs when a loadFile download is disposed, asking the manager to drop the pending entry and
 * delete the partial temp file.
 */
package com.taobao.taopai.download;

import java.io.File;

import io.reactivex.functions.Action;

public class DownloadDisposeAction implements Action {
    private final DownloadCacheManager manager;
    private final File file;
    private final File tempFile;

    public DownloadDisposeAction(DownloadCacheManager manager , File file, File tempFile) {
        this.manager = manager;
        this.file = file;
        this.tempFile = tempFile;
    }

    @Override
    public void run() {
        DownloadCacheManager.discardDownloadSafe(manager , file, tempFile);
    }
}
