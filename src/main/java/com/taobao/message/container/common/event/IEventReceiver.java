package com.taobao.message.container.common.event;

/**
 * Receives the notify events that travel down from the container to its components.
 */
public interface IEventReceiver {

    void onReceive(NotifyEvent<?> event);
}
