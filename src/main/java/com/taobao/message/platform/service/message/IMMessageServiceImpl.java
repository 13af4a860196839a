package com.taobao.message.platform.service.message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.base.message.MessageServiceImpl;

/**
 * Description :
 * just a simple wrapper of base msg service
 */
public class IMMessageServiceImpl extends MessageServiceImpl {

    public static transient volatile IpChange $ipChange;

    /**
     * Adds nothing to MessageServiceImpl. The identifier and type are passed through unchanged.
     */
    public IMMessageServiceImpl(String identifier, String type) {
        super(identifier, type);
    }
}
