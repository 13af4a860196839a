/*
 * Result carrying an integer code, with shared SUCCESS (0) and FAILURE (1) instances.
 */
package com.taobao.android.bifrost.event;

public class EventResult implements EventResult2 {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 1;

    public static final EventResult SUCCESS = new EventResult(RESULT_SUCCESS);
    public static final EventResult FAILURE = new EventResult(RESULT_FAILURE);

    /**
     * Public and mutable, so altering it on SUCCESS or FAILURE changes them for every user.
     */
    public int resultCode;

    public EventResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
