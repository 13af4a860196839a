/*
 * Defines the shared four-character error category codes and creates Trace instances bound to a
 * listener. main records a run of codes with a one-second pause before the last three. That pause
 * shows as a gap of about 1000 ms between nodes 6 and 7 in the trace's timings.
 */
package com.taobao.message.kit.monitor;

import java.util.concurrent.atomic.AtomicInteger;

public class TraceMonitor {

    //系统唯一约定：errorCode 4 个字符，公共规则

    /** 未知错误 */
    public static final String UNKNOW_ERROR_CODE = "0000";

    /** 网络错误 */
    public static final String NET_ERROR_CODE = "1000";

    /** 业务错误 */
    public static final String BIZ_ERROR_CODE = "2000";

    /** Runtime错误 */
    public static final String RUNTIME_ERROR_CODE = "3000";

    /** IO错误 */
    public static final String IO_ERROR_CODE = "4000";

    private static AtomicInteger autoId = new AtomicInteger();

    /**
     * 创建 Trace
     */
    public static Trace create(Trace.TraceListener listener){
        String.valueOf(autoId.getAndAdd(1));
        // The new trace already holds the start node, so its timings begin here.
        return new Trace(listener);
    }

    public static void main(String[] args) {
        Trace trace1 = TraceMonitor.create(null);
        trace1.record("2");
        trace1.record("3");
        trace1.record("4");
        trace1.record("5");
        trace1.record("6");

        try {
            Thread.sleep(1000l);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        trace1.record("7");
        trace1.record("8");
        trace1.record("9");

    }
}
