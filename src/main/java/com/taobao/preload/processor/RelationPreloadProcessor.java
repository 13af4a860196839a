/*
 * Warms a business-type cache from locally stored relations for everyone who sent or received the
 * given messages. process validates its inputs, collectTargetIds adds each non-empty sender and
 * receiver id to the instance-wide targetIds set, and queryRelations asks the friend service for
 * those ids with a local-only fetch, writing each returned relation's bizType into BizTypeResolver
 * keyed by target id. The PreloadCallback is invoked synchronously after the query is issued,
 * without waiting for its results. Since targetIds is never cleared, ids gathered in earlier calls
 * are queried again later.
 */
package com.taobao.preload.processor;

import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.business.relation.taofriend.remote.TaoFriendServiceImpl;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.preload.PreloadCallback;
import com.taobao.preload.PreloadProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tb.BizTypeResolver;

/**
 * Collects the sender and receiver ids of the messages and fills the relation cache from local relation data.
 */
public class RelationPreloadProcessor extends BasePreloadProcessor implements PreloadProcessor {
    /**
     * Wrapped as a synchronized set so single add and read operations from different threads do
     * not corrupt it; its contents keep growing across calls.
     */
    private Set<String> targetIds = Collections.synchronizedSet(new HashSet<>());

    private RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getRelationService();
    private TaoFriendServiceImpl friendService = new TaoFriendServiceImpl(TaoIdentifierProvider.getIdentifier());

    @Override
    public void process(final Map<String, Object> context, final ConversationIdentifier conversationIdentifier, final List<Message> messages, final PreloadCallback iCallback) {

        if (conversationIdentifier == null) {
            if (iCallback != null) {
                iCallback.onPreloadFinished(context, conversationIdentifier, messages);
            }
            return;
        }
        // Missing messages or a null service ends the call early, with the callback still invoked.
        if (messages == null || messages.isEmpty() || relationService == null || friendService == null) {
            if (iCallback != null) {
                iCallback.onPreloadFinished(context, conversationIdentifier, messages);
            }
            return;
        }
        for (Message message : messages) {
            if (message != null) {
                collectTargetIds(message);
            }
        }
        queryRelations();
        // The callback fires here once the local relation query has been issued.
        if (iCallback != null) {
            iCallback.onPreloadFinished(context, conversationIdentifier, messages);
        }
    }


    private void collectTargetIds(Message message) {
        if (message != null) {
            Target sender = message.getSender();
            if (sender != null && !TextUtils.isEmpty(sender.getTargetId())) {
                targetIds.add(sender.getTargetId());
            }
            Target receiver = message.getReceiver();
            if (receiver != null && !TextUtils.isEmpty(receiver.getTargetId())) {
                targetIds.add(receiver.getTargetId());
            }
        }
    }

    private void queryRelations() {
        if (!targetIds.isEmpty()) {
            List<Target> targets = new ArrayList<>();
            // Iterates over a snapshot copy, because looping directly over a synchronized set is
            // not guarded by its lock and a concurrent add could make the iterator throw.
            for (String targetId : new ArrayList<>(targetIds)) {
                targets.add(Target.obtain("3", targetId));
                // A match with the logged-in user's id records the fixed marker "-100" for that
                // user before any relation data arrives.
                String currentId = AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier());
                if (targetId.equals(currentId)) {
                    //add self to cache
                    BizTypeResolver.getInstance().put(currentId, "-100");
                }
            }
            // FORCE_LOCAL keeps the query to stored data; results reach onData, possibly after
            // process has already reported completion.
            friendService.queryRelations(targets, FetchStrategy.FORCE_LOCAL, new DataCallback<Result<List<Relation>>>() {
                @Override
                public void onData(Result<List<Relation>> data) {
                    if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                        for (Relation relation : data.getData()) {
                            if (relation != null && !TextUtils.isEmpty(relation.getTargetId())) {
                                // Later entries overwrite earlier ones for the same id, including
                                // the self marker if a relation for the current user is returned.
                                BizTypeResolver.getInstance().put(relation.getTargetId(), relation.getBizType());
                            }
                        }
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String s, String s1, Object o) {

                }
            });
        }
    }
}
