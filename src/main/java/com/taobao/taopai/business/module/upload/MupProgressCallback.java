package com.taobao.taopai.business.module.upload;

import app.core.ExportTask;
import app.core.ProgressCallback;

/**
 * Forwards merge state and progress for an export task to MUPManager.forwardMergeProgress
 * unchanged.
 */
public final class MupProgressCallback implements ProgressCallback {

    private final MUPManager mupManager;

    public MupProgressCallback(MUPManager mupManager) {
        this.mupManager = mupManager;
    }

    @Override
    public void onProgress(Object exportTask, int state, float progress) {
        this.mupManager.forwardMergeProgress((ExportTask) exportTask, state, progress);
    }

}
