/*
 * Collector variant whose listeners receive a count and a time value.
 */
package com.taobao.monitor.impl.data;

/**
 * 有间隔的监视器
 */
public interface IntervalCollector extends Collector  {
    interface IntervalListener {
        void onIntervalCount(int count);

        void onIntervalTime(long time);
    }
}
