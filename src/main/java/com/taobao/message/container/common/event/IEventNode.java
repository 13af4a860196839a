package com.taobao.message.container.common.event;

/**
 * <p>
 * 消息事件载体，表示事件节点，能够接收事件，事件可向上分发到父节点
 * <p>
 **/
public interface IEventNode extends IEventDispatcher, IEventHandler {

}
