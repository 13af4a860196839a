// Stand-in for com.taobao.message.service.imba.message.ImbaMessageServiceImpl: the Imba message service, the base MessageServiceImpl bound to one identifier and type, as the IM services of the platform package are
package com.taobao.message.service.imba.message;

import com.taobao.message.service.base.message.MessageServiceImpl;

public class ImbaMessageServiceImpl extends MessageServiceImpl {

    public ImbaMessageServiceImpl(String identifier, String type) {
        super(identifier, type);
    }
}
