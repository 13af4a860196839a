package com.taobao.android.trade.event;

/**
 * The thread on which a subscriber wants its events: the poster's own thread, the main thread, one
 * background worker shared by the bus, or a pooled thread per event.
 */
public enum ThreadMode {
    CurrentThread, MainThread, BackgroundThread, AsyncThread
}
