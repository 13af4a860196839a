// Stand-in for com.taobao.message.kit.eventbus.EventBusBuilder: the settings of a message kit event bus, handed to greenrobot's builder
package com.taobao.message.kit.eventbus;

import com.taobao.message.kit.eventbus.meta.SubscriberInfoIndex;

import java.util.concurrent.ExecutorService;

public class EventBusBuilder {

    private final org.greenrobot.eventbus.EventBusBuilder builder = org.greenrobot.eventbus.EventBus.builder();

    EventBusBuilder() {
    }

    /** The threads that background and async subscribers run on. */
    public EventBusBuilder executorService(ExecutorService executorService) {
        builder.executorService(executorService);
        return this;
    }

    /** A generated index of the subscribers' methods, used instead of looking them up by reflection. */
    public EventBusBuilder addIndex(SubscriberInfoIndex index) {
        builder.addIndex(index);
        return this;
    }

    /** The bus, which also finds the handlers its subscribers mark with the kit's {@link Subscribe}. */
    public EventBus build() {
        return new EventBus(builder.addIndex(EventBus::kitSubscriberInfo).build());
    }
}
