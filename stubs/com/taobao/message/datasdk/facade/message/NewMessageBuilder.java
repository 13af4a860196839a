// Stand-in for com.taobao.message.datasdk.facade.message.NewMessageBuilder: the data SDK's builder of local (unsent) engine messages, here the "last seen here" hint
package com.taobao.message.datasdk.facade.message;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.HashMap;
import java.util.Map;

public class NewMessageBuilder {
    /** The custom message type of the last-view hint (the flow's custom handler 104). */
    public static final int MSG_TYPE_LAST_VIEW_HINT = 104;

    /** A local hint message in this conversation at sendTime; its content carries the tip text. */
    public static Message createLastViewHintMessage(String tip, long sendTime, String conversationCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("customMsgExtType", MSG_TYPE_LAST_VIEW_HINT);
        data.put("lastTip", tip);
        return new Message(conversationCode, null, sendTime, tip, data);
    }
}
