package app.media;

import java.util.ArrayList;
import java.util.List;

import android.support.annotation.NonNull;

public class LifecycleManager {
    public final static String MA_SDK_TYPE = "masdk";
    public final static String LOTTERY_SDK_TYPE = "lottery";
    private boolean success = false;
    private boolean started = false;
    private boolean enabled = false;
    private String reason = "unknown";
    private List<Listener> listeners = new ArrayList<>();

    public synchronized void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    public synchronized void setStatus(boolean success, String reason) {
        this.success = success;
        this.reason = reason;
    }

    /**
     * This does nothing unless enabled and not already started. Each start resets the outcome, so
     * setStatus must follow start to reach onStop.
     */
    public synchronized void start() {
        if(started || (!enabled)){
            return;
        }
        started = true;
        success = false;
        reason = "unknown";
        LifecycleLogger.log("onStart");
        for (Listener listener : listeners) {
            listener.onStart();
        }
    }

    public synchronized void enable() {
        enabled = true;
    }

    public synchronized void disable() {
        enabled = false;
    }

    /**
     * Listeners run while the lock is held. Disabling does not end a cycle that has already
     * started.
     */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        LifecycleLogger.log("onStop");
        for (Listener listener : listeners) {
            listener.onStop(success, reason);
        }
    }

    /** The page is shown: cycles may start. */
    public void onResume() {
        enable();
    }

    /** The page is hidden: no new cycle starts. */
    public void onPause() {
        disable();
    }

    /** The preview runs: a cycle starts. */
    public void onPreviewStart() {
        start();
    }

    /** The preview stops: the cycle ends with the outcome set so far. */
    public void onPreviewStop() {
        stop();
    }

    /** A code was read (or not) by the named decoder. */
    public void onDecodeSuccess(boolean success, String type) {
        setStatus(success, type);
    }

    public interface Listener {
        void onStart();

        void onStop(boolean success, String reason);
    }
}
