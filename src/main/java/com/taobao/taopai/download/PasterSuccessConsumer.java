/*
 * Hands the item emitted after the cache lookup to the task, which finishes loading and, on a hit,
 * refresh too.
 */
package com.taobao.taopai.download;

import app.media.ResultConsumer;

public class PasterSuccessConsumer implements ResultConsumer {
    private final PasterDownloadTask task;

    public PasterSuccessConsumer(PasterDownloadTask task) {
        this.task = task;
    }

    @Override
    public void accept(Object obj) {
        PasterDownloadTask.applyLoaded(task, obj);
    }
}
