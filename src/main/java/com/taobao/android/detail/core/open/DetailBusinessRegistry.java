package com.taobao.android.detail.core.open;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The business context of each detail screen, kept for as long as its screen lives
 * ({@link DetailBusinessFactory#forActivity} makes and puts one; holders and panels look it up by
 * their screen).
 */
public class DetailBusinessRegistry {

    private static final Map<Context, DetailBusinessContext> CONTEXTS = new WeakHashMap<>();

    /** The business context of the screen, or null when none was made for it. */
    public static synchronized DetailBusinessContext get(Context screen) {
        return screen == null ? null : CONTEXTS.get(screen);
    }

    public static synchronized void put(Context screen, DetailBusinessContext businessContext) {
        CONTEXTS.put(screen, businessContext);
    }
}
