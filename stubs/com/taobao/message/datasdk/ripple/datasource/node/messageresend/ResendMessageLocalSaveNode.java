// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageresend.ResendMessageLocalSaveNode, a class that the first commit uses and holds in no file of its package, written from its callers: Stores messages that are sent again: they keep their codes and times, go back to the sending state, are saved (chain 13) and reported as updated.
package com.taobao.message.datasdk.ripple.datasource.node.messageresend;

import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.SendMessageData;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessageLocalSaveNode;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

/**
 * Stores messages that are sent again: they keep their codes and times, go back to the sending
 * state, are saved (chain 13) and reported as updated.
 */
public class ResendMessageLocalSaveNode extends SendMessageLocalSaveNode {

    public ResendMessageLocalSaveNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
    }

    @Override
    public void handle(SendMessageData data, Map<String, Object> callContext, Subscriber<? super SendMessageData> subscriber) {
        if (data.getMessages() != null) {
            for (Message message : data.getMessages()) {
                message.setSendStatus(NodeReports.SEND_STATUS_SENDING);
            }
        }
        save(data, data.getMessages(), callContext, subscriber);
    }

    @Override
    protected String reportType() {
        return MessageConstant.Event.MESSAGE_UPDATE_EVENT_TYPE;
    }
}
