/*
 * Conversation data source that checks each request, wraps its arguments in a request model and
 * hands it to an injected chain executor under a fixed numeric chain code together with the
 * caller's callback. Refresh, enter and leave skip the chain and call an adapter looked up from
 * GlobalContainer by identifier and type. Enter and leave also notify an optional open-point
 * provider and keep the set of current conversation codes that isCurrentConversation reads. Push
 * and pull results run on a per-instance sync scheduler. Events go to registered listeners under
 * this object's lock. setChainExecutor must be called before any chain-dispatching method, because
 * the executor field starts null.
 */
package com.taobao.message.datasdk.ripple.datasource.impl;

import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.chain.AbstractChainExecutor;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationEnterLeaveOpenPointProvider;
import com.taobao.message.datasdk.ripple.adapter.IConversationReceived;
import com.taobao.message.datasdk.ripple.datasource.ConversationDataSource;
import com.taobao.message.datasdk.ripple.datasource.model.CreateConversationData;
import com.taobao.message.datasdk.ripple.datasource.model.DeleteConversationData;
import com.taobao.message.datasdk.ripple.datasource.model.GetConversationData;
import com.taobao.message.datasdk.ripple.datasource.model.ListAllConversationData;
import com.taobao.message.datasdk.ripple.datasource.model.ListConversationByCcodeData;
import com.taobao.message.datasdk.ripple.datasource.model.ListConversationData;
import com.taobao.message.datasdk.ripple.datasource.model.ReadConversationData;
import com.taobao.message.datasdk.ripple.datasource.model.UpdateConversationData;
import com.taobao.message.datasdk.ripple.datasource.model.UpdateInputStatusData;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.transaction.BeginTransactionRunnable;
import com.taobao.message.kit.transaction.EndTransactionRunnable;
import com.taobao.message.kit.transaction.TransactionSupport;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 会话部分
 */
