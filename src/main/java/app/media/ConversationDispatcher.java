package app.media;

import com.taobao.homeai.message.engine.ImManager;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ImManager's conversation lists, one a channel ("imba", "im_cc", "im_bc"). Each list loaded or
 * changed is handed to every processor (each takes the channels it shows), the unread total of
 * all lists is kept for the launcher badge, and ImManager is told that the queue was processed.
 */
public class ConversationDispatcher {
    public volatile int unreadCount;

    private final ImManager manager;
    private final Map<String, List<Conversation>> lists = new HashMap<>();
    private List<ConversationProcessor> processors = new ArrayList<>();
    private app.core.ConversationAdapter dataListener;

    public ConversationDispatcher(ImManager manager) {
        this.manager = manager;
    }

    public synchronized void setProcessors(List<ConversationProcessor> processors) {
        this.processors = processors;
    }

    /** The shop-chat list's adapter: it is handed each "im_bc" list as it comes. */
    public synchronized void setDataListener(app.core.ConversationAdapter dataListener) {
        this.dataListener = dataListener;
    }

    /** A null list counts as an empty one. */
    public void updateConversations(String dataSource, List<Conversation> conversations) {
        List<Conversation> list = conversations == null ? new ArrayList<Conversation>() : new ArrayList<>(conversations);
        List<ConversationProcessor> current;
        app.core.ConversationAdapter listener;
        synchronized (this) {
            lists.put(dataSource, list);
            int unread = 0;
            for (List<Conversation> each : lists.values()) {
                for (Conversation conversation : each) {
                    if (conversation != null && conversation.getConversationContent() != null) {
                        unread += conversation.getConversationContent().getUnReadNumber();
                    }
                }
            }
            unreadCount = unread;
            current = new ArrayList<>(processors);
            listener = dataListener;
        }
        if (listener != null && "im_bc".equals(dataSource)) {
            listener.updateConversations(list);
        }
        for (ConversationProcessor processor : current) {
            processor.process(dataSource, list);
        }
        manager.onCompletCoversationQueue();
    }

    /** The channel's conversations as last handed on; empty before the first listing. */
    public synchronized List<Conversation> getConversations(String dataSource) {
        List<Conversation> list = lists.get(dataSource);
        return list == null ? new ArrayList<Conversation>() : new ArrayList<>(list);
    }

    /** On logout: the lists of the user who left are dropped with their unread total. */
    public synchronized void resetUnread() {
        lists.clear();
        unreadCount = 0;
    }
}
