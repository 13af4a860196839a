package com.taobao.homeai.totalk.modules.message;

import com.taobao.homeai.message.accs.model.ChatContent;
import com.taobao.homeai.message.accs.model.ChatMessageModel;
import com.taobao.homeai.totalk.modules.message.enums.MessageEventType;

/**
 * Starts a room action of the signed-in user from outside the room screen, as a room message to
 * the listeners of TotalkMessageBusiness (the room screen among them).
 */
public class ChatLauncher {

    /** The user leaves the microphone of their own accord: a speaker turns listener. */
    public static void leaveMic(String userId, String userNick) {
        ChatContent content = new ChatContent();
        content.fromUserId = userId;
        content.fromUserNick = userNick;
        content.targetUserId = userId;
        content.targetUserNick = userNick;
        ChatMessageModel message = new ChatMessageModel();
        message.eventType = MessageEventType.ACTIVE_QUIT_SPEAKER.getType();
        message.content = content;
        message.timestamp = String.valueOf(System.currentTimeMillis());
        TotalkMessageBusiness.getInstance().dispatchMessage(message);
    }
}