public class ConversationDataSourceImpl implements IConversationReceived, ConversationDataSource,
    ICurrentConversation, TransactionSupport {
    /**
     * identifier and type together key the adapter lookup, the open-point config lookup and the
     * sync scheduler. They also prefix every log line.
     */
    private String identifier;
    private String type;
    /**
     * Guarded by this object's monitor, since addEventListener, removeEventListener and postEvent
     * are all synchronized.
     */
    private List<EventListener> eventListeners;
    /**
     * Filled by enterConversation and drained by leaveConversation. Because it is a set, entering
     * the same conversation twice keeps one entry, and a single leave removes it.
     */
    private Set<ConversationCode> currentConversationCodes;
    /**
     * Built once from type and passed only to the push and pull dispatches, so those two run on it
     * rather than on the executor's default scheduler.
     */
    private RippleChainExecutor.SyncScheduler syncScheduler;
    public ConversationDataSourceImpl(String identifier, String type){
        this.identifier = identifier;
        this.type = type;
        eventListeners = new ArrayList<>();
        currentConversationCodes = new HashSet<>();
        syncScheduler = new RippleChainExecutor.SyncScheduler(type);
    }

    /**
     * Every chain-dispatching method calls chainExecutor directly, so this must run before any of
     * them.
     */
    public void setChainExecutor(ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
    }

    public ChainExecutor getChainExecutor() {
        return chainExecutor;
    }

    private ChainExecutor chainExecutor;

    @Override
    public void createConversation(ConversationIdentifier conversationIdentifier, Map<String, Object> extInfo, DataCallback<Conversation> dataCallback) {
        // A null identifier is reported through onError with a null error code and nothing is
        // dispatched. Without a callback the request is silently dropped, which is the same
        // pattern the other validating methods follow.
        if (conversationIdentifier == null) {
            if (dataCallback != null) {
                dataCallback.onError(null, "target is empty", null);
            }
        } else {
            CreateConversationData createConversationData = new CreateConversationData();
            createConversationData.setConversationIdentifier(conversationIdentifier);
            createConversationData.setExtInfo(extInfo);
            // extInfo travels twice: inside the request model and as the executor's separate
            // extInfo argument.
            chainExecutor.execute(100, createConversationData, extInfo, dataCallback);
        }
    }

    @Override
    public void listConversationByTargets(List<ConversationIdentifier> identifiers, FetchStrategy fetchStrategy, Condition condition, Map<String, Object> extInfo, DataCallback<Result<List<Conversation>>> dataCallback) {
        if (CollectionUtil.isEmpty(identifiers)) {
            if (dataCallback != null) {
                dataCallback.onError(null, "targets is empty", null);
            }
        } else {
            GetConversationData getConversationData = new GetConversationData(identifiers, fetchStrategy, condition, extInfo);
            // Only an explicit true under run_in_current_thread runs the chain on the calling
            // thread through CurrentThreadScheduler. A missing key falls back to false, so the
            // executor's default scheduler is used.
            if (ValueUtil.getBoolean(extInfo, "run_in_current_thread", false)) {
                chainExecutor.execute(101, getConversationData, extInfo, dataCallback, new CurrentThreadScheduler());
            } else {
                chainExecutor.execute(101, getConversationData, extInfo, dataCallback);
            }
        }
    }

    @Override
    public void listConversationByConversationCode(List<ConversationCode> conversationCodes, Map<String, Object> extInfo, DataCallback<List<Conversation>> dataCallback) {
        if (CollectionUtil.isEmpty(conversationCodes)) {
            if (dataCallback != null) {
                dataCallback.onError(null, "conversationCode is empty", null);
            }
        } else {
            // The request fields are assigned directly rather than through a constructor or
            // setters.
            ListConversationByCcodeData listConversationData = new ListConversationByCcodeData();
            listConversationData.conversationCodes = conversationCodes;
            listConversationData.extInfo = extInfo;
            chainExecutor.execute(116, listConversationData, extInfo, dataCallback);
        }
    }

    @Override
    public void listConversation(FetchStrategy fetchStrategy, Conversation referConversation, int count, Condition condition, DataCallback<Result<List<Conversation>>> dataCallback, Map<String, Object> extInfo) {
        // Rejects zero and negative counts: count 0 yields the "count must > 0" error and no
        // dispatch. fetchStrategy, referConversation and condition are not checked here.
        if (count <= 0) {
            if (dataCallback != null) {
                dataCallback.onError(null, "count must > 0", null);
            }
        } else {
            ListConversationData listConversationData = new ListConversationData(
                    fetchStrategy,
                    referConversation,
                    count,
                    condition,
                    extInfo
            );
            chainExecutor.execute(102, listConversationData, extInfo, dataCallback);
        }
    }

    @Override
    public void listAllConversation(FetchStrategy fetchStrategy, Condition condition, Map<String, Object> extInfo, DataCallback<List<Conversation>> dataCallback) {
        // This method has no rejection path. A null extInfo is replaced by a fresh map only so
        // that the flag below can be set.
        if (extInfo == null){
            extInfo = new HashMap<>();
        }
        // A caller-supplied map is written in place, so the caller's own map holds needComposeData
        // = true afterwards.
        extInfo.put("needComposeData", true);
        ListAllConversationData listAllConversationData = new ListAllConversationData(fetchStrategy, condition, extInfo);
        chainExecutor.execute(104, listAllConversationData, extInfo, dataCallback);
    }

    @Override
    public void deleteConversation(List<ConversationCode> conversationCodes, Map<String, Object> extInfo, DataCallback<List<Boolean>> dataCallback) {
        if (CollectionUtil.isEmpty(conversationCodes)) {
            if (dataCallback != null) {
                dataCallback.onError(null, "conversationCodes is empty", null);
            }
        } else {
            DeleteConversationData deleteConversationData = new DeleteConversationData(conversationCodes, extInfo);
            chainExecutor.execute(105, deleteConversationData, extInfo, dataCallback);
        }
    }

    @Override
    public void deleteAllConversation(DataCallback<Boolean> dataCallback) {
        // Dispatches with null data and no extInfo, so the chain receives no request model.
        chainExecutor.execute(106, null, dataCallback);
    }

    @Override
    public void markReaded(List<ConversationCode> conversationCodes, Map<String, Object> extInfo, DataCallback<List<Boolean>> dataCallback) {
        if (CollectionUtil.isEmpty(conversationCodes)) {
            if (dataCallback != null) {
                dataCallback.onError(null, "conversationCodes is empty", null);
            }
        } else {
            ReadConversationData readConversationData = new ReadConversationData(conversationCodes, extInfo);
            chainExecutor.execute(107, readConversationData, extInfo, dataCallback);
        }
    }

    @Override
    public void markAllConversationReaded(Map<String, Object> extInfo, DataCallback<Boolean> dataCallback) {
        // The same extInfo object is passed as both the chain data and the extInfo argument,
        // unchecked, so null goes through as is.
        chainExecutor.execute(115, extInfo, extInfo, dataCallback);
    }

    @Override
    public void updateConversation(Map<ConversationCode, Map<String, Object>> needUpdateConversationBody, final DataCallback<Map<ConversationCode, Conversation>> callback) {
        if (CollectionUtil.isEmpty(needUpdateConversationBody)) {
            if (callback != null) {
                callback.onError(null, "value is empty", null);
            }
        } else {
            // Created as a raw type. The chain fills its content, which the wrapper callback below
            // unwraps.
            UpdateConversationData updateConversationData = new UpdateConversationData<>();
            updateConversationData.setValue(needUpdateConversationBody);

            // The chain reports an UpdateConversationData. This wrapper passes only getContent()
            // to the caller and forwards onComplete and onError unchanged.
            chainExecutor.execute(108, updateConversationData,
                    new DataCallback<UpdateConversationData<Map<ConversationCode, Conversation>>>() {
                        @Override
                        public void onData(UpdateConversationData<Map<ConversationCode, Conversation>> data) {
                            if (data != null) {
                                if (callback != null) {
                                    callback.onData(data.getContent());
                                }
                            } else {
                                // A null result becomes an error through this wrapper's own
                                // onError, so the caller's null check lives in one place.
                                onError(null, "onData data is null", null);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object errorData) {
                            if (callback != null) {
                                callback.onError(errorCode, errorMsg, errorData);
                            }
                        }
                    });
        }
    }

    @Override
    public void refreshConversations(final DataCallback<List<Conversation>> dataCallback) {
        // Runs on a new ChainScheduler instead of the chain executor, so no chain code is
        // involved.
        AbstractChainExecutor.ChainScheduler conversationRefreshScheduler = new AbstractChainExecutor.ChainScheduler();
        conversationRefreshScheduler.run(new BaseRunnable() {
            @Override
            public void execute() {
                if (MessageLog.isDebug()){
                    MessageLog.d("RippleSDK.", identifier + type + " refreshConversations");
                }
                // The adapter is looked up on each call and used without a null check, so one must
                // be registered for this identifier and type.
                IRippleConversationAdapter rippleConversationAdapter = GlobalContainer.getInstance().get(IRippleConversationAdapter.class, identifier, type);
                // The adapter's boolean result says whether it took the request. When it did, the
                // adapter drives the caller's callback through the pass-through below.
                if (!rippleConversationAdapter.refreshConversations(new DataCallback<List<Conversation>>() {
                    @Override
                    public void onData(List<Conversation> data) {
                        if (dataCallback != null) {
                            dataCallback.onData(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (dataCallback != null) {
                            dataCallback.onComplete();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object errorData) {
                        if (dataCallback != null) {
                            dataCallback.onError(errorCode, errorMsg, errorData);
                        }
                    }
                })) {
                    // When the adapter declines, the caller still gets a terminal pair:
                    // onData(null) followed by onComplete.
                    if (dataCallback != null) {
                        dataCallback.onData(null);
                        dataCallback.onComplete();
                    }
                }
            }
        });
    }

    @Override
    public void updateInputStatus(ConversationCode conversationCode, int status, DataCallback<Boolean> dataCallback) {
        if (conversationCode == null) {
            if (dataCallback != null) {
                dataCallback.onError(null, "conversationCode is empty", null);
            }
        } else {
            UpdateInputStatusData updateInputStatusData = new UpdateInputStatusData(conversationCode, status);
            // This dispatch takes no extInfo. status is passed through without a range check.
            chainExecutor.execute(110, updateInputStatusData, dataCallback);
        }
    }

    @Override
    public void enterConversation(Conversation conversation, Map<String, Object> extInfo, DataCallback<Map> dataCallback) {
        if (conversation == null) {
            if (dataCallback != null) {
                dataCallback.onError(null, "conversationCode is empty", null);
            }
        } else {
            // The config returned for identifier and type is dereferenced directly. Only the
            // provider itself may be null.
            ConversationEnterLeaveOpenPointProvider openPointProvider = DataSDKOpenPointConfig.getDataSDKOpenPointConfig(identifier, type).getConversationEnterLeaveOpenPointProvider();
            if(openPointProvider != null){
                openPointProvider.enterConversation(conversation, extInfo);
            }
            // The code is recorded before the adapter is called, so isCurrentConversation is
            // already true even if the adapter declines or fails.
            currentConversationCodes.add(conversation.getConvCode());
            IRippleConversationAdapter rippleConversationAdapter = GlobalContainer.getInstance().get(IRippleConversationAdapter.class, identifier, type);
            // If the adapter returns false, the caller receives only onComplete, with no onData.
            if (!rippleConversationAdapter.enterConversation(conversation, extInfo, dataCallback)) {
                if (dataCallback != null) {
                    dataCallback.onComplete();
                }
            }
        }
    }

    @Override
    public void leaveConversation(Conversation conversation, Map<String, Object> extInfo, DataCallback<Map> dataCallback) {

        if (conversation == null) {
            if (dataCallback != null) {
                dataCallback.onError(null, "conversationCode is empty", null);
            }
        } else {
            ConversationEnterLeaveOpenPointProvider openPointProvider = DataSDKOpenPointConfig.getDataSDKOpenPointConfig(identifier, type).getConversationEnterLeaveOpenPointProvider();
            if(openPointProvider != null){
                openPointProvider.leaveConversation(conversation, extInfo);
            }
            // The code is removed before the adapter is called, mirroring enterConversation. If it
            // was never added, remove does nothing.
            currentConversationCodes.remove(conversation.getConvCode());
            IRippleConversationAdapter rippleConversationAdapter = GlobalContainer.getInstance().get(IRippleConversationAdapter.class, identifier, type);
            if (!rippleConversationAdapter.leaveConversation(conversation, extInfo, dataCallback)) {
                if (dataCallback != null) {
                    dataCallback.onComplete();
                }
            }
        }

    }

    @Override
    public void clearConversationAtMessage(List<Conversation> conversations, DataCallback<List<Conversation>> dataCallback) {
        // The list is dispatched without validation, so null or empty input reaches the chain.
        chainExecutor.execute(117, conversations, dataCallback);
    }

    @Override
    public void onPushReceive(List<Conversation> conversations, Map<String, Object> extInfo, DataCallback<Boolean> dataCallback) {
        // Push rejects both null and empty lists. onPullReceive rejects only null, so an empty
        // pulled list is still logged and dispatched.
        if (CollectionUtil.isEmpty(conversations)) {
            if (dataCallback != null) {
                dataCallback.onError(null, "conversations is empty", null);
            }
        } else {
            // Always logged at info level, and the log includes the whole list's string form.
            MessageLog.i("RippleSDK.", identifier + type + " conv onPushReceive(size = " + conversations.size() + ", " + conversations + ")");
            chainExecutor.execute(113, conversations, extInfo, dataCallback, syncScheduler);
        }
    }

    @Override
    public void onPullReceive(List<Conversation> conversations, Map<String, Object> extInfo, DataCallback<Boolean> dataCallback) {
        if (conversations == null) {
            if (dataCallback != null) {
                dataCallback.onError(null, "conversations is empty", null);
            }
        } else {
            MessageLog.i("RippleSDK.", identifier + type + " conv onPullReceive(size = " + conversations.size() + ", " + conversations + ")");
            // Runs on the same syncScheduler as push, so pushed and pulled conversations share one
            // scheduler.
            chainExecutor.execute(114, conversations, extInfo, dataCallback, syncScheduler);
        }
    }

    @Override
    public synchronized void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    @Override
    public synchronized void removeEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    @Override
    public synchronized void postEvent(Event event) {
        if (MessageLog.isDebug()){
            MessageLog.d("RippleSDK.", identifier + type + " conv postEvent(" + event + ")");
        }
        // Reads event.content, so event must be non-null. The size line is logged only for list
        // content in debug mode.
        if (event.content != null && event.content instanceof List && MessageLog.isDebug()) {
            MessageLog.d("RippleSDK.", identifier + type + "conv postEvent(size = " + ((List) event.content).size());
        }
        // Iterates over a copy, so a listener that adds or removes listeners inside onEvent does
        // not disturb the loop. The monitor stays held while listeners run, so other threads' add
        // and remove calls wait until every listener returns.
        for (EventListener listener : new ArrayList<>(eventListeners)) {
            listener.onEvent(event);
        }
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isCurrentConversation(ConversationCode conversationCode) {
        // Membership relies on ConversationCode equality and hashing, so a separately built code
        // with equal value also matches.
        return currentConversationCodes.contains(conversationCode);
    }

    @Override
    public void beginTransaction(BeginTransactionRunnable runnable, Object source) {
        // no transaction handling for conversations
    }

    @Override
    public boolean endTransaction(final String id, final EndTransactionRunnable runnable) {
        // no transaction handling for conversations; always reports success
        return true;
    }
}
