// Stand-in for the publisher SDK's publish error (com.taobao.android.publisher.service.export.ayscpublish.core.PublishError): why a publish task failed, and whether a retry can help.
package com.taobao.android.publisher.service.export.ayscpublish.core;

public class PublishError {
    public final String code;
    public final String message;
    /** The same code and message, under the names the launch listener reads. */
    public final String errorCode;
    public final String errorMsg;
    private final boolean networkError;
    private final boolean fatalError;

    public PublishError(String code, String message, boolean networkError, boolean fatalError) {
        this.code = code;
        this.message = message;
        this.errorCode = code;
        this.errorMsg = message;
        this.networkError = networkError;
        this.fatalError = fatalError;
    }

    /** The task failed because the network did; a retry may succeed. */
    public boolean isNetworkError() {
        return networkError;
    }

    /** The task cannot succeed on a retry. */
    public boolean isFatalError() {
        return fatalError;
    }

    @Override
    public String toString() {
        return "PublishError{" + code + ", " + message + "}";
    }
}
