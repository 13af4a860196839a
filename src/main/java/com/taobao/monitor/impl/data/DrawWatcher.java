package com.taobao.monitor.impl.data;

/**
 * Watches a page's drawing between start and stop.
 */
public interface DrawWatcher {
    void start();

    void stop();
}
