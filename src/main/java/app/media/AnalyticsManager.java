/*
 * A lazily created singleton that starts event reporting once. init() keeps the first non-null
 * context and hands it to EventReporter and AppInit. report() forwards events to EventReporter.
 */
package app.media;

import android.content.Context;

public final class AnalyticsManager {

    ///////////////////////////////////////////////////
    //                   Instance
    ///////////////////////////////////////////////////

    private static AnalyticsManager instance;
    private final Object lock = new Object();
    private Context context;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        // The unlocked check skips the lock once the instance exists. createInstance checks again
        // inside the lock, so racing callers share one instance.
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
    }

    ///////////////////////////////////////////////////
    //                  Function
    ///////////////////////////////////////////////////

    /**
     * Initializes the SDK once; later calls are ignored.
     *
     * @param context android.content.Context
     */
    public void init(Context context) {
        // Only the check and the store are locked, and later calls return here. So EventReporter
        // and AppInit see only the first non-null context, while a null context counts as not
        // initialized and lets the next call try again.
        synchronized (lock) {
            if (this.context != null) {
                return;
            }
            this.context = context;
        }
        EventReporter.getInstance().init(this.context);
        AppInit.init(this.context);
    }

    public void report(
            String eventId,
            Context context,
            String categoryInfo,
            String valueInfo) {
        // The context argument is not used; only the event id, category and value go to
        // EventReporter.
        EventReporter.getInstance().report(eventId, categoryInfo, valueInfo);
    }
}
