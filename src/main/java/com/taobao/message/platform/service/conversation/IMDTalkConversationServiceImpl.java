/*
 * Adapts the wukong IM SDK's conversation service to the app's ConversationService interface. Each
 * SDK-backed operation checks availability, resolves app targets into SDK conversations through
 * WKConversationConverter, calls the SDK and converts the results back. Listings and change events
 * pass through mergeData, which runs four view-map providers in a fixed order before data reaches
 * a caller. Batch operations start one asynchronous request per identifier; these requests share
 * atomic counters and error slots, and onCompleted sends the final onComplete or onError once all
 * have answered. The inner WKConversationListener, registered at construction, turns SDK change
 * callbacks into arrive, update and delete events delivered to the listeners added through
 * addEventListener.
 */
package com.taobao.message.platform.service.conversation;

import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationListener;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserService;
import com.taobao.message.biz.DtalkShopGuideBusiness;
import com.taobao.message.biz.viewmap.ConversationLastMessageViewMapImpl;
import com.taobao.message.biz.viewmap.ConversationUnreadNumDisplayTypeOpenPointProvider;
import com.taobao.message.biz.viewmap.DingTalkConversationViewMapProfileImpl;
import com.taobao.message.biz.viewmap.ImDTalkConversationViewMapDataCache;
import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationReportWrapperOpenProvider;
import com.taobao.message.init.WuKongAccessor;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.model.Result;
import com.taobao.message.platform.service.converter.WKConversationConverter;
import com.taobao.message.platform.service.impl.IDTalkConversationService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.callback.RequestCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 用DTalkSDK实现ConversationService
 *
 */
public class IMDTalkConversationServiceImpl implements IDTalkConversationService, ConversationService {

    /**
     * Log tag used by every MessageLog call in this class and in its inner listener.
     */
    private static final String TAG = "IMDTalkConversationServiceImpl";
    /**
     * Account identity of this instance. The value "default_identity_no_login" blocks SDK listener
     * registration. Together with type, it keys the data cache lookup and each view-map provider
     * built in mergeData.
     */
    private String identifier;
    /**
     * Paired with identifier to find the view-map data cache and to construct every provider in
     * mergeData; getType returns it unchanged.
     */
    private String type;

    /**
     * Receivers of events sent by postEvent, held in an unsynchronized ArrayList; a listener must
     * not add or remove listeners from inside onEvent, because the running iteration would then
     * throw ConcurrentModificationException.
     */
    private List<EventListener> eventListeners;

