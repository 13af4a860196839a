/*
 * Passes parsed material metadata, or the failure, from the data service to the task, which copies
 * the fields and finishes its load step.
 */
package com.taobao.taopai.download;

import com.taobao.taopai.business.request.paster.MaterialContent;

import io.reactivex.functions.BiConsumer;

public class MaterialContentConsumer implements BiConsumer {
    private final PasterDownloadTask task;

    public MaterialContentConsumer(PasterDownloadTask task) {
        this.task = task;
    }

    @Override
    public void accept(Object item, Object error) {
        PasterDownloadTask.applyMaterialContent(task, (MaterialContent) item, (Throwable) error);
    }
}
