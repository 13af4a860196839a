package com.taobao.taopai.business.module.upload;

import app.core.ResultCallback9;
import app.core.ExportTask;

public final class UploadErrorAdapter implements ResultCallback9 {
    private final MUPManager manager;

    public UploadErrorAdapter(MUPManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object o, Object throwable) {
        // Casts the first argument to ExportTask and the second to Throwable before forwarding to
        // MUPManager.
        manager.onMergeError((ExportTask) o, (Throwable) throwable);
    }
}
