package app.media;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Processor of the chat sources: the "im_cc" (user to user) and "im_bc" (shop) conversation
 * lists go to the callbacks under their own source name.
 */
public class CcConversationManager implements ConversationProcessor {
    private final List<ConversationCallback> callbacks = new ArrayList<>();

    public void setCallback(ConversationCallback callback) {
        callbacks.clear();
        callbacks.add(callback);
    }

    @Override
    public boolean process(String dataSource, List<Conversation> conversations) {
        if (!handles(dataSource)) {
            return false;
        }
        List<Conversation> list = conversations == null ? new ArrayList<Conversation>() : new ArrayList<>(conversations);
        for (ConversationCallback callback : callbacks) {
            callback.onConversationsLoaded(dataSource, list);
        }
        return true;
    }

    @Override
    public boolean handleRequest(ConversationCallback callback, String cocoDataSource) {
        if (!handles(cocoDataSource)) {
            return false;
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        return true;
    }

    private static boolean handles(String dataSource) {
        return "im_cc".equals(dataSource) || "im_bc".equals(dataSource);
    }
}
