// Stand-in for com.taobao.message.kit.eventbus.EventBus: the message kit's copy of greenrobot's EventBus; it hands posting and delivery to greenrobot's own (org.greenrobot:eventbus-java)
package com.taobao.message.kit.eventbus;

/**
 * An event bus: subscribers registered on it get each posted event of the types they take.
 */
public class EventBus {

    private final org.greenrobot.eventbus.EventBus bus;

    EventBus(org.greenrobot.eventbus.EventBus bus) {
        this.bus = bus;
    }

    public static EventBusBuilder builder() {
        return new EventBusBuilder();
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
