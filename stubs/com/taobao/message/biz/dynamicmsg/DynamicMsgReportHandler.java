// Stand-in for com.taobao.message.biz.dynamicmsg.DynamicMsgReportHandler: the shop chat's dynamic-message update on report; no file says how a dynamic message is updated, so the messages pass through unchanged
package com.taobao.message.biz.dynamicmsg;

import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public class DynamicMsgReportHandler {
    private final String mIdentifier;
    private final String mIdentityType;

    public DynamicMsgReportHandler(String identifier, String identityType) {
        this.mIdentifier = identifier;
        this.mIdentityType = identityType;
    }

    public List<Message> handleUpdateDynamicMessage(List<Message> messages) {
        return messages;
    }
}
