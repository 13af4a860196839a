/*
 * Variant of MessageExtServiceImpl that adds no behavior; its constructor hands identifier, type
 * and messageService straight to the base class, which does all the work.
 */
package com.taobao.message.service.base.message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.MessageService;

/**
 * implement of IMMessageSDK --- MessageExtService
 */

public class IMMessageExtServiceImpl extends MessageExtServiceImpl {
    public static transient volatile IpChange $ipChange;
    /**
     * Constructor
     */
    public IMMessageExtServiceImpl(String identifier, String type, MessageService messageService) {
        super(identifier, type, messageService);
    }
}
