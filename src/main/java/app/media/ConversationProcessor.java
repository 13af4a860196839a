package app.media;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.List;

/**
 * Sorts the conversations of one data source ("imba", "im_cc", "im_bc") into the kinds a
 * ConversationCallback shows.
 */
public interface ConversationProcessor {

    /** Hands this data source's conversations to the callbacks; false when the source is not this one's. */
    boolean process(String dataSource, List<Conversation> conversations);

    /** Adds the callback when cocoDataSource is this processor's source; false otherwise. */
    boolean handleRequest(ConversationCallback callback, String cocoDataSource);
}
