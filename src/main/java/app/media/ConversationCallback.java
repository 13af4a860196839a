package app.media;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.List;

/**
 * Receives the conversations of one kind: "imba" (notices), "im_bc", "im_cc", "im_offical" or
 * "im_group".
 */
public interface ConversationCallback {
    void onConversationsLoaded(String msgType, List<Conversation> conversations);
}
