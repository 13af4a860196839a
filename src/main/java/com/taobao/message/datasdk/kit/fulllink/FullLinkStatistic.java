/*
 * Measures, in debug builds only, the time between successive statistic calls that share one call
 * context map, and logs each gap as an error-level message with its tag. The time of the last call
 * is kept in the map under "time_stamp", so the first call only records it.
 */
package com.taobao.message.datasdk.kit.fulllink;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;

import java.util.Map;

public class FullLinkStatistic {


    public static transient volatile IpChange $ipChange;
    public static final String TAG = FullLinkStatistic.class.getName();
    private static final String TIME_STAMP = "time_stamp";
    private static long DEFAULT_TIMESTAMP = -1;

    public static void statistic(String tag, Map<String, Object> callContext) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("statistic.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{tag, callContext});
            return;
        }
        // Example: a call at 1000 ms stores 1000; a later call at 1250 ms logs "tag time = 250"
        // and stores 1250. A read value of -1 means there is no earlier stamp.
        if (Env.isDebug() && null != callContext) {
            long timeStamp = ValueUtil.getLong(callContext, TIME_STAMP, DEFAULT_TIMESTAMP);
            long cur = System.currentTimeMillis();
            if (timeStamp != DEFAULT_TIMESTAMP) {
                MessageLog.e(TAG, String.format("%s time = %d", tag, (cur - timeStamp)));
            }
            callContext.put(TIME_STAMP, cur);
        }
    }

    public static void statisticSingleThread(String tag, final Map<String, Object> callContext) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("statisticSingleThread.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{tag, callContext});
            return;
        }
        // Queues the measurement on FullLinkSinglePool, so the timing reflects when the task runs
        // rather than when this method is called. The map updates from these calls happen on that
        // one thread, in order.
        FullLinkSinglePool.execute(new Runnable() {
            @Override
            public void run() {
                statistic(tag, callContext);
            }
        });
    }

}
