package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One registry of tick callbacks for the process: EventDispatcher2 registers itself here when
 * constructed. No file says what ticks the center, so nothing here tells the callbacks.
 */
public class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();

    private final CopyOnWriteArrayList<EventCallback> callbacks = new CopyOnWriteArrayList<>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void register(EventCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Told on each tick of the center it is registered with.
     */
    public interface EventCallback {
        void onTick();
    }
}
