/*
 * Unchecked exception named for an empty package; every constructor just forwards to
 * RuntimeException.
 */
package com.taobao.message.tree.task.exception;

public class EmptyPackageException extends RuntimeException {

    public EmptyPackageException() {
        super();
    }

    public EmptyPackageException(String message) {
        super(message);
    }

    public EmptyPackageException(String message, Throwable cause) {
        super(message, cause);
    }

    public EmptyPackageException(Throwable cause) {
        super(cause);
    }

    /**
     * Passing false for writableStackTrace skips capturing the stack, making creation cheaper.
     */
    public EmptyPackageException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
