package com.taobao.message.service.inter.event;

import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

/**
 * Sends one event described by EventParam. The outcome arrives through the Boolean callback, not
 * as a return value.
 */
public interface EventService extends IdentifierSupport{

    /**
     *
     * @param eventParam {@link EventParam} model
     * @param callback {@link DataCallback}
     */
    void sendEvent(EventParam eventParam, DataCallback<Boolean> callback);
}
