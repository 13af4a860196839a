/*
 * Unchecked exception for a node that already exists; constructors only forward message and cause
 * to RuntimeException.
 */
package com.taobao.message.tree.task.exception;

public class NodeExistException extends RuntimeException {
    public NodeExistException() {
        super();
    }

    public NodeExistException(String message) {
        super(message);
    }

    public NodeExistException(String message, Throwable cause) {
        super(message, cause);
    }

    public NodeExistException(Throwable cause) {
        super(cause);
    }
}
