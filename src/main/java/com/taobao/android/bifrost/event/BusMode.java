package com.taobao.android.bifrost.event;

/**
 * How an event bus delivers: on the posting thread or on the main thread.
 */
public enum BusMode {
    POSTING, MAIN
}
