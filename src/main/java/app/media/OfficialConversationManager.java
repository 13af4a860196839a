package app.media;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Processor of the "imba" source's official accounts and groups: the conversations whose view map
 * type is "im_offical" or "im_group" go to the callbacks under that type.
 */
public class OfficialConversationManager implements ConversationProcessor {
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
        List<Conversation> officials = new ArrayList<>();
        List<Conversation> groups = new ArrayList<>();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                Object type = conversation.getViewMap() == null ? null : conversation.getViewMap().get("type");
                if ("im_offical".equals(type)) {
                    officials.add(conversation);
                } else if ("im_group".equals(type)) {
                    groups.add(conversation);
                }
            }
        }
        for (ConversationCallback callback : callbacks) {
            callback.onConversationsLoaded("im_offical", officials);
            callback.onConversationsLoaded("im_group", groups);
        }
        return true;
    }

    /** Official and group rows are asked for under the source names "im_offical" and "im_group". */
    @Override
    public boolean handleRequest(ConversationCallback callback, String cocoDataSource) {
        if (!"im_offical".equals(cocoDataSource) && !"im_group".equals(cocoDataSource)) {
            return false;
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        return true;
    }
}
