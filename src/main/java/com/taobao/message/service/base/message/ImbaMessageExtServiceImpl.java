/*
 * Another MessageExtServiceImpl variant with no behavior of its own: the constructor passes
 * identifier, type and messageService unchanged to the base class, whose methods handle counting
 * and events.
 */
package com.taobao.message.service.base.message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.MessageService;

/**
 * implement of Imba --- MessageExtService
 */

public class ImbaMessageExtServiceImpl extends MessageExtServiceImpl {
    public static transient volatile IpChange $ipChange;
    /**
     * Constructor
     *
     * @param messageService messageService instance
     */
    public ImbaMessageExtServiceImpl(String identifier, String type, MessageService messageService) {
        super(identifier, type, messageService);
    }

}
