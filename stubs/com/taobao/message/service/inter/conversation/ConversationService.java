// Stand-in for com.taobao.message.service.inter.conversation.ConversationService: the message SDK's older conversation service
package com.taobao.message.service.inter.conversation;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.List;
import java.util.Map;

public interface ConversationService {

    void listAllConversation(FetchStrategy fetchStrategy, Map<String, Object> extra, Condition condition,
                             DataCallback<Result<List<Conversation>>> callback);

    /** Fetches the conversations from the server again; the callback may be null. */
    void refreshConversations(DataCallback<List<Conversation>> callback);
}
