/*
 * Aggregates conversations from several per-type conversation services behind one
 * ConversationService. listAllConversation runs a request through the chain executor and forwards
 * each batch to the caller. It collects the distinct conversations, caches them in the
 * ConversationCacheManager singleton on completion, and reports timings to ViewMapMonitor.
 * markAllConversationReaded is also passed to the executor. Events reach local listeners in two
 * ways: postEvent, and forwarding listeners that the first addEventListener call attaches to the
 * DataSDKService conversation service of each supported type.
 */
package com.taobao.message.service.base.conversation;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.ripple.datasource.model.ListAllConversationData;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AmpAllConversationServiceImpl implements ConversationService {

    /**
     * Returned by getIdentifier and also used, with each type, as the key when looking up a
     * DataSDKService in GlobalContainer.
     */
    private String mIdentity;
    private String mType;
    private ChainExecutor mChainExecutor;
    /**
     * Types whose conversation services get a forwarding listener; read only once, on the first
     * addEventListener call.
     */
    private List<String> mSupportList;
    /**
     * Starts false and is flipped by compareAndSet, so only one caller ever attaches the
     * forwarding listeners, even when the first calls race.
     */
    private AtomicBoolean mLazyRegisterFlag;
    /**
     * Copy-on-write, so postEvent can iterate a snapshot while other threads add or remove
     * listeners without a ConcurrentModificationException.
     */
    private List<EventListener> mEventListeners;

    public AmpAllConversationServiceImpl(String identity, String type, ChainExecutor executor, List<String> supportList) {
        this.mIdentity = identity;
        this.mType = type;
        this.mChainExecutor = executor;
        this.mSupportList = supportList;
        mLazyRegisterFlag = new AtomicBoolean(false);
        mEventListeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public void createConversation(ConversationIdentifier conversationIdentifier, Map<String, Object> extra, DataCallback<Conversation> callback) {
        if (Env.isDebug()) {
            throw new RuntimeException("Stub!");
        }
    }

    @Override
    public void listConversationByTargets(List<ConversationIdentifier> targets, FetchStrategy fetchStrategy, Condition condition, Map<String, Object> extra, DataCallback<Result<List<Conversation>>> callback) {
        if (Env.isDebug()) {
            throw new RuntimeException("Stub!");
        }
    }

    @Override
    public void listConversation(FetchStrategy fetchStrategy, Conversation anchor, int countBefore, Map<String, Object> extra, Condition condition, DataCallback<Result<List<Conversation>>> callback) {
        if (Env.isDebug()) {
            throw new RuntimeException("Stub!");
        }
    }

    @Override
    public void listAllConversation(FetchStrategy fetchStrategy, Map<String, Object> extra, Condition condition, final DataCallback<Result<List<Conversation>>> callback) {
        // One start time serves both the per-batch time in onData and the total time in
        // onComplete.
        final long time = System.currentTimeMillis();
        ListAllConversationData listLatestConversationDTO = new ListAllConversationData(fetchStrategy, condition, extra);
        mChainExecutor.execute(201, listLatestConversationDTO,  extra, new DataCallback<List<Conversation>>() {
            // Each listAllConversation call gets its own set, filled across all onData batches, so
            // a conversation delivered twice (by equals/hashCode) is cached once.
            private Set<Conversation> mConversationSet = new HashSet<>();
            @Override
            public void onData(List<Conversation> data) {
                // Overwritten on every batch, so with several batches it ends up holding the time
                // to the last one, which commit then reports.
                ViewMapMonitor.loadConversationOnDataTime = (System.currentTimeMillis() - time);
                Result<List<Conversation>> result = Result.obtain(data);
                mConversationSet.addAll(data);
                if (callback != null) {
                    // Batches are forwarded as they arrive; the caller does not wait for
                    // completion.
                    callback.onData(result);
                }
            }
            @Override
            public void onComplete() {
                long useTime = (System.currentTimeMillis() - time);
                MessageLog.e("conversationViewMapUpdate", "listAllConversation use time is " + (System.currentTimeMillis() - time));
                // Caching happens before the caller's onComplete, so code run inside that callback
                // already finds these conversations in the cache.
                ConversationCacheManager.getInstance().putConversations(new ArrayList<Conversation>(mConversationSet));
                if (callback != null) {
                    callback.onComplete();
                }
                // Runs after the caller's onComplete and uses size fields that ViewMapMonitor
                // holds statically.
                ViewMapMonitor.commit(ViewMapMonitor.conversationSize, ViewMapMonitor.viewMapSize, useTime, ViewMapMonitor.loadConversationOnDataTime);
            }
            @Override
            public void onError(String errorCode, String errorMessage, Object errorData) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage, errorData);
                }
            }
        });
    }

    @Override
    public void deleteConversation(List<ConversationIdentifier> targets, Map<String, Object> extra, DataCallback<List<Boolean>> callback) {
        if (Env.isDebug()) {
            throw new RuntimeException("Stub!");
        }
    }

    @Override
    public void deleteAllConversation(DataCallback<Boolean> callback) {
        if (Env.isDebug()) {
            throw new RuntimeException("Stub!");
        }
    }

    @Override
    public void markReaded(List<ConversationIdentifier> targets, Map<String, Object> extra, DataCallback<List<Boolean>> callback) {
        if (Env.isDebug()) {
            throw new RuntimeException("Stub!");
        }
    }

    @Override
    public void markAllConversationReaded(Map<String, Object> extra, DataCallback<Boolean> callback) {
        // The same extra map is passed as both the request data and the context.
        mChainExecutor.execute(202, extra, extra, callback);
    }

    @Override
    public void updateConversation(Map<ConversationIdentifier, Map<String, Object>> updateModels, DataCallback<Map<ConversationIdentifier, Conversation>> callback) {
        if (Env.isDebug()) {
            throw new RuntimeException("Stub!");
        }
    }

    @Override
    public void refreshConversations(DataCallback<List<Conversation>> callback) {
        if (Env.isDebug()) {
            throw new RuntimeException("Stub!");
        }
    }

    @Override
    public void updateInputStatus(ConversationIdentifier conversationIdentifier, int status, DataCallback<Boolean> callback) {
        if (Env.isDebug()) {
            throw new RuntimeException("Stub!");
        }
    }

    @Override
    public void enterConversation(ConversationIdentifier identifier, Map<String, Object> extra, DataCallback<Map> callback) {
        if (Env.isDebug()) {
            throw new RuntimeException("Stub!");
        }
    }

    @Override
    public void leaveConversation(ConversationIdentifier identifier, Map<String, Object> extra, DataCallback<Map> callback) {
        if (Env.isDebug()) {
            throw new RuntimeException("Stub!");
        }
    }

    @Override
    public void addEventListener(EventListener listener) {
        // Later calls skip this block and only add their listener; removing listeners never
        // detaches the forwarding listeners attached here.
        if (mLazyRegisterFlag.compareAndSet(false, true)) {
            for (String type : mSupportList) {
                GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, type).getConversationService().addEventListener(new EventListener() {
                    @Override
                    public void onEvent(Event<?> event) {
                        // Events from every supported type end up in this service's postEvent, so
                        // local listeners cannot tell them apart by source service.
                        AmpAllConversationServiceImpl.this.postEvent(event);
                    }
                });
            }

        }

        // Duplicates are allowed, so a listener added twice is called twice per event.
        mEventListeners.add(listener);
    }

    @Override
    public void removeEventListener(EventListener listener) {
        // Removes only one occurrence of a listener that was added more than once.
        mEventListeners.remove(listener);
    }

    @Override
    public void postEvent(Event event) {
        // Listeners run synchronously on the posting thread, in the order they were added.
        for(EventListener eventListener : mEventListeners) {
            eventListener.onEvent(event);
        }
    }

    @Override
    public String getIdentifier() {
        return this.mIdentity;
    }

    @Override
    public String getType() {
        return this.mType;
    }
}
