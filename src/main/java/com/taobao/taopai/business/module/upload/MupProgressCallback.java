/*
 * Relays export progress reports to MUPManager.forwardMergeProgress, passing the state and
 * progress values on unchanged.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.tixel.api.media.ExportTask;
import com.taobao.tixel.api.media.ProgressCallback;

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
