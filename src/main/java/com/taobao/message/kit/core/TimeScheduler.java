package com.taobao.message.kit.core;

/**
 * Runs the message module's time-out checks.
 */
public interface TimeScheduler extends Scheduler {
}
