/*
 * Enter and leave hooks for conversations of one account, found by mIdentity, whose long nick
 * selects the SplitFlowManager instance. On enter, and only while conversations are merged, the
 * split-flow context for the conversation code is set to the id given by ConversationIdFetcher. On
 * leave, that context is cleared and the conversation's cached messages are removed. Both hooks
 * always return true.
 */
package com.taobao.message.biz.openpointimpl;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.biz.MessageCacheManager;
import com.taobao.message.biz.splitflow.ConversationIdFetcher;
import com.taobao.message.biz.splitflow.SplitFlowManager;
import com.taobao.message.datasdk.im.openpoint.IMConverationCustomeOperate;
import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.Map;

public class BCCustomConversationOperaImpl implements IMConverationCustomeOperate {
    private static final String TAG = "BCCustomConversationOperaImpl";
    private String mIdentity;
    private String mIdentityType;

    public BCCustomConversationOperaImpl(String identity, String identityType) {
        this.mIdentity = identity;
        this.mIdentityType = identityType;
    }

    @Override
    public boolean enterConversation(Conversation conversation, Map<String,Object> localExt) {
        IAccount iAccount = AccountContainer.getInstance().getAccount(mIdentity);
        if (ConversationIdFetcher.isConversationMerged()) {
            SplitFlowManager.getInstance(iAccount.getLongNick()).changeConversationContext(conversation.getConvCode().getCode(),
                    ConversationIdFetcher.fetchConversationId(conversation.getConvCode().getCode()));
        }
        return true;
    }

    @Override
    public boolean leaveConversation(Conversation conversation, Map<String,Object> localExt) {
        IAccount iAccount = AccountContainer.getInstance().getAccount(mIdentity);
        SplitFlowManager.getInstance(iAccount.getLongNick()).clearConversationContext(conversation.getConvCode().getCode());
        // After this, profile updates no longer find this conversation's messages in
        // MessageCacheManager, so they are not re-posted.
        MessageCacheManager.getInstance(mIdentity, mIdentityType).clearMessage(conversation.getConversationIdentifier());
        return true;
    }
}
