/*
 * Tracks whether the app is in the foreground or background, reports each switch as a numbered
 * event to the APM event listener, and runs two delayed checks on the APM handler while the app
 * stays in the background. onBackground sets the shared background flag and posts both checks.
 * onForeground clears the flag and the tracker's state and cancels both checks. Each check reads
 * the flag again when it runs, so it does nothing if the app has returned to the foreground.
 */
package app.core;

import com.taobao.application.common.IApmEventListener;

public class BackgroundMonitor {

    private final app.media.BackgroundTimer stateTracker = new app.media.BackgroundTimer();
    private final app.media.StateRecorder helper = new app.media.StateRecorder();
    private final IApmEventListener eventListener = com.taobao.application.common.impl.ApmImpl.getInstance().getApmEventListener();

    private boolean background = false;
    /**
     * Posted with a delay of 5 * 60 * 1000 = 300000 ms, so the tracker's timeout is set only after
     * five uninterrupted minutes in the background.
     */
    private final Runnable backgroundTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (background) {
                stateTracker.setBackgroundTimeout(true);
            }
        }
    };

    /**
     * Posted with a 10 * 1000 = 10000 ms delay, so event 50 is sent ten seconds into a background
     * period that is still going on.
     */
    private final Runnable foregroundTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (background) {
                eventListener.onEvent(50);
            }
        }
    };

    public void onForeground() {
        background = false;
        stateTracker.setInBackground(false);
        stateTracker.setBackgroundTimeout(false);
        // 2 is reported on returning to the foreground
        eventListener.onEvent(2);

        // Pending checks are removed so that a check posted for an earlier background period
        // cannot fire early inside a later one.
        com.taobao.application.common.impl.ApmImpl.getInstance().getHandler().removeCallbacks(backgroundTimeoutTask);
        com.taobao.application.common.impl.ApmImpl.getInstance().getHandler().removeCallbacks(foregroundTimeoutTask);
    }

    public void onBackground() {
        background = true;
        stateTracker.setInBackground(true);
        // 1 is reported on going to the background
        eventListener.onEvent(1);

        com.taobao.application.common.impl.ApmImpl.getInstance().getHandler().postDelayed(backgroundTimeoutTask, 5 * 60 * 1000);
        com.taobao.application.common.impl.ApmImpl.getInstance().getHandler().postDelayed(foregroundTimeoutTask, 10 * 1000);
    }

}
