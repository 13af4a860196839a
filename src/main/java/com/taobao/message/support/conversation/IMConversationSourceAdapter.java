/*
 * Supplies the conversation service for one identifier and type pair by resolving the data SDK
 * service registered under them in the global container.
 */
package com.taobao.message.support.conversation;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.ConversationService;

/**
 * Description : IM会话树接口实现
 */
public class IMConversationSourceAdapter extends BaseConversationSourceAdapter {
    public static transient volatile IpChange $ipChange;


    public IMConversationSourceAdapter(String identifier, String type) {
        super(identifier, type);
        // Runs after the base constructor has received identifier and type.
        init();
    }

    private void init() {
        // If $ipChange is set, init hands the call to its dispatch; otherwise it does nothing.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
        }
    }

    @Override
    public ConversationService getService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConversationService) ipChange.ipc$dispatch("getService.()Lcom/taobao/message/service/inter/conversation/ConversationService;", new Object[]{this});
        }
        // Each call repeats the container lookup with this adapter's identifier and type.
        return GlobalContainer.getInstance().get(DataSDKService.class, getIdentifier(), getType()).getConversationService();
    }


}
