/*
 * Serializable holder for a target id and a list of message records, each with an id, content,
 * time, update type, client id and index.
 */
package com.taobao.homeai.event;

import java.io.Serializable;
import java.util.List;

public class MessageEvent implements Serializable {

    public String targetId;
    public List<MessageModel> dataList;

    public static class MessageModel implements Serializable{
        public String messageId;
        public String messageContent;
        public long messageTime;
        public int updateType;
        public String clientId;
        public int index;//下标
    }

}
