package com.taobao.tao.navigation;

import android.util.SparseArray;

/**
 * The navigation bar's tab listeners, one for each tab index (a later registration for the same
 * tab replaces the earlier one).
 */
public class NavigationTabManager {

    private static final SparseArray<NavigationTabListener> listeners = new SparseArray<>();

    public static synchronized void registerTabListener(int index, NavigationTabListener listener) {
        listeners.put(index, listener);
    }
}
