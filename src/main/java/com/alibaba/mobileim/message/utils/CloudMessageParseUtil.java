package com.alibaba.mobileim.message.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the JSON of a message kept on the cloud (a conversation's last message,
 * WxConversationRebaseV2) into MessageItems. The sender is worked out by the caller (from the
 * message's "fromid"/"uid" or its direction) and given here.
 */
public class CloudMessageParseUtil {

    /*
     * The message's fields. No file gives the cloud message's layout beyond its sender keys: these
     * are chosen, after the keys that the read-flag answers name a message and its time by.
     */
    static final String KEY_MSG_ID = "uuid";
    /** The send time in seconds. */
    static final String KEY_TIME = "time";
    /** The message's sub type, as MessageItem keeps it (0 text, 1 image...). */
    static final String KEY_SUB_TYPE = "subtype";
    static final String KEY_CONTENT = "content";
    /** A conversation entry's messages, newest first as the server lists them. */
    static final String KEY_MSGS = "msgs";
    static final String KEY_FROM_ID = "fromid";

    /**
     * One cloud message as a list of one MessageItem (empty for a null message), sent by sender in
     * the conversation with targetId; it is a sent message when the sender is the account itself
     * (selfId), else a received one.
     */
    public static List<IMsg> parseOneCloudMsgContent(JSONObject msgObj, String selfId, String sender, String targetId) {
        List<IMsg> result = new ArrayList<>();
        if (msgObj == null) {
            return result;
        }
        long msgId = msgObj.getLongValue(KEY_MSG_ID);
        long time = msgObj.getLongValue(KEY_TIME);
        MessageItem item = new MessageItem(msgId);
        item.setRealMsgId(msgId);
        item.setTime(time);
        item.setMillisecondTime(time * 1000);
        item.setAuthorId(sender);
        item.setTargetId(targetId);
        item.setSubType(msgObj.getIntValue(KEY_SUB_TYPE));
        String content = msgObj.getString(KEY_CONTENT);
        item.setContent(content == null ? "" : content);
        item.setDirection(selfId != null && selfId.equals(sender) ? IMsg.MSG_DIRECTION_SEND : IMsg.MSG_DIRECTION_RECEIVE);
        result.add(item);
        return result;
    }

    /**
     * A conversation entry of the batch answer (its "uid", "next_key" and its messages) as
     * MessageItems: each message is sent by its "fromid" where it names one, else by sender.
     */
    public static List<IMsg> parseCloudRecentMsgContent(JSONObject itemObj, String selfId, String sender, String targetId) {
        List<IMsg> result = new ArrayList<>();
        JSONArray msgs = itemObj == null ? null : itemObj.getJSONArray(KEY_MSGS);
        if (msgs == null) {
            return result;
        }
        for (int i = 0; i < msgs.size(); i++) {
            JSONObject msgObj = msgs.getJSONObject(i);
            String from = msgObj == null ? null : msgObj.getString(KEY_FROM_ID);
            result.addAll(parseOneCloudMsgContent(msgObj, selfId, from == null ? sender : from, targetId));
        }
        return result;
    }

    /**
     * One conversation's answer (its "next_key" and its messages) as MessageItems, for the
     * conversation with conversationId: each message is sent by its "fromid" where it names one,
     * else by the other side.
     */
    public static List<IMsg> parseCloudMsgContent(JSONObject resultJson, String selfId, String conversationId) {
        return parseCloudRecentMsgContent(resultJson, selfId, conversationId, conversationId);
    }
}
