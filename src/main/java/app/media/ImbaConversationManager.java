package app.media;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Processor of the "imba" source's notices: the conversations whose view map type is neither
 * "im_offical" nor "im_group" (those are OfficialConversationManager's) go to the callbacks as
 * "imba".
 */
public class ImbaConversationManager implements ConversationProcessor {
    private final List<ConversationCallback> callbacks = new ArrayList<>();

    public void setListener(ConversationCallback listener) {
        callbacks.clear();
        callbacks.add(listener);
    }

    @Override
    public boolean process(String dataSource, List<Conversation> conversations) {
        if (!"imba".equals(dataSource)) {
            return false;
        }
        List<Conversation> notices = new ArrayList<>();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                Object type = conversation.getViewMap() == null ? null : conversation.getViewMap().get("type");
                if (!"im_offical".equals(type) && !"im_group".equals(type)) {
                    notices.add(conversation);
                }
            }
        }
        for (ConversationCallback callback : callbacks) {
            callback.onConversationsLoaded("imba", notices);
        }
        return true;
    }

    @Override
    public boolean handleRequest(ConversationCallback callback, String cocoDataSource) {
        if (!"imba".equals(cocoDataSource)) {
            return false;
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        return true;
    }
}
