package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The kit's counter (written from its callers): each count event goes to the listeners added for
 * its type.
 */
public class TriverCountDispatcherProxyImpl implements ITriverCountDispatcherProxy {

    private final Map<Integer, List<CountListener>> listeners = new ConcurrentHashMap<>();

    @Override
    public void addListener(int types, CountListener listener) {
        listeners.computeIfAbsent(types, type -> new CopyOnWriteArrayList<>()).add(listener);
    }

    @Override
    public void dispatch(CountEvent event) {
        List<CountListener> targets = listeners.get(event.getType());
        if (targets != null) {
            for (CountListener listener : targets) {
                listener.onEvent(event);
            }
        }
    }
}
