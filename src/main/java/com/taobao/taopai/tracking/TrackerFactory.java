package com.taobao.taopai.tracking;

/**
 * Makes the tracker that errors and messages are written to. The error-report SDK that
 * BizErrorTracker writes through is not part of this build, so the tracker writes nowhere.
 */
public final class TrackerFactory {
    private TrackerFactory() {
    }

    public static AbstractTracker createTracker() {
        return new NoopBizErrorTracker();
    }
}
