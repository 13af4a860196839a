/*
 * Checked exception for a missing tree: unlike the node exceptions it extends Exception, so
 * callers must catch or declare it.
 */
package com.taobao.message.tree.task.exception;

public class NotFindTreeException extends Exception {
    public NotFindTreeException() {
        super();
    }

    public NotFindTreeException(String message) {
        super(message);
    }

    public NotFindTreeException(String message, Throwable cause) {
        super(message, cause);
    }

    public NotFindTreeException(Throwable cause) {
        super(cause);
    }
}
