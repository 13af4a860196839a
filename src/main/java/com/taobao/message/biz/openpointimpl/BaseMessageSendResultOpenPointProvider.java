package com.taobao.message.biz.openpointimpl;

import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSendResultOpenPointProvider;
import com.taobao.message.service.inter.message.model.Message;

/**
 * The send-result open point of the cloud chat. Nothing in the files reads the registered
 * send-result provider back, so no file shows what it does with a result: it takes none
 * (returns false, "not handled"), the smallest form its interface allows.
 */
public class BaseMessageSendResultOpenPointProvider implements MessageSendResultOpenPointProvider<Object> {
    private String userId;
    private String accountType;
    private String identifier;
    private String type;

    public BaseMessageSendResultOpenPointProvider(String userId, String accountType, String identifier, String type) {
        this.userId = userId;
        this.accountType = accountType;
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public boolean processSendResult(Object data, Message message) {
        return false;
    }
}
