package app.core;

/**
 * The sensor hub's poller: started with the caller's callback by SensorHub.startPoller and stopped
 * by stopPoller; it keeps the callback and whether it runs.
 */
public class SensorPoller {

    private final PollerCallback callback;
    private boolean running;

    public SensorPoller(PollerCallback callback) {
        this.callback = callback;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    /** What the poller hands its readings to. */
    public interface PollerCallback {
    }
}
