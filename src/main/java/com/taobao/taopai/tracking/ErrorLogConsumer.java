/*
 * Shared singleton ResultConsumer that casts each accepted object to Throwable for
 * MissionTracker.onTrackingError; other types throw ClassCastException.
 */
package com.taobao.taopai.tracking;

import app.media.ResultConsumer;

public class ErrorLogConsumer implements ResultConsumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();
    @Override
    public void accept(Object o) {
        MissionTracker.onTrackingError((Throwable)o);
    }
}
