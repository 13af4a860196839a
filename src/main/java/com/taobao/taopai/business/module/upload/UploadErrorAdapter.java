/*
 * Every onResult call is passed to the manager's onMergeError, with the first argument cast to
 * ExportTask and the second to Throwable.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.tixel.api.media.ResultCallback;
import com.taobao.tixel.api.media.ExportTask;

public final class UploadErrorAdapter implements ResultCallback {
    private final MUPManager manager;

    public UploadErrorAdapter(MUPManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Object o, Object throwable) {
        manager.onMergeError((ExportTask) o, (Throwable) throwable);
    }
}
