/*
 * Contract for objects that register and unregister EventListener instances and accept posted
 * Event objects; how an event reaches listeners is left to implementations.
 */
package com.taobao.message.service.inter.tool.support;

import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

public interface EventChannelSupport {
    void addEventListener(EventListener eventListener);

    void removeEventListener(EventListener eventListener);

    void postEvent(Event event);
}
