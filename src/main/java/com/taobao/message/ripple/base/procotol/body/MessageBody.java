/*
 * Models a message payload: typeData holds one message's routing and state, such as sender and
 * receiver, ids, send time, status, reminder and unread counts, while templateData stays an
 * unparsed string. Each JSONField name matches its Java field name.
 */
package com.taobao.message.ripple.base.procotol.body;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

public class MessageBody implements Serializable {

    /**
     * Pinned so serialized MessageBody data keeps matching this class for as long as the value is
     * left unchanged.
     */
    private static final long serialVersionUID = -6049529778258611762L;
    @JSONField(name = "typeData")
    public TypeData typeData;
    @JSONField(name = "templateData")
    public String templateData;

    public static class TypeData implements Serializable {
        @JSONField(name = "from")
        public String from;
        @JSONField(name = "to")
        public String to;
        @JSONField(name = "tempId")
        public int tempId;
        @JSONField(name = "toType")
        public String toType;
        @JSONField(name = "fromType")
        public String fromType;
        @JSONField(name = "mid")
        public String mid;
        @JSONField(name = "sendTime")
        public long sendTime;
        @JSONField(name = "status")
        public int status;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "bizUnique")
        public String bizUnique;
        @JSONField(name = "readAll")
        public String readAll;
        /**
         * Only cvsType starts at -1; the other int fields default to 0, so for them a sent 0
         * cannot be told apart from an absent value.
         */
        @JSONField(name = "cvsType")
        public int cvsType = -1;
        @JSONField(name = "target")
        public Target target;
        @JSONField(name = "ext")
        public Map ext;
        @JSONField(name = "sid")
        public String sid;
        @JSONField(name = "tag")
        public String tag;
        @JSONField(name = "entityType")
        public String entityType;
        @JSONField(name = "rUnreadNum")
        public int rUnreadNum;
        @JSONField(name = "atUnreadNum")
        public int atUnreadNum;
        @JSONField(name = "reminder")
        public Reminder reminder;
        @JSONField(name = "read")
        public int read;
    }

    /**
     * Holds the reminder flag, its type, and begin and end times; unlike TypeData it has no
     * JSONField annotations.
     */
    public static class Reminder implements Serializable{
        public boolean isReminder;
        public String reminderType;
        public long reminderBegin;
        public long reminderEnd;
    }

}
