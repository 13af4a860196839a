/*
 * Narrows the parent's conversation filter to conversations that belong to one account.
 * isConvValid first requires the parent check to pass. Then, when the conversation has a non-empty
 * code, it accepts the conversation only if that code ends with userId + "#" + accountType.
 */
package com.taobao.message.biz.openpointimpl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.TextUtils;

public class CCConversationGetFilterOpenPointProvider extends DefaultConversationGetFilterOpenPointProvider {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean isConvValid(Conversation conversation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isConvValid.(Lcom/taobao/message/service/inter/conversation/model/Conversation;)Z", new Object[]{this, conversation})).booleanValue();
        } else if (!super.isConvValid(conversation)) {
            return false;
        } else {
            try {
                if (conversation.getConvCode() != null && !TextUtils.isEmpty(conversation.getConvCode().getCode())) {
                    // For userId "u1" and accountType "3", the code must end with "u1#3".
                    return conversation.getConvCode().getCode().endsWith(this.userId + "#" + this.accountType);
                }
                // A conversation without a code is not filtered out.
                return true;
            } catch (Exception exp) {
                // In debug builds the exception is rethrown; otherwise it is logged and the
                // conversation is kept.
                if (Env.isDebug()) {
                    throw exp;
                }
                MessageLog.e("RippleSDK.", exp, new Object[0]);
                return true;
            }
        }
    }

    /**
     * Routes by the hash of the method name to the parent's isConvValid and boxes the result; any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(CCConversationGetFilterOpenPointProvider provider, String methodName, Object... args)
            throws InstantReloadException {
        switch (methodName.hashCode()) {
            case 378553291:
                return new Boolean(provider.super$isConvValid((Conversation) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/message/biz/openpointimpl/CCConversationGetFilterOpenPointProvider"));
        }
    }

    private boolean super$isConvValid(Conversation conversation) {
        return super.isConvValid(conversation);
    }

    /**
     * Filled from the identifier and type constructor arguments; only bizType goes to the parent.
     */
    private String userId;
    private String accountType;

    public CCConversationGetFilterOpenPointProvider(String identifier, String type, String bizType) {
        super(bizType);
        this.userId = identifier;
        this.accountType = type;
    }
}
