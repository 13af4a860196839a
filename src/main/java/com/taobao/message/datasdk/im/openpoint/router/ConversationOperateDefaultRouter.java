/*
 * Implements the conversation enter and leave open point by looking up the
 * IMConverationCustomeOperate registered in GlobalContainer under this router's identifier and
 * type, and returning that implementation's answer.
 */
package com.taobao.message.datasdk.im.openpoint.router;

import com.taobao.message.datasdk.im.openpoint.IMConverationCustomeOperate;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationEnterLeaveOpenPointProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.Map;

/**
 * Convert conversation operate callback to default router,
 * executed by the implementation registered in GlobalContainer
 */
public class ConversationOperateDefaultRouter implements ConversationEnterLeaveOpenPointProvider {

    private String mIdnetity;
    private String mBizType;

    public ConversationOperateDefaultRouter(String identifier, String type) {
        mBizType = type;
        mIdnetity = identifier;
    }
    @Override
    public boolean enterConversation(Conversation conversation, Map<String, Object> ext) {
        // The lookup runs on every call rather than once in the constructor, so the implementation
        // used is whichever one is registered under the pair at call time.
        return GlobalContainer.getInstance().get(IMConverationCustomeOperate.class, mIdnetity, mBizType).enterConversation(conversation, ext);
    }

    @Override
    public boolean leaveConversation(Conversation conversation, Map<String, Object> ext) {
        return GlobalContainer.getInstance().get(IMConverationCustomeOperate.class, mIdnetity, mBizType).leaveConversation(conversation, ext);
    }
}
