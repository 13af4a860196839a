package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One registry of tick callbacks for the process: each registered callback (such as
 * EventDispatcher2) is told on every tick that reaches the center, which a RepeatTimer can drive
 * as one of its listeners.
 */
public class EventCenter implements TickListener {

    private static final EventCenter INSTANCE = new EventCenter();

    private final CopyOnWriteArrayList<EventCallback> callbacks = new CopyOnWriteArrayList<>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void register(EventCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    @Override
    public void onTick() {
        for (EventCallback callback : callbacks) {
            callback.onTick();
        }
    }

    /**
     * Told on each tick of the center it is registered with.
     */
    public interface EventCallback {
        void onTick();
    }
}
