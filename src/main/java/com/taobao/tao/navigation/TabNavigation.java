package com.taobao.tao.navigation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigation bar's tab switches, handed to each listener that registered for them.
 */
public class TabNavigation {

    private static final List<TabChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static void addTabChangeListener(TabChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeTabChangeListener(TabChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public static void notifyTabChanged(int index, String tabName) {
        for (TabChangeListener listener : listeners) {
            listener.onTabChanged(index, tabName);
        }
    }
}
