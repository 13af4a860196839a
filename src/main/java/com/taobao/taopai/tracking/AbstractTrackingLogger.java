package com.taobao.taopai.tracking;

import java.util.Map;

/**
 * Base for tracking loggers; subclasses must supply message, property, key-value and failure
 * logging, plus the enable and debug switches.
 */
public abstract class AbstractTrackingLogger extends app.core.Tracker4 {

    public abstract void logMessage(String message);

    public abstract void logProperties(String message, Map<String, Object> properties);

    public abstract void logKeyValue(String key, String value);

    public abstract void logFailure(String task, boolean finish, Throwable exception);

    public abstract void setEnabled(boolean enable);

    public abstract void logWarning(String message);

    public abstract void setDebug(boolean isDebug);

    public abstract void logErrorMessage(String message);

    // app/core's Tracker4 (this class's twin, as app/core's RecordTracker and app/media's
    // RecordSessionTracker show) under this class's own calls.

    @Override
    public void trackModule(String module) {
        logErrorMessage(module);
    }

    @Override
    public void trackEventWithValue(String event, String value) {
        logKeyValue(event, value);
    }

    @Override
    public void trackStart(String module) {
        logMessage(module);
    }

    @Override
    public void trackEnd(String module) {
        logFailure(module, true, null);
    }

    @Override
    public void trackEventWithParams(String event, Map<String, Object> params) {
        logProperties(event, params);
    }

    @Override
    public void setRecordMode(boolean enabled) {
        setDebug(enabled);
    }

    @Override
    public void trackResult(String module, boolean success, TrackResult res) {
        trackResultWithParams(module, success, res, null);
    }
}
