package com.taobao.location.common;

/**
 * How a location is asked for (handed with each request to the location service): how long the
 * caller waits for a fix.
 */
public class TBLocationOption {

    /** The longest wait for a fix. */
    public enum Timeout {
        DEFAULT,
        TWO_SECONDS
    }

    private Timeout timeout = Timeout.DEFAULT;

    public void setTimeout(Timeout timeout) {
        this.timeout = timeout;
    }
}
