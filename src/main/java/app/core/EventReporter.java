package app.core;

import android.content.Context;

/**
 * Reports the analytics events that AnalyticsManager hands it, once initialised with a context
 * and while the default config is enabled (AnalyticsConfig.Builder.create); no collector is
 * reached from here, so each event goes to the log. Events before that are dropped.
 */
public class EventReporter {
    private static final String TAG = "HianalyticsSDK";
    private static EventReporter instance;

    private volatile Context context;

    private EventReporter() {
    }

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void reportEvent(String name, String value, String type) {
        if (context == null) {
            Log2.warn(TAG, "EventReporter.reportEvent: not initialised, event dropped: " + name);
            return;
        }
        if (!ConfigRegistry.isTagEnabled("_default_config_tag")) {
            Log2.warn(TAG, "EventReporter.reportEvent: config not enabled, event dropped: " + name);
            return;
        }
        Log2.info(TAG, "event " + name + " (" + type + "): " + value);
    }
}
