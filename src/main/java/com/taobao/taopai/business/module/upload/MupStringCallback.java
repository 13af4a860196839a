/*
 * Relays an export task's final result to MUPManager.forwardMergeComplete, treating the result
 * value as a String.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.tixel.api.media.ExportTask;
import com.taobao.tixel.api.media.ResultCallback;

public final class MupStringCallback implements ResultCallback {

    private final MUPManager mupManager;

    public MupStringCallback(MUPManager mupManager) {
        this.mupManager = mupManager;
    }

    @Override
    public void onResult(Object exportTask, Object value) {
        this.mupManager.forwardMergeComplete((ExportTask) exportTask, (String) value);
    }

}
