/*
 * Writes server-assigned message ids and send times back into messages, matching each message by
 * the client id in its message code. The same list is changed in place and returned.
 */
package com.taobao.message.ripple.base.util;

import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.message.model.MsgCodeHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveMsgIdToMessage {

    public static List<Message> saveMsgId(List<Message> msgList, List<ClientIdToMsgId> msgIdList) {
        // When either list is null or empty, the input list is returned unchanged, and that may be
        // null.
        if (msgList == null || msgList.size() == 0 || msgIdList == null || msgIdList.size() == 0) {
            return msgList;
        }
        Map<String, ClientIdToMsgId> msgIdMap = new HashMap<String, ClientIdToMsgId>();
        for (ClientIdToMsgId item : msgIdList) {
            // If two entries share a bizUnique, the later one wins.
            msgIdMap.put(item.getBizUnique(), item);
        }
        for (Message message : msgList) {
            String clientId = MsgCodeHelper.getClientId(message.getMsgCode());
            ClientIdToMsgId item = msgIdMap.get(clientId);
            // Messages with no matching entry keep their original code and send time.
            if (item == null) {
                continue;
            }
            // A new MsgCode replaces the old one, pairing the server message id with the unchanged
            // client id.
            MsgCode msgCode = new MsgCode(item.getMessageId(), clientId);
            message.setMsgCode(msgCode);
            // -1 is the ClientIdToMsgId default, so the send time is overwritten only when one was
            // actually set.
            if (-1L != item.getSendTime()) {
                message.setSendTime(item.getSendTime());
            }
        }
        return msgList;
    }
}
