package com.taobao.message.datasdk.kit.chain.core;

/**
 * Lifecycle of a scheduler: starting and shutting down scheduling.
 */
public interface SchedulerLifecycle {

    /**
     * Starts up a Scheduler and should enable scheduling.
     */
    void start();

    /**
     * Shuts down a Scheduler and should disable scheduling.
     */
    void shutdown();

}
