// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessagePrepareNode, a class that the first commit uses and holds in no file of its package, written from its callers: Readies new messages for sending: a send time (now) when they have none, a client code when they have none (ClientCodeUtil, from the sender), and the sending state.
package com.taobao.message.datasdk.ripple.datasource.node.messagesend;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.util.ClientCodeUtil;
import com.taobao.message.datasdk.ripple.datasource.model.SendMessageData;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.Map;

/**
 * Readies new messages for sending: a send time (now) when they have none, a client code when
 * they have none (ClientCodeUtil, from the sender), and the sending state.
 */
public class SendMessagePrepareNode implements INode<SendMessageData, SendMessageData> {

    @Override
    public void handle(SendMessageData data, Map<String, Object> callContext, Subscriber<? super SendMessageData> subscriber) {
        if (data.getMessages() != null) {
            long now = TimeStamp.getCurrentTimeStamp();
            for (Message message : data.getMessages()) {
                if (message.getSendTime() <= 0) {
                    message.setSendTime(now);
                }
                MsgCode code = message.getMsgCode();
                if (code == null || TextUtils.isEmpty(code.getClientId())) {
                    String from = message.getSender() == null ? "" : message.getSender().getTargetId();
                    message.setMsgCode(new MsgCode(code == null ? null : code.getMessageId(),
                            ClientCodeUtil.createClientCode(from, message.getSendTime())));
                }
                message.setSendStatus(NodeReports.SEND_STATUS_SENDING);
            }
        }
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
