/*
 * Subclass of MessageExtServiceImpl with no behaviour of its own: its constructor passes the
 * identifier, type and backing MessageService straight to the parent.
 */
package com.taobao.message.platform.service.message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.base.message.MessageExtServiceImpl;
import com.taobao.message.service.inter.message.MessageService;

/**
 * Description :
 * <p>
 * just a wrapper for ext service
 */
public class IMDTalkMessageExtServiceImpl extends MessageExtServiceImpl {

    public static transient volatile IpChange $ipChange;

    public IMDTalkMessageExtServiceImpl(String identifier, String type, MessageService messageService) {
        super(identifier, type, messageService);
    }
}
