// Stand-in for com.taobao.message.service.imba.conversation.ImbaConversationServiceImpl: the Imba conversation service, the base ConversationServiceImpl bound to one identifier and type, as the IM services of the platform package are
package com.taobao.message.service.imba.conversation;

import com.taobao.message.service.base.conversation.ConversationServiceImpl;

public class ImbaConversationServiceImpl extends ConversationServiceImpl {

    public ImbaConversationServiceImpl(String identifier, String type) {
        super(identifier, type);
    }
}
