package com.taobao.message.ui.expression.wangxin.expressionpkg.utils;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Guards a button against repeated taps: a tap counts only when the same key was not tapped in the
 * last 700 ms.
 */
public class IMClickManager {
    private static final IMClickManager INSTANCE = new IMClickManager();
    private final SparseArray<Long> lastClicks = new SparseArray<>();

    public static IMClickManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isClickable700ms(int key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        if (last != null && now - last < 700) {
            return false;
        }
        lastClicks.put(key, now);
        return true;
    }
}
