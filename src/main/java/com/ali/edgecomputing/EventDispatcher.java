package com.ali.edgecomputing;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The edge computing's event thread: page, sensor and location events are handed to its handler
 * (a MessageHandler), so the callers never wait on the event store.
 */
public class EventDispatcher {
    private static volatile EventDispatcher instance;
    private final Handler handler;

    private EventDispatcher() {
        HandlerThread thread = new HandlerThread("EdgeComputing");
        thread.start();
        handler = new MessageHandler(thread.getLooper());
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }
}
