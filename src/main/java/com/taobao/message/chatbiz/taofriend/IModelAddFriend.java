/*
 * Add-friend model contract: friend and relation-type lookups for a target, plus saving and
 * reading close flags per conversation code, each returned as an Observable.
 */
package com.taobao.message.chatbiz.taofriend;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationCode;

import io.reactivex.Observable;

public interface IModelAddFriend {
    Observable<Boolean> checkFriend(Target target);

    Observable<Result<Integer>> queryRelationType(Target target);

    Observable<Boolean> saveCloseState(ConversationCode conversationCode, CloseState closeState);

    Observable<CloseState> queryCloseState(ConversationCode conversationCode);
}
