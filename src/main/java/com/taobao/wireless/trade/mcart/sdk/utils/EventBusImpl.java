/*
 * A process-wide publish/subscribe bus keyed by topic id. Each id gets an ObservableTopic on its
 * first subscribe, and that topic is dropped when its last observer leaves. Publishing to an id
 * with no subscribers does nothing. All three operations lock the bus, so observers are notified
 * while the lock is held.
 */
package com.taobao.wireless.trade.mcart.sdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * 事件总线的一个简单实现
 *
 */
public class EventBusImpl implements EventBus {
    /**
     * Volatile lets the double-checked creation in getInstance hand out only a fully built bus.
     */
    private static volatile EventBus        instance;

    private Map<String, ObservableTopic> observers = new HashMap<String, ObservableTopic>();

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBusImpl.class) {
                if (instance == null) {
                    instance = new EventBusImpl();
                }
            }

        }
        return instance;
    }

    private EventBusImpl() {
    }

    @Override
    public synchronized void subscribe(String id, Observer observer) {
        ObservableTopic observable = observers.get(id);
        if (observable == null) {
            observable = new ObservableTopic();
            observers.put(id, observable);
        }

        observable.addObserver(observer);
    }

    @Override
    public synchronized void unsubscribe(String id, Observer observer) {
        ObservableTopic observable = observers.get(id);
        if (observable != null) {
            observable.deleteObserver(observer);
            if (observable.countObservers() == 0) {
                observers.remove(id);
            }
        }
    }

    @Override
    public synchronized void publish(String id, Object object) {
        ObservableTopic observable = observers.get(id);
        if (observable != null) {
            // Observable.notifyObservers does nothing unless the changed flag is set, so this must
            // come first.
            observable.setChanged();
            observable.notifyObservers(object);
        }
    }

}