    /**
     * The listener list is created before SDK registration, so the first SDK change callback,
     * which ends in postEvent, always finds a list to iterate.
     */
    public IMDTalkConversationServiceImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
        eventListeners = new ArrayList<>();
        // Each instance registers its own WKConversationListener, so an SDK change reaches only
        // the event listeners added to that instance.
        addDTalkListeners();
    }

    /**
     * Registers a new WKConversationListener on every call; calling it again on the same instance
     * adds a second registration, after which every SDK change is converted, merged and posted
     * twice.
     */
    @Override
    public void addDTalkListeners() {
        // No registration happens for the not-logged-in identity or before the engine is
        // initialized; in those cases this instance posts no SDK-driven events until
        // addDTalkListeners is called again under the right conditions.
        if (!TextUtils.equals(identifier, "default_identity_no_login") && IMEngine.isInitialized()) {
            com.alibaba.wukong.im.ConversationService cvsService = IMEngine.getIMService(
                    com.alibaba.wukong.im.ConversationService.class);
            // The listener is an inner instance, so its postEvent calls reach this service's
            // eventListeners and its mergeData calls use this service's identifier and type.
            cvsService.addConversationChangeListener(new WKConversationListener());
        }

    }

    /**
     * Creates a conversation whose single member is the target and reports the converted result.
     * The ConversationIdentifier parameter shadows the identifier field, so inside this method
     * identifier means the parameter, not the account identity.
     */
    @Override
    public void createConversation(ConversationIdentifier identifier, Map<String, Object> extInfo,
                                   final DataCallback<Conversation> callBack) {
        // checkWuKongNotAvailable is given the callback and returns true when the SDK cannot be
        // used; the method then returns without touching the SDK. Every SDK-backed operation here
        // except addDTalkListeners starts with this guard.
        if (WuKongAccessor.checkWuKongNotAvailable(callBack)) {
            return;
        }

        // -1 is the fallback tag: a "tag" value of "5" gives 5, while a missing or non-numeric
        // value makes Long.parseLong throw NumberFormatException, which leaves -1 in place.
        long tag = -1;
        if (extInfo != null) {
            String tagStr = ValueUtil.getString(extInfo, "tag");
            try {
                tag = Long.parseLong(tagStr);
            } catch (NumberFormatException e) {
                // The parse failure is only printed; creation still goes ahead with tag -1.
                e.printStackTrace();
            }
        }

        // Bridges the SDK result to the caller: success converts the conversation together with
        // its user data and sends onData then onComplete, and failure maps straight to onError.
        Callback<com.alibaba.wukong.im.Conversation> iCallback = new Callback<com.alibaba.wukong.im.Conversation>() {
            @Override
            public void onSuccess(com.alibaba.wukong.im.Conversation conversation) {
                Conversation csv = WKConversationConverter
                        .wkConversation2ConversationAndUser(conversation, true);
                // onData comes before onComplete, so the caller holds the conversation before it
                // gets the completion signal; a null callback silently drops both.
                if (null != callBack) {
                    callBack.onData(csv);
                }

                if (null != callBack) {
                    callBack.onComplete();
                }
            }

            // SDK failure codes and reasons pass through unchanged, with no data object attached.
            @Override
            public void onException(String code, String reason) {
                if (null != callBack) {
                    callBack.onError(code, reason, null);
                }
            }

            @Override
            public void onProgress(com.alibaba.wukong.im.Conversation conversation, int progress) {
            }
        };
        // 创建会话
        com.alibaba.wukong.im.ConversationService conversationService = IMEngine.getIMService(
                com.alibaba.wukong.im.ConversationService.class);
        // The target id must be a decimal long. A non-numeric id makes Long.parseLong throw
        // NumberFormatException out of this method before the SDK is called, and the callback is
        // never invoked. The parsed tag fills the tag argument, and an empty map fills the
        // extension argument.
        conversationService.createConversation(iCallback, "", "", null, 1,
                tag, new HashMap<String, Object>(), new Long[]{Long.parseLong(identifier.getTarget().getTargetId())});
    }

    /**
     * Looks up one SDK conversation per identifier, adds its peer user, runs it through mergeData
     * and calls onData once for each conversation as it finishes. Results therefore arrive in
     * completion order, not input order, each in its own Result, followed by one final onComplete
     * or onError.
     */
    @Override
    public void listConversationByTargets(List<ConversationIdentifier> identifiers, FetchStrategy fetchStrategy,
                                          Condition condition,
                                          Map<String, Object> extInfo, final DataCallback<Result<List<Conversation>>> callBack) {
        if (WuKongAccessor.checkWuKongNotAvailable(callBack)) {
            return;
        }

        // Shared by all per-identifier callbacks. listIndex counts identifiers that have finished;
        // the error slots hold the code and message of the most recent failure, and the final
        // onError reports those.
        final AtomicInteger listIndex = new AtomicInteger(0);
        final AtomicBoolean listError = new AtomicBoolean(false);
        final AtomicReference<String> listErrorCode = new AtomicReference<>();
        final AtomicReference<String> listErrorMsg = new AtomicReference<>();
        // Parsed as in createConversation, except that the value is cast straight to String, so a
        // non-String "tag" throws ClassCastException instead of falling back to -1.
        long tag = -1;
        if (extInfo != null) {
            String tagStr = (String) extInfo.get("tag");
            try {
                tag = Long.parseLong(tagStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // With a null or empty list no lookup starts, so onCompleted is never reached and the
        // callback receives no call at all.
        if (identifiers != null && identifiers.size() > 0) {
            for (final ConversationIdentifier identifier : identifiers) {
                // target2Conversation resolves the app target into an SDK conversation id
                // asynchronously and answers through onFetched or onError.
                WKConversationConverter.target2Conversation(identifier.getTarget(), tag,
                        new WKConversationConverter.IConversationFetcher() {

                            @Override
                            public void onFetched(String conversationID) {
                                Callback<com.alibaba.wukong.im.Conversation> getCallback
                                        = new Callback<com.alibaba.wukong.im.Conversation>() {
                                            @Override
                                            public void onSuccess(
                                                    final com.alibaba.wukong.im.Conversation wkConversation) {
                                                // A conversation the SDK returns as null counts as
                                                // finished without setting the error flag, so it
                                                // adds neither onData nor an error.
                                                if (wkConversation == null) {
                                                    listIndex.incrementAndGet();
                                                    onCompleted(listIndex.get(),
                                                            identifiers.size(),
                                                            listError.get(),
                                                            listErrorCode.get(),
                                                            listErrorMsg.get(), callBack);
                                                    return;
                                                }
                                                MessageLog.e(TAG, "listConversationByTargets >>onSuccess >>");
                                                // The peer user is fetched before conversion because
                                                // the converted conversation combines user and
                                                // conversation data.
                                                UserService userService = IMEngine
                                                        .getIMService(
                                                                UserService.class);
                                                userService.getUser(new Callback<com.alibaba.wukong.im.User>() {
                                                    @Override
                                                    public void onSuccess(com.alibaba.wukong.im.User user) {
                                                        // The counter goes up before mergeData runs, so the
                                                        // onCompleted calls inside the merge callbacks
                                                        // already count this identifier and must not
                                                        // increment again.
                                                        listIndex.incrementAndGet();
                                                        // The shop guide refresh runs only for conversations
                                                        // whose user lookup succeeded; the full listing path
                                                        // uses refreshShopGuideInfoBatch instead.
                                                        DtalkShopGuideBusiness.refreshShopGuideInfoSingle(wkConversation);
                                                        Conversation conversation = WKConversationConverter.wkConversation_User2Conversation(user, wkConversation, true);
                                                        // A one-element list lets this single conversation
                                                        // go through the same four-provider enrichment used
                                                        // for full listings.
                                                        mergeData(Arrays.asList(conversation), new IMergeDataCallback() {
                                                            @Override
                                                            public void onFetched(
                                                                    List<Conversation> data) {
                                                                // Null or empty merged data sends no onData, but the
                                                                // identifier still counts toward completion.
                                                                if (null != callBack && null != data) {
                                                                    if (data.size() > 0) {
                                                                        callBack.onData(Result.obtain(data));
                                                                    }
                                                                }
                                                                MessageLog.e(TAG, "listConversationByTargets mergeData >>onSuccess >>");
                                                                // With two identifiers, the first to finish sees 1
                                                                // of 2 and onCompleted does nothing; the second sees
                                                                // 2 of 2 and sends onComplete, or onError if any
                                                                // step set the flag.
                                                                onCompleted(listIndex.get(),
                                                                        identifiers.size(),
                                                                        listError.get(),
                                                                        listErrorCode.get(),
                                                                        listErrorMsg.get(), callBack);
                                                            }

                                                            @Override
                                                            public void onError(String code, String error, Object data) {
                                                                MessageLog.e(TAG, "listConversationByTargets >>errorCode >>" + code + "|" + "errorMsg"+error);
                                                                // A merge failure marks the whole batch as failed;
                                                                // the counter was already advanced in the user
                                                                // callback above.
                                                                listError.set(true);
                                                                listErrorCode.set(code);
                                                                listErrorMsg.set(error);
                                                                onCompleted(listIndex.get(),
                                                                        identifiers.size(),
                                                                        listError.get(),
                                                                        listErrorCode.get(),
                                                                        listErrorMsg.get(), callBack);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onException(String s, String s1) {
                                                        MessageLog.e(TAG, "listConversationByTargets >>onException>>" + s + "|" + s1);
                                                        // A failed user lookup counts as finished with an
                                                        // error, and that conversation is dropped from the
                                                        // results.
                                                        listIndex.incrementAndGet();
                                                        listError.set(true);
                                                        listErrorCode.set(s);
                                                        listErrorMsg.set(s1);
                                                        onCompleted(listIndex.get(),
                                                                identifiers.size(),
                                                                listError.get(),
                                                                listErrorCode.get(),
                                                                listErrorMsg.get(), callBack);
                                                    }

                                                    @Override
                                                    public void onProgress(com.alibaba.wukong.im.User user, int i) {
                                                    }
                                                }, wkConversation.getPeerId());

                                            }

                                            @Override
                                            public void onException(String s, String s1) {
                                                // A failed conversation fetch counts and is
                                                // recorded. When several steps fail, only the last
                                                // code and message written reach the final onError.
                                                listIndex.incrementAndGet();
                                                listError.set(true);
                                                listErrorCode.set(s);
                                                listErrorMsg.set(s1);
                                                MessageLog.e(TAG, ">>onException>>" + s + "|" + s1);
                                                onCompleted(listIndex.get(),
                                                        identifiers.size(),
                                                        listError.get(),
                                                        listErrorCode.get(),
                                                        listErrorMsg.get(), callBack);
                                            }

                                            @Override
                                            public void onProgress(com.alibaba.wukong.im.Conversation conversation,
                                                                   int progress) {
                                                // Progress is logged only when debug logging is on.
                                                if (MessageLog.isDebug()) {
                                                    MessageLog.d(TAG, ">>onProgress>> i==" + progress);
                                                }
                                            }
                                        };
                                // 获取会话
                                com.alibaba.wukong.im.ConversationService conversationService = IMEngine
                                        .getIMService(
                                                com.alibaba.wukong.im.ConversationService.class);
                                // Fetching by id starts the callback chain defined above.
                                conversationService.getConversation(getCallback, conversationID);
                            }

                            @Override
                            public void onError(String s, String s1, Object o) {
                                // Target resolution failed, so this identifier counts as finished
                                // with an error and no SDK fetch is made.
                                listIndex.incrementAndGet();
                                listError.set(true);
                                listErrorCode.set(s);
                                listErrorMsg.set(s1);
                                MessageLog.e(TAG, ">>onException>>" + s + "|" + s1);
                                onCompleted(listIndex.get(),
                                        identifiers.size(),
                                        listError.get(),
                                        listErrorCode.get(),
                                        listErrorMsg.get(), callBack);
                            }
                        });
            }
        }

    }

    /**
     * fetchStrategy, the anchor conversation, extInfo and condition are not read; only limit
     * reaches the SDK listing.
     */
    @Override
    public void listConversation(FetchStrategy fetchStrategy, Conversation conversation, int limit, Map<String, Object> extInfo,
                                 Condition condition, DataCallback<Result<List<Conversation>>> callBack) {
        MessageLog.e(TAG, ">>listConversation callback>>");
        if (WuKongAccessor.checkWuKongNotAvailable(callBack)) {
            return;
        }
        // limit becomes the count handed to the SDK listing; the caller gets one merged Result,
        // then onComplete.
        listConversations(callBack, limit);
    }

    /**
     * Takes the same path as listConversation with a fixed count of 1000; the filtering arguments
     * are not read.
     */
    @Override
    public void listAllConversation(FetchStrategy fetchStrategy, Map<String, Object> extInfo, Condition condition,
                                    DataCallback<Result<List<Conversation>>> callBack) {
        /**
         * 获取全部会话，默认取1000条
         */

        MessageLog.e(TAG, ">>listAllConversation callback>>");
        if (WuKongAccessor.checkWuKongNotAvailable(callBack)) {
            return;
        }
        listConversations(callBack, 1000);
    }

    /**
     * Removes each identified conversation with its own SDK call and reports every success as a
     * separate one-entry [true] list. Failures add no entry, so outcomes show up only as the
     * number of onData calls and the final onError.
     */
    @Override
    public void deleteConversation(List<ConversationIdentifier> conversations, Map<String, Object> extInfo, final DataCallback<List<Boolean>> callback) {
        if (WuKongAccessor.checkWuKongNotAvailable(callback)) {
            return;
        }
        // These counters and error slots play the same roles as in listConversationByTargets and
        // feed onCompleted.
        final AtomicInteger delIndex = new AtomicInteger(0);
        final AtomicBoolean delError = new AtomicBoolean(false);
        final AtomicReference<String> delErrorCode = new AtomicReference<>();
        final AtomicReference<String> delErrorMsg = new AtomicReference<>();
        // The tag is parsed as in the other batch methods, with the same String cast, and passed
        // to target2Conversation to locate each conversation.
        long tag = -1;
        if (extInfo != null) {
            String tagStr = (String) extInfo.get("tag");
            try {
                tag = Long.parseLong(tagStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A null or empty list starts no removal and leaves the callback without any call.
        if (conversations != null && conversations.size() > 0) {
            for (final ConversationIdentifier conversation : conversations) {
                // This overload of target2Conversation answers through a RequestCallback whose
                // onSuccess carries the SDK conversation object as objects[0], unlike the id-only
                // fetcher used when listing or marking read.
                WKConversationConverter.target2Conversation(conversation.getTarget(), tag, new RequestCallback() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The int error code is turned into a string so that all error slots hold
                        // strings.
                        delIndex.incrementAndGet();
                        delError.set(true);
                        delErrorCode.set("" + code);
                        delErrorMsg.set(msg);
                        MessageLog.e(TAG, ">>onException>>" + code + "|" + msg);
                        onCompleted(delIndex.get(),
                                conversations.size(),
                                delError.get(),
                                delErrorCode.get(),
                                delErrorMsg.get(), callback);
                    }

                    @Override
                    public void onSuccess(Object... objects) {
                        // objects[0] must be an SDK conversation; anything else fails at this
                        // cast.
                        final com.alibaba.wukong.im.Conversation wkConversation
                                = (com.alibaba.wukong.im.Conversation) objects[0];
                        Callback<Void> cb = new Callback<Void>() {

                            @Override
                            public void onSuccess(Void aVoid) {
                                delIndex.incrementAndGet();
                                if (MessageLog.isDebug()) {
                                    MessageLog.d(TAG, "deleteConversation onSuccess");
                                }
                                // Each successful removal is reported on its own as a one-entry
                                // list.
                                if (null != callback) {
                                    List<Boolean> successList = new ArrayList<>();
                                    successList.add(true);
                                    callback.onData(successList);
                                }
                                // onCompleted runs before the local delete event, so the caller
                                // may see completion before the event listeners hear of the
                                // deletion.
                                onCompleted(delIndex.get(),
                                        conversations.size(),
                                        delError.get(),
                                        delErrorCode.get(),
                                        delErrorMsg.get(), callback);
                                // A fresh inner listener posts a CONVERSATION_DELETE event through
                                // mergeData to this service's listeners. It needs no SDK
                                // registration because postEvent is called on the enclosing
                                // instance.
                                WKConversationListener listener = new WKConversationListener();
                                listener.onConversationDeleted(Arrays.asList(wkConversation));
                            }

                            @Override
                            public void onException(String code, String error) {
                                // A removal failure counts as finished with an error; no [true]
                                // entry is sent for it.
                                delIndex.incrementAndGet();
                                delError.set(true);
                                delErrorCode.set(code);
                                delErrorMsg.set(error);
                                MessageLog.e(TAG, ">>onException>>" + code + "|" + error);
                                onCompleted(delIndex.get(),
                                        conversations.size(),
                                        delError.get(),
                                        delErrorCode.get(),
                                        delErrorMsg.get(), callback);
                            }

                            @Override
                            public void onProgress(Void aVoid, int i) {

                            }
                        };
                        // The SDK removal takes an array of ids; here the array holds only this
                        // conversation's id.
                        String[] strings = new String[]{wkConversation.conversationId()};
                        com.alibaba.wukong.im.ConversationService conversationService = IMEngine
                                .getIMService(
                                        com.alibaba.wukong.im.ConversationService.class);
                        // 删除会话
                        conversationService.removeConversations(cb, strings);
                    }
                });
            }
        }
    }

    /**
     * Sends the final callback once the finished count reaches the total: onError with the last
     * recorded code and message if any step failed, otherwise onComplete. Earlier calls do
     * nothing. With a total of 3 and a failure on the second step, the calls at 1 and 2 are no-ops
     * and the call at 3 sends onError.
     */
    public void onCompleted(int listIndex, int conversations, boolean listError,
                            String listErrorCode, String listErrorMsg, DataCallback callback) {
        // Any call at or past the total fires; a null callback makes every call a no-op.
        if (listIndex >= conversations && callback != null) {
            if (listError) {
                callback.onError(listErrorCode, listErrorMsg, null);
            } else {
                callback.onComplete();
            }
        }
    }

    /**
     * Lists up to 1000 conversations, removes all returned ids in one SDK batch, and reports the
     * outcome with a single onData(true) and onComplete, or with one onError.
     */
    @Override
    public void deleteAllConversation(final DataCallback<Boolean> callback) {
        if (WuKongAccessor.checkWuKongNotAvailable(callback)) {
            return;
        }
        // All work happens in onData; the listing's own onComplete, which follows onData, is
        // ignored.
        listConversations(new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> data) {
                if (null != data) {
                    List<Conversation> csvList = data.getData();
                    // An empty listing is treated as an error, not as an empty success. In
                    // practice listConversations already reports an empty list through onError,
                    // because mergeData rejects empty input.
                    if (null != csvList && csvList.size() > 0) {
                        List<String> conversationIds = new ArrayList<>();
                        for (Conversation conversation : csvList) {
                            // The conversation code string of each converted conversation serves
                            // as the SDK conversation id for removal.
                            conversationIds.add(conversation.getConvCode().getCode());
                        }
                        // 删除所有会话
                        Callback<Void> delCb = new Callback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                if (null != callback) {
                                    callback.onData(true);
                                    callback.onComplete();
                                }
                            }

                            @Override
                            public void onException(String s, String s1) {
                                if (null != callback) {
                                    callback.onError(s, s1, null);
                                }
                            }

                            @Override
                            public void onProgress(Void aVoid, int i) {

                            }
                        };
                        com.alibaba.wukong.im.ConversationService conversationService = IMEngine
                                .getIMService(
                                        com.alibaba.wukong.im.ConversationService.class);
                        // toArray(new String[0]) allocates an array sized to the id list.
                        conversationService.removeConversations(delCb, conversationIds.toArray(new String[0]));
                    } else {
                        if (null != callback) {
                            // The error code is empty here; only the message tells this case apart
                            // from a null Result.
                            callback.onError("", "conversation is null", null);
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onError("", "data is empty", null);
                    }
                }
            }

            // Listing failures, including the empty-list error from mergeData, pass through with
            // their original code, message and data.
            @Override
            public void onError(String code, String error, Object data) {
                MessageLog.e(TAG, ">>onException>>" + code + "|" + error);
                if (null != callback) {
                    callback.onError(code, error, data);
                }
            }

            @Override
            public void onComplete() {
            }
        }, 1000);
    }

    /**
     * Resets the unread count of each identified conversation on its SDK object. It sends one
     * [true] list per fetched conversation and a final completion through onCompleted.
     */
    @Override
    public void markReaded(List<ConversationIdentifier> conversations, Map<String, Object> extInfo, final DataCallback<List<Boolean>> callBack) {
        if (WuKongAccessor.checkWuKongNotAvailable(callBack)) {
            return;
        }
        // These counters and error slots serve onCompleted in the same way as in the other batch
        // methods.
        final AtomicInteger markReadedIndex = new AtomicInteger(0);
        final AtomicBoolean markReadedError = new AtomicBoolean(false);
        // The tag is parsed as in deleteConversation and passed to target2Conversation.
        long tag = -1;
        final AtomicReference<String> markReadedErrorCode = new AtomicReference<>();
        final AtomicReference<String> markReadedErrorMsg = new AtomicReference<>();
        if (extInfo != null) {
            String tagStr = (String) extInfo.get("tag");
            try {
                tag = Long.parseLong(tagStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // A null or empty list starts no lookup, and the callback receives no call.
        if (conversations != null && conversations.size() > 0) {
            for (final ConversationIdentifier conversation : conversations) {
                WKConversationConverter.target2Conversation(conversation.getTarget(), tag,
                        new WKConversationConverter.IConversationFetcher() {
                            @Override
                            public void onFetched(String conversationID) {
                                Callback<com.alibaba.wukong.im.Conversation> getCb
                                        = new Callback<com.alibaba.wukong.im.Conversation>() {
                                            @Override
                                            public void onSuccess(
                                                    com.alibaba.wukong.im.Conversation conversation) {
                                                // The count goes up before the null check, so a
                                                // conversation the SDK returns as null still counts
                                                // as a success and still yields [true].
                                                markReadedIndex.incrementAndGet();
                                                if (conversation != null) {
                                                    // resetUnreadCount takes no callback, so success
                                                    // here means the conversation was found, not that
                                                    // the reset was confirmed.
                                                    conversation.resetUnreadCount();
                                                }

                                                if (null != callBack) {
                                                    List<Boolean> successList = new ArrayList<>();
                                                    successList.add(true);
                                                    callBack.onData(successList);
                                                }
                                                onCompleted(markReadedIndex.get(),
                                                        conversations.size(),
                                                        markReadedError.get(),
                                                        markReadedErrorCode.get(),
                                                        markReadedErrorMsg.get(), callBack);

                                            }

                                            @Override
                                            public void onException(String code, String error) {
                                                // A fetch failure counts as finished and is recorded
                                                // for the final onError.
                                                markReadedIndex.incrementAndGet();
                                                markReadedError.set(true);
                                                markReadedErrorCode.set(code);
                                                markReadedErrorMsg.set(error);
                                                MessageLog.e(TAG, ">>onException>>" + code + "|" + error);
                                                onCompleted(markReadedIndex.get(),
                                                        conversations.size(),
                                                        markReadedError.get(),
                                                        markReadedErrorCode.get(),
                                                        markReadedErrorMsg.get(), callBack);

                                            }

                                            @Override
                                            public void onProgress(com.alibaba.wukong.im.Conversation conversation,
                                                                   int progress) {
                                            }
                                        };

                                com.alibaba.wukong.im.ConversationService conversationService = IMEngine
                                        .getIMService(
                                                com.alibaba.wukong.im.ConversationService.class);
                                // Fetching by the resolved id starts the reset chain above.
                                conversationService.getConversation(getCb, conversationID);
                            }

                            @Override
                            public void onError(String code, String msg, Object data) {
                                // Target resolution failed, so this identifier counts as finished
                                // with an error and no fetch is made.
                                markReadedIndex.incrementAndGet();
                                markReadedError.set(true);
                                markReadedErrorCode.set(code);
                                markReadedErrorMsg.set(msg);
                                MessageLog.e(TAG, ">>onException>>" + code + "|" + msg);
                                onCompleted(markReadedIndex.get(),
                                        conversations.size(),
                                        markReadedError.get(),
                                        markReadedErrorCode.get(),
                                        markReadedErrorMsg.get(), callBack);
                            }
                        });
            }
        }
    }

    /**
     * Lists up to 1000 conversations and resets the unread count of all returned ids in one SDK
     * call, reporting success as soon as that call returns.
     */
    @Override
    public void markAllConversationReaded(Map<String, Object> extInfo, final DataCallback<Boolean> callback) {
        if (WuKongAccessor.checkWuKongNotAvailable(callback)) {
            return;
        }
        if (extInfo != null) {
            String tagStr = (String) extInfo.get("tag");
            try {
                Long.parseLong(tagStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        listConversations(new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> data) {
                if (null != data) {
                    List<Conversation> csvList = data.getData();
                    // An empty or null list is an error, as in deleteAllConversation.
                    if (null != csvList && csvList.size() > 0) {
                        List<String> conversationIds = new ArrayList<>();
                        for (Conversation conversation : csvList) {
                            conversationIds.add(conversation.getConvCode().getCode());
                        }
                        com.alibaba.wukong.im.ConversationService conversationService = IMEngine
                                .getIMService(
                                        com.alibaba.wukong.im.ConversationService.class);
                        // This SDK call takes no callback, so the following onData(true) reports
                        // that the reset was requested, not confirmed.
                        conversationService.resetUnreadCount(conversationIds.toArray(new String[0]));
                        if (null != callback) {
                            callback.onData(true);
                            callback.onComplete();
                        }
                    } else {
                        if (null != callback) {
                            callback.onError("", "conversation is null", null);
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onError("", "data is empty", null);
                    }
                }
            }

            // Listing failures, including the empty-list error from mergeData, pass through
            // unchanged.
            @Override
            public void onError(String code, String error, Object data) {
                MessageLog.e(TAG, ">>onException>>" + code + "|" + error);
                MessageLog.e(TAG, ">>onException>>" + code + "|" + error);
                if (null != callback) {
                    callback.onError(code, error, data);
                }
            }

            @Override
            public void onComplete() {
            }
        }, 1000);
    }

    /**
     * Handles exactly one conversation per call. Its settings map may carry "extInfo" for a draft
     * update or "position" for pinning; when both are present, only the draft is applied.
     */
    @Override
    public void updateConversation(Map<ConversationIdentifier, Map<String, Object>> extInfo, DataCallback<Map<ConversationIdentifier, Conversation>> callBack) {
        if (WuKongAccessor.checkWuKongNotAvailable(callBack)) {
            return;
        }
        // A null map or one with two or more entries is rejected with code "-1". An empty map
        // passes this check, finds no entry below and returns without any callback.
        if (null == extInfo || extInfo.size() > 1) {
            if (null != callBack) {
                callBack.onError("-1", "DingTalk only support update one conversation!", extInfo);
            }
            return;
        }
        Map.Entry<ConversationIdentifier, Map<String, Object>> conversationMap = null;
        // Picks the first entry whose settings contain a supported key; an entry with neither key
        // leaves conversationMap null, so no operation runs and no callback fires.
        for (Map.Entry<ConversationIdentifier, Map<String, Object>> entry : extInfo.entrySet()) {
            if (entry.getValue().containsKey("position")
                    || entry.getValue().containsKey("extInfo")) {
                conversationMap = entry;
                break;
            }
        }
        // The draft branch is checked first and returns, so "position" is ignored whenever
        // "extInfo" is also present.
        if (null != conversationMap && conversationMap.getValue().containsKey("extInfo")) {
            // 设置草稿
            setConversationDraft(callBack, conversationMap);
            return;
        }

        // Reached only when the entry has "position" but no "extInfo".
        if (null != conversationMap && conversationMap.getValue().containsKey("position")) {
            setTopConversation(callBack, conversationMap);
        }
    }

    /**
     * Only logs; the callback receives no call.
     */
    @Override
    public void refreshConversations(DataCallback<List<Conversation>> callback) {
        MessageLog.e(TAG, "DingSDK should not use this method: refreshConversations");
    }

    /**
     * Only logs; asyncCallback receives no call.
     */
    @Override
    public void updateInputStatus(ConversationIdentifier conversation, int inputStatus, DataCallback<Boolean> asyncCallback) {
        MessageLog.e(TAG, "DingSDK should not use this method: updateInputStatus");
    }

    /**
     * Only logs; asyncCallback receives no call.
     */
    @Override
    public void enterConversation(ConversationIdentifier conversation, Map<String, Object> extInfo, DataCallback<Map> asyncCallback) {
        MessageLog.e(TAG, "DingSDK should not use this method: enterConversation");

    }

    /**
     * After the availability check, it logs and then resets the unread count of the target's
     * conversation. asyncCallback is never called, whether the lookup succeeds or fails.
     */
    @Override
    public void leaveConversation(ConversationIdentifier conversation, Map<String, Object> extInfo, DataCallback<Map> asyncCallback) {
        if (WuKongAccessor.checkWuKongNotAvailable(asyncCallback)) {
            return;
        }
        MessageLog.e(TAG, "DingSDK should not use this method: leaveConversation");
        // Entity type "G" selects one conversation type value and anything else selects the other;
        // it is compared by value.
        int conversationType = "G".equals(conversation.getEntityType()) ? 2 : 1;
        // The conversation type value goes into the same argument that the batch methods fill with
        // the parsed tag; lookup errors and progress are ignored.
        WKConversationConverter.target2Conversation(conversation.getTarget(), conversationType, new RequestCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(Object... objects) {
                ((com.alibaba.wukong.im.Conversation) objects[0]).resetUnreadCount();
            }
        });

    }

    /**
     * Duplicates are not checked, so a listener added twice receives each event twice.
     */
    @Override
    public void addEventListener(EventListener eventListener) {
        this.eventListeners.add(eventListener);
    }

    /**
     * ArrayList.remove drops one occurrence, matched by equals; a listener added twice needs two
     * removals.
     */
    @Override
    public void removeEventListener(EventListener eventListener) {
        this.eventListeners.remove(eventListener);
    }

    /**
     * Delivers the event synchronously, in registration order, on whatever thread calls postEvent;
     * for SDK changes that is the thread on which mergeData's last provider answers.
     */
    @Override
    public void postEvent(Event event) {
        for (EventListener eventListener : eventListeners) {
            eventListener.onEvent(event);
        }
    }


    /**
     * The identity given at construction, which also selects the data cache and providers used by
     * mergeData.
     */
    @Override
    public String getIdentifier() {
        return identifier;
    }

    /**
     * The type given at construction, paired with the identifier for cache and provider lookup.
     */
    @Override
    public String getType() {
        return type;
    }

    /**
     * 查询所有的会话
     *
     * @param callBack DataCallback
     * @param count    consversation list count
     */
    private void listConversations(final DataCallback<Result<List<Conversation>>> callBack,
                                   int count) {
        // Converts the SDK list synchronously, user by user, then passes the result to mergeData.
        // The caller gets one onData and onComplete after merging, or a single onError.
        Callback<List<com.alibaba.wukong.im.Conversation>> iCallback
                = new Callback<List<com.alibaba.wukong.im.Conversation>>() {
            @Override
            public void onSuccess(List<com.alibaba.wukong.im.Conversation> wkConversations) {
                List<Conversation> csvList = new ArrayList<Conversation>();
                // 转换过程中可能存在user拿不到的情况，记录下来
                List<Long> failedList = new ArrayList<>();
                // A null SDK list skips conversion and leaves csvList empty, which mergeData then
                // turns into the "conversation is null" error.
                if (null != wkConversations) {
                    MessageLog.e(TAG, "listConversations size is " + wkConversations.size());
                    // The full JSON dump is built only when both the environment and the logger
                    // are in debug mode.
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d(TAG, "listConversations  is " + JSON.toJSONString(wkConversations));
                    }
                    // Shop guide info for the whole list is refreshed in one batch before any
                    // conversion starts.
                    DtalkShopGuideBusiness.refreshShopGuideInfoBatch(wkConversations);
                    for (com.alibaba.wukong.im.Conversation wkConversation : wkConversations) {
                        // syncGetUser answers without a callback. A null user records the peer id
                        // but is still passed to the converter, so the conversation stays whenever
                        // the converter can build it without the user.
                        User user = WKConversationConverter.syncGetUser(wkConversation.getPeerId());
                        if (null == user) {
                            failedList.add(Long.valueOf(wkConversation.getPeerId()));
                        }
                        Conversation csv = WKConversationConverter
                                .wkConversation_User2Conversation(user, wkConversation, true);
                        // Conversations the converter cannot build are left out of the list.
                        if (null != csv) {
                            csvList.add(csv);
                        }

                    }
                    if (failedList.size() > 0) {
                        // 从服务端拉取user
                        UserService userService = IMEngine
                                .getIMService(UserService.class);
                        // Missing users are requested with a null callback. This listing does not
                        // wait for them, so those conversations go out as the converter built them
                        // without a user.
                        userService.listUsers(null, failedList);
                    }

                }
                mergeData(csvList, new IMergeDataCallback() {
                    @Override public void onFetched(List<Conversation> data) {
                        Result result = Result.obtain(data);
                        if (null != callBack) {
                            if (null != data) {
                                MessageLog.e(TAG, ">>mergeData complate >>" + data.size() + "|");
                            }
                            // A null callback skips both onData and onComplete; otherwise both are
                            // sent, even when the merged data is null.
                            callBack.onData(result);
                            callBack.onComplete();
                        }
                    }

                    // Merge errors, including the empty-list error, are reported with their data
                    // dropped.
                    @Override public void onError(String code, String error, Object data) {
                        MessageLog.e(TAG, ">>onError>>" + code + "|" + error);
                        if (null != callBack) {
                            callBack.onError(code, error, null);
                        }
                    }
                });

            }

            @Override
            public void onException(String code, String error) {
                MessageLog.e(TAG, ">>onException>>" + code + "|" + error);
                if (null != callBack) {
                    callBack.onError(code, error, null);
                }
            }

            @Override
            public void onProgress(List<com.alibaba.wukong.im.Conversation> conversations, int progress) {
            }
        };
        com.alibaba.wukong.im.ConversationService conversationService = IMEngine.getIMService(
                com.alibaba.wukong.im.ConversationService.class);
        // count caps the number of conversations requested; the last argument is always 1.
        conversationService.listConversations(iCallback, count, 1);
    }


    /**
     * mergeData reports through these two methods: onFetched with the list from the final
     * provider, or onError with the error of whichever stage failed first.
     */
    static interface IMergeDataCallback {
        void onFetched(List<Conversation> data);
        void onError(String errorCode, String errorMsg,Object data);
    }

    /**
     * Runs four providers in a fixed order, each wrapped in ConversationReportWrapperOpenProvider,
     * and feeds each stage's output list into the next: cached view-map data, profile data, last
     * message, then unread-number display type. Later stages receive what earlier ones produced,
     * so reordering them changes each provider's input.
     */
    private void mergeData(final List<Conversation> csvList, final IMergeDataCallback callback) {
        // A null or empty list is rejected with "conversation is null" before any provider runs;
        // an empty listing therefore reaches callers as an error.
        if (null != csvList && csvList.size() > 0) {
            // The cache is fetched from GlobalContainer on every call, keyed by class, identifier
            // and type; a null result ends with "cache is null" and no provider runs.
            ImDTalkConversationViewMapDataCache dataCache = GlobalContainer.getInstance()
                    .get(ImDTalkConversationViewMapDataCache.class,
                            identifier, type);
            if (dataCache != null) {
                ConversationReportWrapperOpenProvider dataCacheProvider = new ConversationReportWrapperOpenProvider(
                        dataCache
                );
                dataCacheProvider
                        .handle(csvList, new DataCallback<List<Conversation>>() {
                            @Override
                            public void onData(final List<Conversation> csvList) {
                                // 设置会话资料
                                ConversationReportWrapperOpenProvider dtalkEventProvider
                                        = new ConversationReportWrapperOpenProvider(
                                        new DingTalkConversationViewMapProfileImpl(
                                                identifier, type));
                                // The profile stage receives the list returned by the cache stage.
                                dtalkEventProvider.handle(csvList, new DataCallback<List<Conversation>>() {
                                    @Override
                                    public void onData(final List<Conversation> csvList) {
                                        // 设置最后一条消息
                                        ConversationReportWrapperOpenProvider lastMsgProvider =
                                                new ConversationReportWrapperOpenProvider(
                                                        new ConversationLastMessageViewMapImpl(identifier, type,String.valueOf(WuKongAccessor.openID())));
                                        // The last-message stage also needs the current account's
                                        // openID, converted to a string.
                                        lastMsgProvider.handle(csvList, new DataCallback<List<Conversation>>() {
                                            @Override
                                            public void onData(List<Conversation> csvList) {
                                                // 设置未读数展示类型
                                                ConversationReportWrapperOpenProvider unreadNumProvider
                                                        = new ConversationReportWrapperOpenProvider(
                                                        new ConversationUnreadNumDisplayTypeOpenPointProvider(
                                                                identifier, type));
                                                // The unread display stage is last, so its output is
                                                // what callers and event listeners receive.
                                                unreadNumProvider.handle(csvList, new DataCallback<List<Conversation>>() {
                                                    @Override
                                                    public void onData(List<Conversation> data) {
                                                        // 回调结果给调用者

                                                        if (null != callback) {
                                                            // Only the final stage's list reaches the caller;
                                                            // the intermediate lists are not reported.
                                                            callback.onFetched(data);
                                                        }
                                                    }

                                                    // An error at any stage stops the chain and goes
                                                    // straight to the caller; every stage ignores its
                                                    // provider's onComplete.
                                                    @Override
                                                    public void onError(String errorCode, String errorMsg, Object data) {
                                                        if (null != callback) {
                                                            callback.onError(errorCode, errorMsg, data);
                                                        }
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                            }

                                            // A last-message stage error skips the unread stage.
                                            @Override
                                            public void onError(String errorCode, String errorMsg, Object data) {
                                                if (null != callback) {
                                                    callback.onError(errorCode, errorMsg, data);
                                                }
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });


                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg, Object data) {
                                        // A profile stage error skips the last two stages.
                                        if (null != callback) {
                                            callback.onError(errorCode, errorMsg, data);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });


                            }

                            @Override
                            public void onError(String errorCode, String errorMsg, Object data) {
                                // A cache stage error skips every later stage.
                                if (null != callback) {
                                    callback.onError(errorCode, errorMsg, data);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });


            } else {
                if (null != callback) {
                    callback.onError("", "cache is null", null);
                }
            }
        } else {
            if (null != callback) {
                callback.onError("", "conversation is null", null);
            }
        }
    }


    /**
     * 设置置顶会话
     */
    private void setTopConversation(final DataCallback<Map<ConversationIdentifier, Conversation>> callback,
                                    Map.Entry<ConversationIdentifier, Map<String, Object>> conversationMap) {
        MessageLog.e(TAG, "setTopConversation");
        final ConversationIdentifier conversationIdentifier = conversationMap.getKey();
        Target target = conversationIdentifier.getTarget();
        // position must hold an Integer: 1 pins and any other value unpins, so position 0 leads to
        // stayOnTop(false, ...). A non-Integer value throws ClassCastException, and a missing
        // value throws NullPointerException on unboxing.
        final boolean isTop = (Integer) conversationMap.getValue().
                get("position") == 1;
        // Entity type "G" gives 2 and anything else gives 1; the value is compared by equals, so a
        // null entity type gives 1.
        int conversationType = "G".equals(conversationIdentifier.getEntityType())
                ? 2 : 1;
        // 需要先拿到wukong的conversation和per，然后才能获取SDK中的conversation，最后才能执行setTop的操作。
        WKConversationConverter.target2ConversationAndUser(target, conversationType,
                new RequestCallback() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        MessageLog.e(TAG, "target2ConversationAndUser onError");
                        if (null != callback) {
                            callback.onError(code + "", msg, "");
                        }
                    }

                    @Override
                    public void onSuccess(Object... objects) {
                        // Any result other than exactly two objects ends silently, with no
                        // callback call.
                        if (null == objects || objects.length != 2) {
                            return;
                        }
                        final com.alibaba.wukong.im.Conversation wkConversation
                                = (com.alibaba.wukong.im.Conversation) objects[0];
                        final User user = (User) objects[1];
                        MessageLog.e(TAG, "target2ConversationAndUser onSuccess");
                        // stayOnTop applies the pin state in the SDK, and its Long result decides
                        // the position reported back.
                        wkConversation.stayOnTop(isTop,
                                new Callback<Long>() {
                                    @Override
                                    public void onSuccess(Long result) {
                                        MessageLog.e(TAG, "stayOnTop onSuccess");
                                        // A positive result counts as pinned and forces position 1
                                        // on the converted conversation. Zero or less leaves the
                                        // position the converter set; for example, unpinning that
                                        // returns 0 reports the converter's value.
                                        boolean top = result > 0;
                                        Conversation conversation =
                                                WKConversationConverter.wkConversation_User2Conversation(user, wkConversation, true);
                                        if (top) {
                                            conversation.setPosition(1);
                                        }
                                        // The result map is keyed by the caller's original
                                        // identifier.
                                        if (null != callback) {
                                            Map<ConversationIdentifier, Conversation> map = new HashMap<>();
                                            map.put(conversationIdentifier, conversation);
                                            callback.onData(map);
                                            callback.onComplete();
                                        }

                                    }

                                    @Override
                                    public void onException(String code, String error) {
                                        MessageLog.e(TAG, "stayOnTop onException");
                                        if (null != callback) {
                                            callback.onError(code, error, "");
                                        }
                                    }

                                    @Override
                                    public void onProgress(Long aLong, int i) {

                                    }
                                });

                    }
                });
    }

    /**
     * Sets the draft text of the single conversation from the "draft" value in extInfo and returns
     * the converted conversation keyed by the caller's identifier.
     */
    private void setConversationDraft(final DataCallback<Map<ConversationIdentifier, Conversation>> callback,
                                      Map.Entry<ConversationIdentifier, Map<String, Object>> conversationMap) {
        MessageLog.e(TAG, "setConversationDraft");
        // The "extInfo" value must be a Map; a null value throws NullPointerException at
        // containsKey.
        Map ext = (Map) conversationMap.getValue().get("extInfo");
        if (ext.containsKey("draft")) {
            final String draft = ValueUtil.getString(ext, "draft");
            // The lookup below always passes 1L as the conversation type argument, whatever the
            // entity type, whereas setTopConversation chooses 2 or 1.
            final ConversationIdentifier conversationIdentifier = conversationMap.getKey();
            // 需要先拿到wukong的conversation和per，然后才能更新草稿。
            WKConversationConverter.target2ConversationAndUser(conversationIdentifier.getTarget(),
                    1L,
                    new RequestCallback() {

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (null != callback) {
                                callback.onError(code + "", msg, "");
                            }
                        }

                        @Override
                        public void onSuccess(Object... objects) {
                            // Any result other than exactly two objects ends silently, with no
                            // callback call.
                            if (null == objects || objects.length != 2) {
                                return;
                            }

                            com.alibaba.wukong.im.Conversation wkConversation
                                    = (com.alibaba.wukong.im.Conversation) objects[0];
                            User user = (User) objects[1];
                            // The draft is set on the SDK object without a callback, and the
                            // conversion right after it reads that object's state.
                            wkConversation.updateDraftMessage(draft);
                            Conversation conversation =
                                    WKConversationConverter.wkConversation_User2Conversation(user, wkConversation, true);
                            if (null != callback) {
                                Map<ConversationIdentifier, Conversation> map = new HashMap<>();
                                map.put(conversationIdentifier, conversation);
                                callback.onData(map);
                                callback.onComplete();
                            }

                        }
                    });
        } else {
            // An extInfo map without a "draft" key is rejected with code "-1" and no SDK call.
            if (null != callback) {
                callback.onError("-1", "DingTalk conversation update extInfo only support update draft!", null);
            }
        }
    }


    /**************************************************** onConversationChange *********************************************/

    /**
     * 转发wuKong会话的事件回调
     */
    public class WKConversationListener extends ConversationChangeListener implements ConversationListener {

        /**
         * Converts the changed SDK conversations, enriches them through mergeData and posts a
         * CONVERSATION_UPDATE event with the merged list. Merge errors are dropped, so when
         * enrichment fails, no event is posted.
         */
        private void onConversationChange(List<com.alibaba.wukong.im.Conversation> wkConversationList) {
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, ">>onConversationChange>>");
            }
            List<Conversation> conversations = WKConversationConverter.wkConversation2Conversation(wkConversationList, true);
            mergeData(conversations, new IMergeDataCallback() {
                @Override public void onFetched(List<Conversation> data) {
                    Event event = Event.obtain(
                            ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE, null,
                            data);
                    postEvent(event);
                }

                @Override public void onError(String code, String error, Object data) {

                }
            });

        }

        /**
         * Same flow as onConversationChange but posts the delete event. It is called both through
         * onRemoved and directly by deleteConversation after a successful removal.
         */
        @Override
        public void onConversationDeleted(List<com.alibaba.wukong.im.Conversation> wkConversationList) {
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, ">>onConversationDeleted>>");
            }
            List<Conversation> conversations = WKConversationConverter.wkConversation2Conversation(wkConversationList, true);
            // Deleted conversations still go through mergeData, so a missing cache or an empty
            // converted list means listeners never hear of the deletion.
            mergeData(conversations, new IMergeDataCallback() {
                @Override public void onFetched(List<Conversation> data) {
                    Event event = Event.obtain(
                            ConversationConstant.Event.CONVERSATION_DELETE_EVENT_TYPE, null,
                            data);
                    postEvent(event);
                }

                @Override public void onError(String code, String error, Object data) {

                }
            });
        }


        /**
         * SDK additions become CONVERSATION_ARRIVE events.
         */
        @Override
        public void onAdded(List<com.alibaba.wukong.im.Conversation> conversationList) {
            onConversationArrived(conversationList);
        }

        /**
         * SDK removals become delete events through the same path that deleteConversation uses.
         */
        @Override
        public void onRemoved(List<com.alibaba.wukong.im.Conversation> removed) {
            onConversationDeleted(removed);
        }

        /**
         * This and every following change callback except onTypingEvent differ only in log text;
         * each posts an update event through onConversationChange.
         */
        @Override
        public void onTitleChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onTitleChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onIconChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onIconChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onStatusChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onStatusChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onLatestMessageChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onLatestMessageChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onUnreadCountChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onUnreadCountChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onDraftChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onDraftChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onTagChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onTagChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onExtensionChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onExtensionChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onLocalExtrasChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onLocalExtrasChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onNotificationChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onNotificationChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onTopChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onTopChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onMemberCountChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onMemberCountChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onAuthorityChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onAuthorityChanged---");
            onConversationChange(conversationList);
        }

        /**
         * Typing notifications are only logged; no event is posted.
         */
        @Override
        public void onTypingEvent(final com.alibaba.wukong.im.Conversation conversation,
                                  final com.alibaba.wukong.im.Conversation.TypingCommand typingCommand,
                                  final com.alibaba.wukong.im.Conversation.TypingType typingType) {
            MessageLog.i(TAG, "---onTypingEvent---");
        }

        /**
         * Converts and merges newly added conversations, then posts CONVERSATION_ARRIVE; as on the
         * other event paths, merge errors are dropped without an event.
         */
        private void onConversationArrived(List<com.alibaba.wukong.im.Conversation> wkConversationList) {
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, ">>onConversationArrived>>");
            }
            List<Conversation> conversations = WKConversationConverter.wkConversation2Conversation(wkConversationList, true);
            mergeData(conversations, new IMergeDataCallback() {
                @Override public void onFetched(List<Conversation> data) {
                    Event event = Event.obtain(
                            ConversationConstant.Event.CONVERSATION_ARRIVE_EVENT_TYPE, null,
                            data);
                    postEvent(event);
                }

                @Override public void onError(String code, String error, Object data) {

                }
            });
        }

        /**
         * Clearing messages is reported as an update event, not a delete event.
         */
        @Override
        public void onClearMessage(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onClearMessage---");
            onConversationChange(conversationList);
        }

        @Override
        public void onPrivateExtensionChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onPrivateExtensionChanged---");
            onConversationChange(conversationList);
        }

        @Override
        public void onAtMeStatusChanged(List<com.alibaba.wukong.im.Conversation> conversationList) {
            MessageLog.i(TAG, "---onAtMeStatusChanged---");
            onConversationChange(conversationList);
        }

        /**
         * Group owner changes also become update events.
         */
        @Override
        public void onGroupOwnerChanged(List<com.alibaba.wukong.im.Conversation> list) {
            MessageLog.i(TAG, "---onGroupOwnerChanged---");
            onConversationChange(list);
        }


    }

}
