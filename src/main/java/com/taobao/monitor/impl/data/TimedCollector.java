/*
 * Collector variant whose listeners receive a duration in milliseconds.
 */
package com.taobao.monitor.impl.data;

public interface TimedCollector extends Collector {

    interface TimeListener {
        void onTime(long durationInMs);
    }

}
