/*
 * Contract for components that accept an EventListener through one setter.
 */
package com.taobao.message.kit;

import com.taobao.message.service.inter.tool.event.EventListener;

public interface IEventHandler {

    void setEventListener(EventListener eventListener);
}
