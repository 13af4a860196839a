/*
 * Carries a change to one message, identified by its conversation and message ids, with new
 * status, read and unread values.
 */
package com.taobao.message.ripple.base.procotol.body;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UpdateMessageBody implements Serializable {
    /**
     * Sentinel for status and read, so -1000 after parsing means the update left that field out;
     * the two unread counts default to 0 instead.
     */
    public static final int INVALID_INT = -1000;
    @JSONField(name = "typeData")
    public TypeData typeData;
    @JSONField(name = "templateData")
    public String templateData;

    public static class TypeData implements Serializable {
        /**
         * The JSON keys sid and mid land in conversationId and messageId, so the Java names differ
         * from the wire names.
         */
        @JSONField(name = "sid")
        public String conversationId;
        @JSONField(name = "mid")
        public String messageId;
        @JSONField(name = "status")
        public int status = INVALID_INT;
        @JSONField(name = "read")
        public int read = INVALID_INT;
        @JSONField(name = "atUnreadNum")
        public int atUnreadNum;
        @JSONField(name = "rUnreadNum")
        public int rUnreadNum;
        @JSONField(name = "readAll")
        public String readAll;
    }
}
