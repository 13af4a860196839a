/*
 * Sink for error events and named performance log entries; TriverMonitor implements it.
 */
package app.core;

import android.content.Context;

public interface MonitorReporter {

    void report(Context context, MonitorEvent event);

    void logPerformance(String stageName, String content);
}
