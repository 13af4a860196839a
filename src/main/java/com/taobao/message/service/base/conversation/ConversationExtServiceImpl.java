/*
 * Implements conversation extras on top of a ConversationService: the do-not-disturb switch, pin
 * position, draft text, clearing @-mention state and lookup by ConversationCode. Most operations
 * first fetch the conversation with listConversationByTargets using REMOTE_WHILE_LACK_LOCAL, then
 * call updateConversation with a field map keyed by ConversationIdentifier. The update's outcome
 * is relayed to the caller's DataCallback as true, as onComplete or as onError. The lookup's own
 * onComplete is ignored, so the caller sees completion only from the second stage. The @-mention
 * clear and the code lookup instead use a ConversationDataSource taken from GlobalContainer by the
 * stored identifier and type.
 */
package com.taobao.message.service.base.conversation;

import com.taobao.message.datasdk.ripple.datasource.ConversationDataSource;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.base.checkinit.CheckInitMethod;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.ConversationExtService;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ConversationExtServiceImpl implements ConversationExtService {

    private ConversationService conversationService;
    /**
     * The identifier and type are used only to find the ConversationDataSource in GlobalContainer.
     * getIdentifier and getType do not return these fields; they ask the wrapped service.
     */
    private String identifier;
    private String type;

    public ConversationExtServiceImpl(String identifier, String type, ConversationService conversationService) {
        this.identifier = identifier;
        this.type = type;
        this.conversationService = conversationService;
    }

    @Override
    public void addEventListener(EventListener listener) {
        conversationService.addEventListener(listener);
    }

    @Override
    public void removeEventListener(EventListener listener) {
        conversationService.removeEventListener(listener);
    }

    @Override
    public void postEvent(Event event) {
        conversationService.postEvent(event);
    }

    @Override
    public String getIdentifier() {
        return conversationService.getIdentifier();
    }

    @Override
    public String getType() {
        return conversationService.getType();
    }

    /**
     * 修改会话免打扰
     */
    @Override
    @CheckInitMethod
    public void modifyConversationRemindSwt(final ConversationIdentifier conversationIdentifier, final int remindSwt, final DataCallback<Boolean> listener) {
        // The lookup result is never examined. The update below is keyed by the caller's
        // identifier even when the lookup returned nothing; only a lookup onError stops the
        // update.
        conversationService.listConversationByTargets(Collections.singletonList(conversationIdentifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, null, new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> data) {
                Map<ConversationIdentifier, Map<String, Object>> updateDataMap = new HashMap<>();
                Map<String, Object> updateData = new HashMap<>();
                // The switch value is stored under "remindType" exactly as passed, with no range
                // check.
                updateData.put("remindType", remindSwt);
                updateDataMap.put(conversationIdentifier, updateData);
                conversationService.updateConversation(updateDataMap, new DataCallback<Map<ConversationIdentifier, Conversation>>() {
                    @Override
                    public void onData(Map<ConversationIdentifier, Conversation> data) {
                        if (listener != null) {
                            // True is reported whatever the returned map contains, including an
                            // empty or null map.
                            listener.onData(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object context) {
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg, context);
                        }
                    }
                });
            }

            // This is left empty so the caller's onComplete fires only once, from the update
            // callback. On a lookup error, the caller gets onError and no onComplete.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object context) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg, context);
                }
            }
        });
    }

    /**
     * 置顶或非置顶某个会话
     */
    @Override
    @CheckInitMethod
    public void modifyConversationPosition(ConversationIdentifier conversationIdentifier, final int position, DataCallback<Boolean> listener) {
        conversationService.listConversationByTargets(Collections.singletonList(conversationIdentifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, null, new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> data) {
                // A null result or an empty list ends here with an error whose code and context
                // are null. No update is attempted.
                if (data == null || CollectionUtil.isEmpty(data.getData())) {
                    if (listener != null) {
                        listener.onError(null, "onData return null", null);
                    }
                    return;
                }
                // Only the first conversation returned is used, and the update is keyed by its own
                // identifier rather than by the argument.
                Conversation conversation = data.getData().get(0);
                Map<ConversationIdentifier, Map<String, Object>> updateDataMap = new HashMap<>();
                Map<String, Object> updateData = new HashMap<>();
                // The position value is written as given. The caller decides what counts as pinned
                // or unpinned.
                updateData.put("position", position);
                updateDataMap.put(conversation.getConversationIdentifier(), updateData);
                conversationService.updateConversation(updateDataMap, new DataCallback<Map<ConversationIdentifier, Conversation>>() {
                    @Override
                    public void onData(Map<ConversationIdentifier, Conversation> data) {
                        if (listener != null) {
                            listener.onData(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onComplete();
                        }

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object context) {
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg, context);
                        }

                    }
                });
            }

            // This is empty for the same reason as in modifyConversationRemindSwt: completion
            // comes only from the update stage.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object context) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg, context);
                }
            }
        });
    }

    /**
     * 更改会话草稿
     */
    @Override
    public void saveConversationDraft(ConversationIdentifier conversationIdentifier, final String content, Map<String, Object> map, final DataCallback<Boolean> listener) {
        // A Conversation passed under the "conversation" key skips the lookup entirely. A value of
        // any other type makes the cast throw ClassCastException.
        if(map != null) {
           Conversation conversation = (Conversation) map.get("conversation");
            if(conversation != null) {
                dealSaveConversationDraft(content, conversation, listener);
                return;
            }
        }

        // This fallback is used when the map is null or holds no "conversation" entry. It resolves
        // the conversation first, then applies the same draft rules.
        conversationService.listConversationByTargets(Collections.singletonList(conversationIdentifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, null, new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> data) {
                if (data == null || CollectionUtil.isEmpty(data.getData())) {
                    if (listener != null) {
                        listener.onError(null, "onData return null", null);
                    }
                    return;
                }
                Conversation conversation = data.getData().get(0);
                dealSaveConversationDraft(content, conversation, listener);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object context) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg, context);
                }
            }
        });
    }

    /**
     * 清除会话被@的信息
     */
    @Override
    public void clearConversationAtMessage(ConversationIdentifier conversationIdentifier, Map<String, Object> map, final DataCallback<Conversation> callback) {
        // Unlike the other lookups, this one forwards the caller's map as the fourth argument
        // instead of null.
        conversationService.listConversationByTargets(Collections.singletonList(conversationIdentifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, map, new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> data) {
                if(data != null && !CollectionUtil.isEmpty(data.getData())) {
                    // All looked-up conversations are handed to the data source for clearing, but
                    // only the first cleared conversation is reported to the caller.
                    GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).clearConversationAtMessage(data.getData(), new DataCallback<List<Conversation>>() {
                        @Override
                        public void onData(List<Conversation> data) {
                            if(callback != null) {
                                if(!CollectionUtil.isEmpty(data)) {
                                    callback.onData(data.get(0));
                                } else {
                                    // An empty or null list from the data source is reported as an
                                    // error rather than as null data.
                                    callback.onError(null, "data is null", null);
                                }

                            }
                        }

                        @Override
                        public void onComplete() {
                            if(callback != null) {
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object context) {
                            if(callback != null) {
                                callback.onError(errorCode, errorMsg, context);
                            }
                        }
                    });
                } else {
                    // A lookup with no result reaches the caller as an error, and the data source
                    // is never called.
                    if(callback != null) {
                        callback.onError(null, "onData return null", null);
                    }
                }
            }

            // This is ignored, so the caller's onComplete can only come from the data source
            // callback.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object context) {
                if(callback != null) {
                    callback.onError(errorCode, errorMsg, context);
                }
            }
        });
    }

    /**
     * 根据conversationCode查询会话
     */
    @Override
    public void listConversationByConversationCode(final List<ConversationCode> conversationCodes, final DataCallback<List<Conversation>> listener) {
        // No lookup or null check happens here. The listener goes straight to the data source with
        // null as the third argument, so its handling of null input decides the outcome.
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).listConversationByConversationCode(conversationCodes, null, listener);
    }

    /**
     * The draft update has three cases. Empty content with no "draft" key fails with "draft is
     * empty". Empty content with an existing draft clears it. Otherwise the content must differ
     * from the stored draft. For example, with ext {draft:"hi"}: "" gives draft "" and draftTime
     * 0, "hi" gives "draft is same", and "yo" gives draft "yo" stamped with the current time.
     */
    private void dealSaveConversationDraft(String content, Conversation conversation, DataCallback<Boolean> listener) {
        // The new entries are put into the map returned by getExtInfo. A fresh map is built only
        // when that value is null.
        Map<String, Object> ext = conversation.getExtInfo();
        if (ext == null) {
            ext = new HashMap<>(2);
        }
        if (TextUtils.isEmpty(content) && !ext.containsKey("draft")) {
            if (listener != null) {
                listener.onError(null, "draft is empty", null);
            }
            return;
        } else if (TextUtils.isEmpty(content) && ext.containsKey("draft")) {
            ext.put("draft", "");
            // Clearing sets draftTime to 0 instead of the current time, and keeps the key present
            // with an empty value.
            ext.put("draftTime", 0L);
        } else {
            // Identical content ends with an error, not success, so callers must treat "draft is
            // same" as a no-op rather than a failure.
            if (TextUtils.equals(ValueUtil.getString(ext, "draft"), content)) {
                if (listener != null) {
                    listener.onError(null, "draft is same", null);
                }
                return;
            }
            ext.put("draft", content);
            // The timestamp comes from the configured time provider, so tests can substitute the
            // clock through ConfigManager.
            ext.put("draftTime", ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
        }
        Map<String, Object> cc = new HashMap<>(1);
        // The whole ext map is sent as the "extInfo" field. Every other extension key in it is
        // written back along with the draft.
        cc.put("extInfo", ext);
        Map<ConversationIdentifier, Map<String, Object>> updateDataMap = new HashMap<>(1);
        updateDataMap.put(conversation.getConversationIdentifier(), cc);
        conversationService.updateConversation(updateDataMap, new DataCallback<Map<ConversationIdentifier, Conversation>>() {
            @Override
            public void onData(Map<ConversationIdentifier, Conversation> data) {
                if (listener != null) {
                    // The returned map is not inspected, and success is reported as true.
                    listener.onData(true);
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object context) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg, context);
                }
            }
        });
    }
}
