package com.taobao.taopai.tracking;

public class TrackerFactory
{
    /**
     * Any Throwable from building BizErrorTracker, linkage errors included, falls back to the
     * no-op tracker. This never returns null.
     */
    public static AbstractTracker createTracker()
    {
        try {
            return new BizErrorTracker();
        } catch (Throwable ignored) {
            // fall back to a tracker that does nothing
            return new NoopBizErrorTracker();
        }
    }
}
