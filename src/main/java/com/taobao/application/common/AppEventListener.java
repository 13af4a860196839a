package com.taobao.application.common;

/**
 * Told of the app's events (going to the background, coming back), each by its number.
 */
public interface AppEventListener {

    void onEvent(int what);
}
