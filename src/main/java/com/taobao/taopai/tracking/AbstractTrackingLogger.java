/*
 * Abstract base for tracking loggers that declares only abstract methods: messages at info,
 * warning and error level, property maps, key/value pairs and failures, plus enable and debug
 * switches.
 */
package com.taobao.taopai.tracking;

import java.util.Map;

public abstract class AbstractTrackingLogger {

    public abstract void logMessage(String message);

    public abstract void logProperties(String message, Map<String, Object> properties);

    public abstract void logKeyValue(String key, String value);

    public abstract void logFailure(String task, boolean finish, Throwable exception);

    public abstract void setEnabled(boolean enable);

    public abstract void logWarning(String message);

    public abstract void setDebug(boolean isDebug);

    public abstract void logErrorMessage(String message);
}
