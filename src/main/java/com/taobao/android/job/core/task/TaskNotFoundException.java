/*
 * Because it extends NullPointerException, handlers for that type also catch it.
 */
package com.taobao.android.job.core.task;

public class TaskNotFoundException extends NullPointerException {

    public TaskNotFoundException(String message) {
        super(message);
    }
}
