/*
 * Wraps the static DownloadCacheManager.discardUnpackSafe call as an RxJava Action, holding the
 * cache and the source, target and temporary files to pass when it runs.
 */
package com.taobao.taopai.download;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

import io.reactivex.functions.Action;

public class FileOperationTask implements Action {
    public static transient volatile IpChange $ipChange;
    private final DownloadCacheManager cache;
    private final File sourceFile;
    private final File targetFile;
    private final File tempFile;

    public FileOperationTask(DownloadCacheManager cache, File sourceFile, File targetFile, File tempFile) {
        this.cache = cache;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
        this.tempFile = tempFile;
    }

    @Override
    public void run() {
IpChange change = $ipChange;
if (change != null) {
                                    change.ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }
        // Runs only when no patch handler is set; the four stored references are passed unchanged,
        // in constructor order.
        DownloadCacheManager.discardUnpackSafe(cache, sourceFile, targetFile, tempFile);
    }
}
