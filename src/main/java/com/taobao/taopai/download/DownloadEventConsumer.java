/*
 * Receives the end of a loadFile download, either the renamed file or the error, and has the
 * manager evict the pending entry and delete the temp file.
 */
package com.taobao.taopai.download;

import java.io.File;

import io.reactivex.functions.BiConsumer;

public class DownloadEventConsumer implements BiConsumer {
    private final DownloadCacheManager manager;
    private final File file;
    private final File tempFile;

    public DownloadEventConsumer(DownloadCacheManager manager , File file, File tempFile) {
        this.manager = manager;
        this.file = file;
        this.tempFile = tempFile;
    }

    @Override
    public void accept(Object obj, Object error) {
        DownloadCacheManager.onDownloadErrorSafe(manager , file, tempFile, (File)obj, (Throwable)error);
    }
}
