/*
 * Callback receiving an event's type, action and TraceRecord payload.
 */
package app.media;

import app.core.TraceRecord;

/**
 * 日志事件回调
 */
public interface LogEventListener {

    void onEvent(String type, String action, TraceRecord payload);
}
