/*
 * Hands the prefetch result, either the unpacked path or the failure, to the task to finish its
 * refresh step.
 */
package com.taobao.taopai.download;

import java.io.File;

import io.reactivex.functions.BiConsumer;

public class ZipFileConsumer implements BiConsumer {
    private final PasterDownloadTask task;

    public ZipFileConsumer(PasterDownloadTask task) {
        this.task = task;
    }

    @Override
    public void accept(Object zip, Object error) {
        PasterDownloadTask.applyZipResult(task, (File) zip, (Throwable) error);
    }
}
