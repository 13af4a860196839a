package com.taobao.android.cmykit.mtop;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the callbacks that want the feed's request results. They are held weakly, so a callback
 * that nothing else holds is dropped.
 */
public class MtopManager {
    private static final MtopManager INSTANCE = new MtopManager();
    private final Set<MtopCallback<?>> callbacks = Collections.newSetFromMap(new WeakHashMap<MtopCallback<?>, Boolean>());

    public static MtopManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addCallback(MtopCallback<?> callback) {
        callbacks.add(callback);
    }
}
