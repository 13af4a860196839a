/*
 * Models a conversation payload mapped through fastjson annotations: the top-level object wraps a
 * TypeData holding the conversation's fixed fields plus a free-form sessionData map. The getters
 * read well-known keys out of sessionData, and each one first guards against a null typeData or
 * sessionData. getExtraSessionData returns a copy of sessionData with most of those keys taken
 * out.
 */
package com.taobao.message.ripple.base.procotol.body;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.message.kit.util.ValueUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConversationBody implements Serializable {
    /**
     * Keys looked up in TypeData.sessionData by the getters below; getExtraSessionData removes all
     * of them except the two sender keys.
     */
    public static final String TITLE = "title";
    public static final String HEAD_URL = "headUrl";
    public static final String NON_READ_NUMBER = "nonReadNumber";
    public static final String ACTION_URL = "actionUrl";
    public static final String TAG = "tag";
    public static final String CONTENT = "content";
    public static final String LAST_MESSAGE_SENDER_ID = "lastSenderId";
    public static final String LAST_MESSAGE_SENDER_TYPE = "lastSenderType";
    public static final String LAST_MESSAGE_TIME = "lastMessageTime";
    public static final String LAST_MESSAGE_ID = "lastMessageId";
    public static final String TARGET_OFFSET = "targetOffset";
    public static final String OFFSET_TIME = "offsetTime";
    /**
     * Default for TypeData's int fields, so a -1 left after parsing means the JSON gave no value
     * for that field or sent -1 itself.
     */
    public static final int INVALID_INT_VALUE = -1;

    @JSONField(name = "typeData")
    public TypeData typeData;


    /**
     * Returns null when typeData or sessionData is null; otherwise the lookup and any conversion
     * are left to ValueUtil.getString.
     */
    public String getTitle(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getString(typeData.sessionData, TITLE) : null;
    }

    public String getHeadUrl(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getString(typeData.sessionData, HEAD_URL) : null;
    }

    /**
     * The int and long getters return -1 when typeData or sessionData is null and also pass -1 as
     * ValueUtil's default, so callers see -1 rather than 0 for an absent count.
     */
    public int getNonReadNumber(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getInteger(typeData.sessionData, NON_READ_NUMBER, -1) : -1;
    }

    public String getActionUrl(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getString(typeData.sessionData, ACTION_URL) : null;
    }

    public String getTag(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getString(typeData.sessionData, TAG) : null;
    }

    public String getContent(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getString(typeData.sessionData, CONTENT) : null;
    }

    public String getLastMessageSenderId(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getString(typeData.sessionData, LAST_MESSAGE_SENDER_ID) : null;
    }

    public String getLastMessageSenderType(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getString(typeData.sessionData, LAST_MESSAGE_SENDER_TYPE) : null;
    }

    public long getLastMessageTime(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getLong(typeData.sessionData, LAST_MESSAGE_TIME, -1) : -1L;
    }

    public String getLastMessageId(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getString(typeData.sessionData, LAST_MESSAGE_ID) : null;
    }

    public long getTargetOffset(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getLong(typeData.sessionData, TARGET_OFFSET, -1L) : -1L;
    }

    public long getOffsetTime(){
        return typeData != null && typeData.sessionData != null ? ValueUtil.getLong(typeData.sessionData, OFFSET_TIME, -1L) : -1L;
    }

    /**
     * Builds a new HashMap from sessionData and removes ten keys from that copy only, so callers
     * can change the result without touching sessionData. For example, a map holding title,
     * content and a custom key comes back with just the custom key. Returns null, not an empty
     * map, when typeData or sessionData is null.
     */
    public Map getExtraSessionData(){
        Map extraData = null;
        if (typeData != null && typeData.sessionData != null){
            extraData = new HashMap(typeData.sessionData);
            extraData.remove(TITLE);
            extraData.remove(HEAD_URL);
            extraData.remove(NON_READ_NUMBER);
            extraData.remove(ACTION_URL);
            extraData.remove(TAG);
            extraData.remove(CONTENT);
            extraData.remove(LAST_MESSAGE_TIME);
            extraData.remove(LAST_MESSAGE_ID);
            extraData.remove(TARGET_OFFSET);
            extraData.remove(OFFSET_TIME);
        }
        return extraData;
    }


    /**
     * Fixed conversation fields; the int fields start at INVALID_INT_VALUE, while modifyTime
     * starts at 0.
     */
    public static class TypeData implements Serializable {
        @JSONField(name = "conversationId")
        public String conversationId;
        @JSONField(name = "status")
        public int status = INVALID_INT_VALUE;
        @JSONField(name = "remindType")
        public int remindType = INVALID_INT_VALUE;
        @JSONField(name = "target")
        public Target target;
        @JSONField(name = "entityType")
        public String entityType;
        @JSONField(name = "position")
        public int position = INVALID_INT_VALUE;
        @JSONField(name = "entityId")
        public String entityId;
        @JSONField(name = "bizType")
        public int bizType = INVALID_INT_VALUE;
        @JSONField(name = "cvsType")
        public int cvsType = INVALID_INT_VALUE;
        @JSONField(name = "ext")
        public Map ext;
        @JSONField(name = "modifyTime")
        public long modifyTime;

        /**
         * Unlike the fields above it carries no JSONField annotation; it is the raw map every
         * ConversationBody getter reads from.
         */
        public Map sessionData;
    }
}
