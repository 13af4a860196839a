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

    private static volatile EventBus defaultBus;

    /**
     * The bus shared by the kit's callers. Its subscribers mark their handlers with the kit's
     * {@link Subscribe}, which greenrobot's own lookup doesn't know: they are found by the kit
     * annotation instead.
     */
    public static EventBus getDefault() {
        if (defaultBus == null) {
            synchronized (EventBus.class) {
                if (defaultBus == null) {
                    defaultBus = new EventBus(org.greenrobot.eventbus.EventBus.builder()
                            .addIndex(EventBus::kitSubscriberInfo).build());
                }
            }
        }
        return defaultBus;
    }

    /** The handlers of a class marked with the kit's Subscribe, or null when it has none. */
    static org.greenrobot.eventbus.meta.SubscriberInfo kitSubscriberInfo(Class<?> subscriberClass) {
        java.util.List<org.greenrobot.eventbus.meta.SubscriberMethodInfo> methods = new java.util.ArrayList<>();
        for (java.lang.reflect.Method method : subscriberClass.getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && method.getParameterTypes().length == 1) {
                methods.add(new org.greenrobot.eventbus.meta.SubscriberMethodInfo(method.getName(),
                        method.getParameterTypes()[0],
                        org.greenrobot.eventbus.ThreadMode.valueOf(subscribe.threadMode().name())));
            }
        }
        return methods.isEmpty() ? null : new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(subscriberClass, true,
                methods.toArray(new org.greenrobot.eventbus.meta.SubscriberMethodInfo[0]));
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
