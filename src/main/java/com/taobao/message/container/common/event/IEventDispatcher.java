package com.taobao.message.container.common.event;

/**
 * Sends a bubbling event up the chain of parents, giving each node the chance to intercept it.
 */
public interface IEventDispatcher {

    void setDispatchParent(IEventNode parentNode);

    IEventNode getDispatchParent();

    boolean dispatch(BubbleEvent<?> event);

    boolean intercept(BubbleEvent<?> event);
}
