package com.taobao.monitor.impl.trace;

/**
 * Placeholder that TraceRegistry returns for names with no registered trace.
 */
public class NullTrace extends BasePublishController {

    public static NullTrace INSTANCE = new NullTrace();

    private NullTrace() {

    }

}
