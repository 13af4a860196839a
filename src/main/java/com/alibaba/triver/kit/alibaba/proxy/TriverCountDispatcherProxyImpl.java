package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The kit's counter (written from its callers): each count event goes to the listeners added for
 * its type.
 */
public class TriverCountDispatcherProxyImpl implements ITriverCountDispatcherProxy {

    private final List<Object[]> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(int types, CountListener listener) {
        listeners.add(new Object[]{types, listener});
    }

    @Override
    public void dispatch(CountEvent event) {
        List<CountListener> targets = new ArrayList<>();
        for (Object[] entry : listeners) {
            if ((Integer) entry[0] == event.getType()) {
                targets.add((CountListener) entry[1]);
            }
        }
        for (CountListener listener : targets) {
            listener.onEvent(event);
        }
    }
}
