// Stand-in for the beehive event bus's subscriber (com.alipay.mobile.beehive.eventbus.IEventSubscriber): told an event by name with its data.
package com.alipay.mobile.beehive.eventbus;

public interface IEventSubscriber {
    void onEvent(String event, Object data);
}
