/*
 * Turns app background changes into a chain of GC probes. Entering background sets the flag and
 * drops an unreferenced trigger. Each GC event received while the flag is set drops another, so
 * collections keep being reported until the app returns to the foreground.
 */
package app.core;

import com.taobao.monitor.impl.trace.AppEventTrace;
import com.taobao.monitor.impl.trace.ApplicationBackgroundChangedDispatcher;

public class GcBackgroundListener implements ApplicationBackgroundChangedDispatcher.BackgroundChangedListener,
        AppEventTrace.AppEventListener {

    private volatile boolean active = false;

    @Override
    public void onBackgroundChanged(int eventId, long timeStamp) {
        // Event id 0 means background; any other id is treated as foreground.
        if (eventId == 0) {
            onBackground();
        } else {
            onForeground();
        }
    }

    @Override
    public void onEvent() {
        if (active) {
            triggerFinalizerGc();
        }
    }

    public void onBackground() {
        // The guard keeps repeated background events from starting a second probe chain.
        if (!active) {
            active = true;
            triggerFinalizerGc();
        }
    }

    public void onForeground() {
        active = false;
    }

    // the unreferenced object posts a GC event from its finalizer once it is collected
    private void triggerFinalizerGc() {
        new FinalizeGcTrigger();
    }
}
