/*
 * Callback that receives an Event; its content type is left open.
 */
package com.taobao.message.service.inter.tool.event;

public interface EventListener {
    /**
     * 事件响应方法
     */
    void onEvent(Event<?> event);
}
