/*
 * Unchecked exception for event center failures, built from a message, a cause, or both. Because
 * it is unchecked, callers need no throws clause.
 */
package com.taobao.android.bifrost.event;

/**
 * EventCenter运行时异常
 */
public class EventCenterException extends RuntimeException{

    private static final long serialVersionUID = -2912559384646531479L;

    public EventCenterException(String message) {
        super(message);
    }


    public EventCenterException(Throwable cause) {
        super(cause);
    }

    public EventCenterException(String message, Throwable cause) {
        super(message, cause);
    }
}
