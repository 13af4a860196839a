/*
 * Adapts the conversation service interface onto a ConversationDataSource, which it looks up from
 * GlobalContainer by this service's identifier and type on every call rather than holding it.
 * Plain operations forward straight to the data source. Operations that take
 * ConversationIdentifiers (delete, mark read, update, input status, enter, leave) first resolve
 * them to Conversation objects with listConversationByTargets using REMOTE_WHILE_LACK_LOCAL, then
 * call the data source from inside that lookup's onData. A failed or empty lookup reaches the
 * caller only as onError, and the lookup's onComplete is dropped, so the caller's completion comes
 * from the second data source call. listAllConversation also wraps results in Result and reports
 * load timing to MessageMonitor.
 */
package com.taobao.message.service.base.conversation;

import com.taobao.message.datasdk.ripple.datasource.ConversationDataSource;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.model.Result;
import com.taobao.message.service.base.checkinit.CheckInitMethod;
import com.taobao.message.service.base.util.Utils;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ConversationServiceImpl implements ConversationService {
    /**
     * Together with type, the key passed to GlobalContainer.get to find the data source; every
     * forwarding method depends on both.
     */
    private String identifier;
    private String type;
    /**
     * Log tag built once in the constructor, e.g. identifier "a" and type "b" give
     * "ConversationService_a_b".
     */
    private String TAG;

    public ConversationServiceImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
        this.TAG = "ConversationService_" + identifier + "_" + type;
    }

    @Override
    public void createConversation(ConversationIdentifier conversationIdentifier, Map<String, Object> ext, DataCallback<Conversation> callback) {
        // Forwards unchanged; no lookup or validation happens here.
        GlobalContainer.getInstance().get(ConversationDataSource.class, this.identifier, this.type).createConversation(conversationIdentifier, ext, callback);

    }

    @Override
    public void listConversationByTargets(List<ConversationIdentifier> targets, FetchStrategy strategy, Condition condition, Map<String, Object> ext, DataCallback<Result<List<Conversation>>> callback) {
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).listConversationByTargets(targets, strategy, condition, ext, callback);
    }

    @Override
    public void listConversation(FetchStrategy fetchStrategy, Conversation lastConversation, int pageSize, Map<String, Object> ext, Condition condition, DataCallback<Result<List<Conversation>>> callback) {
        // The data source's parameter order differs from this interface: condition comes before
        // callback and ext comes last, so keep the order when editing.
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).listConversation(fetchStrategy, lastConversation, pageSize, condition, callback, ext);
    }

    @Override
    public void listAllConversation(final FetchStrategy fetchStrategy, final Map<String, Object> ext, Condition condition, final DataCallback<Result<List<Conversation>>> callback) {
        // Captured before the data source call so onData and onComplete both measure time from the
        // request, not from the previous batch.
        final long startTime = System.currentTimeMillis();
        ConversationDataSource conversationDataSource = GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type);
        if (conversationDataSource != null) {
            conversationDataSource.listAllConversation(fetchStrategy, condition, ext, new DataCallback<List<Conversation>>() {
                // Per-request state of this anonymous callback; one instance is created for each
                // listAllConversation call, so the counters never mix requests.
                private boolean isFirstOnDate = true;
                // Overwritten by each onData, so it holds the size of the last batch, not a
                // running total: batches of 3 then 5 leave 5 here.
                private long mConversationSize = 0;
                // Latency to the first onData; it stays 0 when onComplete arrives without any
                // data.
                private long isFirstOnDataUseTime = 0;

                @Override
                public void onData(List<Conversation> data) {
                    // Logged at error level with the elapsed milliseconds and the type appended.
                    MessageLog.e(TAG, "listAllConvs, ---onData  use time is " + (System.currentTimeMillis() - startTime) + type);

                    mConversationSize = data != null ? data.size() : 0;
                    if (isFirstOnDate) {
                        isFirstOnDataUseTime = System.currentTimeMillis() - startTime;
                        isFirstOnDate = false;
                    }
                    if (callback != null) {
                        // The data source delivers a bare list; the caller's callback expects it
                        // wrapped by Result.obtain, and a null list is wrapped as it is.
                        callback.onData(Result.obtain(data));
                    }
                }

                @Override
                public void onComplete() {
                    MessageLog.e("conversationUpdate", "listAllConvs, ---onComplete  use time is " + (System.currentTimeMillis() - startTime) + type);

                    if (callback != null) {
                        callback.onComplete();
                    }
                    // Runs after the caller's onComplete and only on completion, so requests that
                    // end in onError report no load statistics.
                    MessageMonitor.commitConversationLoadStat(type, mConversationSize, System.currentTimeMillis() - startTime, isFirstOnDataUseTime);

                }

                @Override
                public void onError(String errorCode, String errorMsg, Object postData) {
                    MessageLog.e(TAG, "listAllConvs, onError(" + errorCode + "," + errorMsg + "," + postData + ")");
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg, postData);
                    }
                }
            });
        } else {
            if (callback != null) {
                // Reached when GlobalContainer has no data source for this identifier and type;
                // the caller sees a null error code.
                callback.onError(null, "datasource is empty", null);
            }
        }
    }

    @Override
    @CheckInitMethod
    public void deleteConversation(final List<ConversationIdentifier> conversationIdentifiers, final Map<String, Object> ext, final DataCallback<List<Boolean>> callback) {
        // Identifiers are first resolved to Conversation objects, because the data source deletes
        // by the codes that Utils.conversationList2Code derives from those objects; a null
        // condition is passed to the lookup.
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).listConversationByTargets(conversationIdentifiers, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, ext, new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> data) {
                // Only conversations the lookup returned are passed on; if it returns nothing the
                // delete is skipped and the caller gets onError with a null code.
                if (data != null && !CollectionUtil.isEmpty(data.getData())) {
                    GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).deleteConversation(Utils.conversationList2Code(data.getData()), ext, callback);
                } else {
                    if (callback != null) {
                        callback.onError(null, "listConversationByTargets return null", null);
                    }
                }

            }

            // Left empty on purpose: completion for the caller comes from the data source's
            // deleteConversation, which receives the caller's own callback.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, postData);
                }
            }
        });
    }

    /**
     * delete all conversations within current service
     *
     * @param callback callback
     */
    @Override
    @CheckInitMethod
    public void deleteAllConversation(DataCallback<Boolean> callback) {
        // Forwards unchanged; the data source decides which conversations belong to this
        // identifier and type.
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).deleteAllConversation(callback);
    }

    @Override
    @CheckInitMethod
    public void markReaded(List<ConversationIdentifier> conversationIdentifiers, Map<String, Object> ext, DataCallback<List<Boolean>> callback) {
        // Fast path: with exactly one identifier and a Conversation already in ext under
        // "conversation", the lookup is skipped and that Conversation, not the identifier, decides
        // what is marked read.
        if (conversationIdentifiers != null && conversationIdentifiers.size() == 1 && ext != null && ext.get("conversation") != null) {
            //don't need to query  when  conversationIdentifiers=1 and put conversation in ext
            Utils.ConverSationReadedModel converSationReadedModel = Utils.conversationList2Code4Readed(Collections.singletonList((Conversation) ext.get("conversation")));
            Map innerExt = ext;
            if (ext == null) {
                innerExt = new HashMap();
            }
            // Entries produced by Utils.conversationList2Code4Readed are written into the caller's
            // own ext map, so the caller sees them after the call.
            innerExt.putAll(converSationReadedModel.ext);
            GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).markReaded(converSationReadedModel.ccCodes, innerExt, callback);
        } else {
            // Copied to a final local so the anonymous callback below can read it.
            final Map extInfo = ext;
            // The caller's ext travels with the lookup as well as with the later markReaded call.
            GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).listConversationByTargets(conversationIdentifiers, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, ext, new DataCallback<Result<List<Conversation>>>() {
                @Override
                public void onData(Result<List<Conversation>> data) {
                    if (data != null && !CollectionUtil.isEmpty(data.getData())) {
                        Utils.ConverSationReadedModel converSationReadedModel = Utils.conversationList2Code4Readed(data.getData());
                        Map innerExt = extInfo;
                        // A null ext is replaced by a fresh map so the readed model's entries
                        // always have somewhere to go; otherwise the caller's map is changed in
                        // place.
                        if (extInfo == null) {
                            innerExt = new HashMap();
                        }
                        innerExt.putAll(converSationReadedModel.ext);
                        // Marking is done by codes taken from the looked-up conversations, so
                        // identifiers the lookup could not find are not marked.
                        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).markReaded(converSationReadedModel.ccCodes, innerExt, callback);
                    } else {
                        if (callback != null) {
                            callback.onError(null, "listConversationByTargets return null", null);
                        }
                    }

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String errorCode, String errorMsg, Object postData) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg, postData);
                    }
                }
            });
        }
    }

    @Override
    @CheckInitMethod
    public void markAllConversationReaded(Map<String, Object> ext, DataCallback<Boolean> callback) {
        // Forwards unchanged with the caller's ext.
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).markAllConversationReaded(ext, callback);
    }

    @Override
    @CheckInitMethod
    public void updateConversation(Map<ConversationIdentifier, Map<String, Object>> conversationMap, DataCallback<Map<ConversationIdentifier, Conversation>> callback) {
        // An empty update map ends here with onError and no data source call.
        if (CollectionUtil.isEmpty(conversationMap)) {
            if (callback != null) {
                callback.onError(null, "value is empty", null);
            }
            return;
        }
        // The map keys become the lookup targets; the values are reattached later by identifier.
        List<ConversationIdentifier> targets = new ArrayList<>();
        for (Map.Entry<ConversationIdentifier, Map<String, Object>> entry : conversationMap.entrySet()) {
            targets.add(entry.getKey());
        }
        // Unlike the other lookups, this one passes null for ext as well as for the condition.
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).listConversationByTargets(targets, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, null, new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> data) {

                if (data != null && !CollectionUtil.isEmpty(data.getData())) {
                    // Two indexes from one lookup: identifiers translate the request into codes,
                    // and codes translate the data source's reply back into identifiers. A later
                    // conversation with the same identifier or code replaces an earlier one.
                    final Map<ConversationCode, Conversation> codeIndexMap = new HashMap<>();
                    Map<ConversationIdentifier, Conversation> identifierIndexMap = new HashMap<>();
                    for (Conversation conversation : data.getData()) {
                        identifierIndexMap.put(conversation.getConversationIdentifier(), conversation);
                        codeIndexMap.put(conversation.getConvCode(), conversation);
                    }
                    // Keeps only requested identifiers that the lookup found: requesting {A: x, B:
                    // y} when only A returns with code cA gives {cA: x}, and B is dropped without
                    // an error.
                    Map<ConversationCode, Map<String, Object>> realUpdateMap = new HashMap<>();
                    for (Map.Entry<ConversationIdentifier, Map<String, Object>> entry : conversationMap.entrySet()) {
                        Conversation curConverstion = identifierIndexMap.get(entry.getKey());
                        if (curConverstion != null) {
                            realUpdateMap.put(curConverstion.getConvCode(), entry.getValue());
                        }
                    }

                    // The data source updates by ConversationCode, so the caller's
                    // identifier-keyed request is sent as realUpdateMap.
                    GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).updateConversation(realUpdateMap, new DataCallback<Map<ConversationCode, Conversation>>() {
                        @Override
                        public void onData(Map<ConversationCode, Conversation> data) {
                            if (callback != null) {
                                // An empty reply reaches the caller as onData(null), not as an
                                // empty map.
                                if (CollectionUtil.isEmpty(data)) {
                                    callback.onData(null);
                                } else {
                                    Map<ConversationIdentifier, Conversation> retMap = new HashMap<>();
                                    // Each returned code is mapped back through codeIndexMap; a
                                    // code that was not in the lookup result is left out of the
                                    // caller's map.
                                    for (Map.Entry<ConversationCode, Conversation> entry : data.entrySet()) {
                                        Conversation curConverstion = codeIndexMap.get(entry.getKey());
                                        if (curConverstion != null) {
                                            // The key comes from the looked-up conversation, while
                                            // the value is the updated Conversation the data
                                            // source returned.
                                            retMap.put(curConverstion.getConversationIdentifier(), entry.getValue());
                                        }
                                    }

                                    callback.onData(retMap);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (callback != null) {
                                // Completion is forwarded at this second stage; the lookup stage's
                                // onComplete below stays empty.
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object postData) {
                            if (callback != null) {
                                callback.onError(errorCode, errorMsg, postData);
                            }
                        }
                    });

                } else {
                    if (callback != null) {
                        callback.onError(null, "listConversationByTargets return null", null);
                    }
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, postData);
                }
            }
        });
    }

    /**
     * Refreshes the conversation list through the data source.
     *
     * @param callback callback
     */
    @Override
    @CheckInitMethod
    public void refreshConversations(DataCallback<List<Conversation>> callback) {
        // Forwards unchanged; results arrive as a bare list, unlike listAllConversation which
        // wraps them in Result.
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).refreshConversations(callback);
    }

    @Override
    @CheckInitMethod
    public void updateInputStatus(final ConversationIdentifier conversationIdentifier, final int inputStatus, final DataCallback<Boolean> callback) {
        // The single identifier is wrapped in a one-element list for the lookup, and the first
        // returned conversation's code is used.
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).listConversationByTargets(Collections.singletonList(conversationIdentifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, null, new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> data) {
                if (data != null && !CollectionUtil.isEmpty(data.getData())) {
                    // inputStatus is passed through as given; only the conversation code is
                    // resolved here.
                    GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).updateInputStatus(data.getData().get(0).getConvCode(), inputStatus, callback);
                } else {
                    if (callback != null) {
                        callback.onError(null, "listConversationByTargets return null", null);
                    }
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, postData);
                }
            }
        });

    }

    @Override
    @CheckInitMethod
    public void enterConversation(final ConversationIdentifier conversationIdentifier, final Map<String, Object> ext, final DataCallback<Map> callback) {
        // A Conversation already in ext under "conversation" is preferred over a lookup; the cast
        // sits inside try so a value of another type prints a stack trace and falls back to the
        // lookup.
        Conversation tempConversation = null;
        try {
            tempConversation = ext != null ? (Conversation) ext.get("conversation") : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempConversation != null) {
            final Conversation finalTempConversation = tempConversation;
            // The whole ext, including the "conversation" entry, is passed on to the data source.
            GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).enterConversation(finalTempConversation, ext, callback);
        } else {
            // Fallback when ext carries no usable Conversation: resolve the identifier, then enter
            // with the first result.
            GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).listConversationByTargets(Collections.singletonList(conversationIdentifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, ext, new DataCallback<Result<List<Conversation>>>() {
                @Override
                public void onData(Result<List<Conversation>> data) {
                    if (data != null && !CollectionUtil.isEmpty(data.getData())) {
                        // Only the first returned conversation is entered; the caller's ext
                        // travels with both the lookup and this call.
                        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).enterConversation(data.getData().get(0), ext, callback);
                    } else {
                        if (callback != null) {
                            callback.onError(null, "listConversationByTargets return null", null);
                        }
                    }

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String errorCode, String errorMsg, Object postData) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg, postData);
                    }
                }
            });
        }

    }

    @Override
    @CheckInitMethod
    public void leaveConversation(final ConversationIdentifier conversationIdentifier, final Map<String, Object> ext, final DataCallback<Map> callback) {
        // Same Conversation-from-ext shortcut as enterConversation, including the fallback when
        // the cast fails.
        Conversation tempConversation = null;
        try {
            tempConversation = ext != null ? (Conversation) ext.get("conversation") : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempConversation != null) {
            final Conversation finalTempConversation = tempConversation;
            GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).leaveConversation(finalTempConversation, ext, callback);
        } else {
            // Resolves the single identifier and leaves the first returned conversation; an empty
            // result reaches the caller only as onError.
            GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).listConversationByTargets(Collections.singletonList(conversationIdentifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, ext, new DataCallback<Result<List<Conversation>>>() {
                @Override
                public void onData(Result<List<Conversation>> data) {
                    if (data != null && !CollectionUtil.isEmpty(data.getData())) {
                        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).leaveConversation(data.getData().get(0), ext, callback);
                    } else {
                        if (callback != null) {
                            callback.onError(null, "listConversationByTargets return null", null);
                        }
                    }

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String errorCode, String errorMsg, Object postData) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg, postData);
                    }
                }
            });
        }
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        // Listeners are registered on the data source found for this identifier and type, so they
        // receive that data source's events.
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).addEventListener(eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        // Removal goes to the data source looked up now, which must be the one the listener was
        // added to for it to take effect there.
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).removeEventListener(eventListener);
    }

    @Override
    public void postEvent(Event event) {
        // Events are posted through the same data source as the listeners above, so listeners
        // registered here can receive them.
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).postEvent(event);
    }

    @Override
    public String getIdentifier() {
        // Returns the identifier given to the constructor, which also selects the data source.
        return this.identifier;
    }

    @Override
    public String getType() {
        return this.type;
    }
}
