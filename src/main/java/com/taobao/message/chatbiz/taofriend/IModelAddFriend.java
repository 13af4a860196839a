package com.taobao.message.chatbiz.taofriend;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationCode;

import io.reactivex.x;

/**
 * Each call returns a stream. Close states are keyed by conversation, and friend checks by target.
 */
public interface IModelAddFriend {
    x<Boolean> checkFriend(Target target);

    x<Result<Integer>> queryRelationType(Target target);

    x<Boolean> saveCloseState(ConversationCode conversationCode, CloseState closeState);

    x<CloseState> queryCloseState(ConversationCode conversationCode);
}
