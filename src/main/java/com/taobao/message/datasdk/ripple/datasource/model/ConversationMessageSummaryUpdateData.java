/*
 * Bundles a list of messages with three independent boolean flags into one serializable value. The
 * constructor stores the list reference and the flag values unchanged, and the public fields stay
 * writable afterwards.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.taobao.message.service.inter.message.model.Message;

import java.io.Serializable;
import java.util.List;

public class ConversationMessageSummaryUpdateData implements Serializable {
    public List<Message> messages;
    public boolean needUpdateUnreadNum;
    public boolean needUpdateAtMsg;
    public boolean needUpdateSummary;

    public ConversationMessageSummaryUpdateData(List<Message> messages, boolean needUpdateUnreadNum, boolean needUpdateAtMsg, boolean needUpdateSummary) {
        this.messages = messages;
        this.needUpdateUnreadNum = needUpdateUnreadNum;
        this.needUpdateAtMsg = needUpdateAtMsg;
        this.needUpdateSummary = needUpdateSummary;

    }
}
