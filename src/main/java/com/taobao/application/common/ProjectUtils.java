package com.taobao.application.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of the app's events, each told of every event.
 */
public class ProjectUtils {
    private static final List<AppEventListener> listeners = new CopyOnWriteArrayList<>();

    public static void registerListener(AppEventListener listener) {
        listeners.add(listener);
    }

    public static void dispatchEvent(int what) {
        for (AppEventListener listener : listeners) {
            listener.onEvent(what);
        }
    }
}
