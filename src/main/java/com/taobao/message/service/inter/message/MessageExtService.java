package com.taobao.message.service.inter.message;

import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

/**
 * 描述：监控
 */
public interface MessageExtService extends EventChannelSupport, IdentifierSupport {
    /**
     * monitor message count in all conversations
     */
    void monitorMessageCount();
}
