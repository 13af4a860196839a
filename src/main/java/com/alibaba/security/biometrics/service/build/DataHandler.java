package com.alibaba.security.biometrics.service.build;

/**
 * Where the detection engine's unexpected failures go: the event log's error record.
 */
public class DataHandler {
    private static final DataHandler INSTANCE = new DataHandler();

    public static DataHandler getInstance() {
        return INSTANCE;
    }

    public void handleException(Throwable e) {
        EventTracker.getInstance().logError(e);
    }
}
