/*
 * Lifecycle contract with just start and stop hooks, taking no arguments.
 */
package com.taobao.taopai.tracking;

public interface TrackingLifecycle {
    void start();

    void stop();
}
