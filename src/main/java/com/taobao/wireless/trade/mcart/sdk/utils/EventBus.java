package com.taobao.wireless.trade.mcart.sdk.utils;

import java.util.Observer;

/**
 * Topics by id: observers subscribe to a topic and are handed each object published on it.
 */
public interface EventBus {
    void subscribe(String id, Observer observer);

    void unsubscribe(String id, Observer observer);

    void publish(String id, Object object);
}
