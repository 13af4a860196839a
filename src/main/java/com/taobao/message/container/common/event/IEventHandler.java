package com.taobao.message.container.common.event;

/**
 * Handles a bubbling event; true when the event is consumed there.
 */
public interface IEventHandler {

    boolean handleEvent(BubbleEvent<?> event);
}
