/*
 * Holds one process-wide handler for upload errors and forwards each handled exception to it,
 * acting as the delegate behind UploadException.generateAndHandleExceptionByCode. The eagerly
 * created singleton is reached through getInstance, and setHandler must run before handle, because
 * handle calls the stored handler without a null check.
 */
package com.alibaba.sharkupload.core.exception;

import com.android.alibaba.ip.runtime.IpChange;

public class UploadExceptionManager implements UploadExceptionHandler {

    public static transient volatile IpChange $ipChange;

    private static UploadExceptionManager instance = new UploadExceptionManager();
    private UploadExceptionHandler handler;

    public static UploadExceptionManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UploadExceptionManager)ipChange.ipc$dispatch("a.()Lcom/alibaba/sharkupload/core/exception/b;", new Object[0]);
        }
        return instance;
    }

    private UploadExceptionManager() {

    }

    public void setHandler(UploadExceptionHandler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/sharkupload/core/exception/a;)V", new Object[]{this, handler});
        } else {
            // Replaces any earlier handler, so only the most recently set one receives exceptions.
            this.handler = handler;
        }
    }

    @Override
    public void handle(UploadException e) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handle.(Lcom/alibaba/sharkupload/core/exception/UploadException;)V", new Object[]{this, e});
        } else {
            handler.handle(e);
        }
    }
}
