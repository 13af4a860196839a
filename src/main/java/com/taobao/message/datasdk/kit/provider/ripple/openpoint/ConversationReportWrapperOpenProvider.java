/*
 * Wraps a ConversationReportOpenPointProvider so that callers get a result even when the provider
 * declines. The provider runs first. If it returns false, the wrapper sends the original list to
 * the callback and completes it.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public class ConversationReportWrapperOpenProvider {
    private ConversationReportOpenPointProvider conversationReportOpenPointProvider;

    /**
     * The provider is called in handle without a null check, so it must be non-null.
     */
    public ConversationReportWrapperOpenProvider(ConversationReportOpenPointProvider conversationReportOpenPointProvider) {
        this.conversationReportOpenPointProvider = conversationReportOpenPointProvider;
    }

    public void handle(List<Conversation> conversations,
                             final DataCallback<List<Conversation>> callback) {
        boolean processed = false;
        processed = conversationReportOpenPointProvider.handle(conversations, callback);
        // False means the provider left the callback alone, so the unchanged list is delivered
        // here. A null callback is skipped.
        if (!processed && callback != null){
            callback.onData(conversations);
            callback.onComplete();
        }
    }
}
