/*
 * Routes a finished export to the merge activity: accept casts the task to ExportTask and the
 * output to String, then calls onExportSuccess with both.
 */
package com.taobao.taopai.business;

import app.core.ExportTask;
import app.core.TaskResultCallback;

public final class MergeVideoStatusListener implements TaskResultCallback {
    private final TPMergeVideoActivity activity;

    public MergeVideoStatusListener(TPMergeVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object task, Object output) {
        this.activity.onExportSuccess(((ExportTask)task), ((String)output));
    }
}
