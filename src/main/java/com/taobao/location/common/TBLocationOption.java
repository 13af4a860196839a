package com.taobao.location.common;

/**
 * How a location is asked for (handed with each request to the location service): how long the
 * caller waits for a fix, how old a cached fix may be and how accurate it must be.
 */
public class TBLocationOption {

    /** The longest wait for a fix. */
    public enum Timeout {
        DEFAULT,
        TWO_SECONDS
    }

    /** How old a cached fix may be to answer the request. */
    public enum TimeLimit {
        DEFAULT,
        TEN_MIN
    }

    /** How accurate the fix must be. */
    public enum Accuracy {
        DEFAULT,
        TENMETER
    }

    private Timeout timeout = Timeout.DEFAULT;
    private TimeLimit timeLimit = TimeLimit.DEFAULT;
    private Accuracy accuracy = Accuracy.DEFAULT;

    public void setTimeLimit(TimeLimit timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setAccuracy(Accuracy accuracy) {
        this.accuracy = accuracy;
    }

    public void setTimeout(Timeout timeout) {
        this.timeout = timeout;
    }
}
