/*
 * Callback contract through which UploadExceptionManager delivers upload exceptions.
 */
package com.alibaba.sharkupload.core.exception;

public interface UploadExceptionHandler {
    public static final String TAG = "IUploadExceptionHandler";

    void handle(UploadException ex);
}
