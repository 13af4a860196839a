/*
 * Routes an export failure to the merge activity: accept casts its untyped arguments to ExportTask
 * and Throwable and passes both to onExportError.
 */
package com.taobao.taopai.business;

import app.core.ExportTask;
import app.core.TaskResultCallback;

public final class MergeVideoErrorListener implements TaskResultCallback {
    private final TPMergeVideoActivity activity;

    public MergeVideoErrorListener(TPMergeVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object task, Object error) {
        this.activity.onExportError(((ExportTask)task), ((Throwable)error));
    }
}
