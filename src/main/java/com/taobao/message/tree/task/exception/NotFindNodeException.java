/*
 * Unchecked exception for a node that cannot be found; constructors forward to RuntimeException,
 * so no throws clause is required.
 */
package com.taobao.message.tree.task.exception;

public class NotFindNodeException extends RuntimeException {
    public NotFindNodeException() {
        super();
    }

    public NotFindNodeException(String message) {
        super(message);
    }

    public NotFindNodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public NotFindNodeException(Throwable cause) {
        super(cause);
    }
}
