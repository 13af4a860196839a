package com.taobao.taopai.business.module.upload;

import app.core.ExportTask;
import app.core.ResultCallback9;

/**
 * Forwards merge completion and its string result to MUPManager.forwardMergeComplete, casting both
 * arguments.
 */
public final class MupStringCallback implements ResultCallback9 {

    private final MUPManager mupManager;

    public MupStringCallback(MUPManager mupManager) {
        this.mupManager = mupManager;
    }

    @Override
    public void accept(Object exportTask, Object value) {
        this.mupManager.forwardMergeComplete((ExportTask) exportTask, (String) value);
    }

}
