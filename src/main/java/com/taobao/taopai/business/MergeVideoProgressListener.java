/*
 * Forwards export progress to the merge activity's onProgress, passing only the progress value;
 * the task and index arguments are not used.
 */
package com.taobao.taopai.business;

import app.core.ExportTask;
import app.core.ProgressCallback;

public final class MergeVideoProgressListener implements ProgressCallback {
    private final TPMergeVideoActivity activity;

    public MergeVideoProgressListener(TPMergeVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgress(Object task, int index, float progress) {
        this.activity.onProgress(progress);
    }
}
