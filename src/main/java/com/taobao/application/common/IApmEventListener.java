package com.taobao.application.common;

/**
 * Hears the app-wide APM events (foreground, background, timeouts), each an event code.
 */
public interface IApmEventListener {
    void onEvent(int event);
}
