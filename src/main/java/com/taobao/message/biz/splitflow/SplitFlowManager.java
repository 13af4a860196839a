/*
 * Runs split flow, which routes a conversation to a dispatched nick, for each logged-in user id.
 * checkNeedSplitFlow builds an EServiceContact from a Bundle and either requests a remote dispatch
 * or posts a no-split event. A successful callback stores the contact in paramsMap and the
 * dispatched nick in sConversationContextMap, then posts a split-flow event.
 * changeMessageReceiveTarget later readdresses one-to-one messages to that nick and attaches
 * es_flag, es_groupid and enter_shop_info. Both maps are static, so every per-user instance shares
 * them.
 */
package com.taobao.message.biz.splitflow;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.taobao.message.biz.BcEventService;
import com.taobao.message.biz.splitflow.remote.SplitFlowRemoteImpl;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.event.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 分流业务，接待
 */

public class SplitFlowManager {
    private final String TAG = "SplitFlowManager";
    public static final String ES_FLAG_KEY = "es_flag";
    public static final String ES_GROPU_KEY = "es_groupid";

    private String longSelfUserId;
    private String identifier;
    public static final String NEED_BY_PASS_KEY = "needByPass";
    public static final String PARAMS_KEY = "fenLiu";//注意这个字段的大小写
    /**
     * Suffix appended to the main-account dispatched nick to form the preference key that holds
     * the timestamp of the last enter_shop_info attachment.
     */
    private static final String KEY_LAST_TIME = "_last_time";
    public static final String EVENT_TYPE_SPLIT_FLOW = "bcSplitFlow";
    public static final String EVENT_TYPE_NO_SPLIT_FLOW = "bcNoNeedSplitFlow";


    /**
     * Contacts with a completed dispatch, keyed by conversation id, and read by
     * setSplitFlowParams. This class only adds entries to it.
     */
    private static Map<String, EServiceContact> paramsMap = new ConcurrentHashMap<String, EServiceContact>(10);
    /**
     * Lowercased dispatched nick per conversation, keyed through ConversationIdFetcher. Entries
     * are written by changeConversationContext and removed by clearConversationContext.
     */
    private static Map<String, ConversationContext> sConversationContextMap = new ConcurrentHashMap<>(10);

    private static Map<String, SplitFlowManager> instanceMap = new ConcurrentHashMap<String,
            SplitFlowManager>(2);
    private SplitFlowRemoteImpl mSplitFlowRemote;
    private static final String TYPE_IM_BC = "im_bc";

    private SplitFlowManager(String longUserId) {
        mSplitFlowRemote = new SplitFlowRemoteImpl();
        this.longSelfUserId = longUserId;
    }

    /**
     * Double-checked creation: the synchronized re-check stops two threads from creating separate
     * managers for one id. A null id throws, because ConcurrentHashMap rejects null keys.
     */
    public static SplitFlowManager getInstance(String longUserId) {
        SplitFlowManager instance = instanceMap.get(longUserId);
        if (instance == null) {
            synchronized (SplitFlowManager.class) {
                instance = instanceMap.get(longUserId);
                if (instance == null) {
                    instance = new SplitFlowManager(longUserId);
                    instanceMap.put(longUserId, instance);
                }
            }
        }
        return instance;
    }

    /**
     * Only entity type "U" is handled. The receiver is replaced first, then the split-flow ext
     * info is attached; both steps look up state by the conversation target id.
     */
    public void changeMessageReceiveTarget(Message message) {
        String entityType = message.getConversationIdentifier().getEntityType();
        if ("U".equals(entityType)) {
            Target target = message.getConversationIdentifier().getTarget();
            handleSplitFlowDispatchNick(target.getTargetId(), message);
            setSplitFlowParams(target.getTargetId(), message);
        }

    }

    /**
     * Null bundle or empty targetId logs an error and returns without posting any event.
     * needByPass defaults to true when the key is absent. Boolean.parseBoolean is true only for
     * "true" in any case, so a value of "1" disables bypass.
     */
    public void checkNeedSplitFlow(Bundle bundle, String targetId,
                                   String conversationId, String type) {
        if (bundle == null || TextUtils.isEmpty(targetId)) {
            MessageLog.e(TAG, "checkNeedSplitFlow params is error ");
            return;
        }
        identifier = conversationId;
        HashMap<String, String> fenliuParams = null;
        boolean needByPass = true;
        if (bundle.containsKey(PARAMS_KEY)) {
            fenliuParams = (HashMap<String, String>) bundle.getSerializable(PARAMS_KEY);
        }
        EServiceContact con = new EServiceContact(targetId);
        if (bundle.containsKey(NEED_BY_PASS_KEY)) {
            String byPass = bundle.getString(NEED_BY_PASS_KEY);
            con.needByPass = Boolean.parseBoolean(byPass);
        } else {
            con.needByPass = needByPass;
        }
        con.changeToMainAccount = false;
        // type "1" forces a request even without bypass. Example: needByPass "false" with type "0"
        // posts the no-split event; the same bundle with type "1" still calls requestSplitFlow.
        if (con.needByPass || TextUtils.equals("1", type)) {
            if (fenliuParams != null && fenliuParams.size() > 0) {
                // An empty parameter map is skipped, leaving only the toId taken from targetId.
                con.setEserviceParam(fenliuParams);
            }
            requestSplitFlow(con);
        } else {
            MessageLog.e(TAG, "not need split flow ");
            postNoSplitFlowEvent(targetId);
        }

    }

    public void requestSplitFlow(EServiceContact eServiceContact) {
        if (eServiceContact != null) {
            asyncNewSplitFlow(eServiceContact);
        }
    }


    /**
     * Looks the nick up under the merged conversation id. The receiver is replaced only when the
     * stored nick differs, and its target type is kept. The comparison is case-sensitive against a
     * lowercased nick, so a receiver "Abc" becomes "abc".
     */
    public void handleSplitFlowDispatchNick(String targetId, Message message) {
        ConversationContext conversationContext = sConversationContextMap
                .get(ConversationIdFetcher.fetchConversationId(targetId));
        if (conversationContext != null) {
            String dispatchNick = conversationContext.getTargetNick();
            if (!TextUtils.equals(dispatchNick, message.getReceiver().getTargetId())) {
                message.setReceiver(Target
                        .obtain(message.getReceiver().getTargetType(), dispatchNick));
                MessageLog.e(TAG, "handleSplitFlowDispatchNick " + dispatchNick);
            } else {
                MessageLog.e(TAG, "SplitFlowDispatchNick " + dispatchNick);
            }
        }


    }

    /**
     * Unlike the other lookups, this one does not pass the id through ConversationIdFetcher, so
     * the caller must supply the stored key. Returns "" when nothing is stored.
     */
    public String getSplitFlowDispatchNick(String conversationId) {
        String dispatchNick = "";
        ConversationContext conversationContext = sConversationContextMap.get(conversationId);
        if (conversationContext != null) {
            dispatchNick = conversationContext.getTargetNick();
        }
        return dispatchNick;
    }

    //只改变targetNick ,转换大小写并做容错处理
    public void changeConversationContext(String targetId, String targetNick) {
        ConversationContext conversationContext = sConversationContextMap
                .get(ConversationIdFetcher.fetchConversationId(targetId));
        if (conversationContext == null) {
            conversationContext = new ConversationContext();
        }
        conversationContext.setTargetNick(targetNick);
        sConversationContextMap.put(ConversationIdFetcher.fetchConversationId(targetId),
                conversationContext);
    }

    /**
     * Because the id goes through fetchConversationId, a sub-account id and its main account id
     * clear the same entry when merging is on.
     */
    public void clearConversationContext(String conversationId) {
        sConversationContextMap.remove(ConversationIdFetcher.fetchConversationId(conversationId));
    }

    /**
     * Mutates the message's Target in place, with no copy.
     */
    public void changeConversationCode(Message message) {
        Target targetCode = message.getConversationIdentifier().getTarget();
        targetCode.setTargetId(ConversationIdFetcher.fetchConversationId(targetCode.getTargetId()));
    }

    /**
     * Does nothing unless a dispatch result is stored for the merged conversation id.
     */
    public void setSplitFlowParams(String conversationId, Message msg) {
        conversationId = ConversationIdFetcher.fetchConversationId(conversationId);
        EServiceContact params = paramsMap.get(conversationId);
        if (params != null) {
            MessageLog.e(TAG, "setSplitFlowParams");
            // Ext flags are written only when bypass is off or a group is set. Example: needByPass
            // true with groupId 0 writes nothing; needByPass false with groupId 0 writes es_flag
            // "0"; needByPass true with groupId 5 writes es_flag "1" and es_groupid "5".
            if (!params.needByPass || params.groupId > 0) {
                if (params.needByPass) {
                    msg.setExtInfo(ES_FLAG_KEY, String.valueOf(1));
                } else {
                    msg.setExtInfo(ES_FLAG_KEY, String.valueOf(0));
                }
                if (params.groupId > 0) {
                    msg.setExtInfo(ES_GROPU_KEY, String.valueOf(params.groupId));
                }
            }
            // fenliuParams holds the raw remote JSON. It becomes null after one attachment, so
            // later messages return here until a new dispatch result arrives.
            String fenliuParams = params.fenliuParams;
            if (TextUtils.isEmpty(fenliuParams)) {
                return;
            }
            if (MessageExtUtil.isLocal(msg)) {

                return;
            }
            JSONObject jsonParams = null;
            String uniqueId = null;
            try {
                jsonParams = new JSONObject(fenliuParams);
                // Each later key overwrites uniqueId, so precedence is pageSource, then shopId,
                // orderId, itemId. Example: itemId "1" with shopId "9" gives "9"; adding
                // pageSource "p" gives the conv code followed by "p".
                String itemId = jsonParams.optString("itemId");
                if (!TextUtils.isEmpty(itemId)) {
                    uniqueId = itemId;
                }
                String orderId = jsonParams.optString("orderId");
                if (!TextUtils.isEmpty(orderId)) {
                    uniqueId = orderId;
                }
                String shopId = jsonParams.optString("shopId");
                if (!TextUtils.isEmpty(shopId)) {
                    uniqueId = shopId;
                }
                String pageSource = jsonParams.optString("pageSource");
                if (!TextUtils.isEmpty(pageSource)) {
                    uniqueId = msg.getConvCode().getCode() + pageSource;
                }
                // The default of 180 seconds goes only into the parsed object; the fenliuParams
                // string attached later keeps its original content.
                String expired = jsonParams.optString("expired");
                if (TextUtils.isEmpty(expired)) {
                    jsonParams.put("expired", 180);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(uniqueId)) {
                return;
            }
            try {
                String dispatchedNick = jsonParams.optString("dispatchedNick");
                // expired is in seconds. A non-numeric or absent value reads as 0 and ends the
                // method without attaching anything.
                long expired = jsonParams.optLong("expired");
                if (TextUtils.isEmpty(dispatchedNick) || expired <= 0) {
                    return;
                } else {
                    // Preferences are keyed by the main-account form of the dispatched nick, so
                    // sub-accounts of one main account share the stored uniqueId and timestamp.
                    String longDispatchedNick = AccountUtils.getMainAccountId(dispatchedNick);
                    long now = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
                    //wx_enterShop ,会话级别 1.分流结果变了，2.上一次分流结果的有效期过了。至少进行一次分流，
                    // 或者超出有效期重新分流。
                    String preDispatchedNick = ImPreferencesUtil.getString("BY_PASS_PREFS",
                            longDispatchedNick, "");
                    boolean needRefresh = false;
                    // Refresh is decided by the stored uniqueId and time. Example: the same
                    // uniqueId, preTime 1,000,000 ms, now 1,200,000 ms and expired 180 give
                    // 200,000 > 180,000, so it refreshes; at now 1,150,000 ms it does not.
                    if (!TextUtils.isEmpty(preDispatchedNick)) {//分流结果不为空
                        String preTimeStr = ImPreferencesUtil.getString("BY_PASS_PREFS",
                                longDispatchedNick + KEY_LAST_TIME, "0");
                        // A non-numeric stored time throws NumberFormatException, which the outer
                        // catch logs, skipping the attachment.
                        long preTime = Long.parseLong(preTimeStr);
                        if (!uniqueId.equals(preDispatchedNick)) {//分流结果不一样
                            needRefresh = true;
                        } else {//分流结果没有变，判断是否过了有效期！！！
                            if ((now - preTime) > expired * 1000) {//超出有效期，需要刷新
                                needRefresh = true;
                            }
                        }
                    } else {
                        needRefresh = true;//进行第一次分流
                    }
                    if (needRefresh) {
                        //设置json对象
                        msg.setExtInfo("enter_shop_info", fenliuParams);
                        // The uniqueId and current time are stored only after the info is
                        // attached, so the next message compares against this attachment.
                        ImPreferencesUtil
                                .putString("BY_PASS_PREFS", longDispatchedNick, uniqueId, true);
                        ImPreferencesUtil.putString("BY_PASS_PREFS", longDispatchedNick + KEY_LAST_TIME,
                                "" + now, true);
                        params.fenliuParams = null;//注意，至设置一次！
                        MessageLog.e(TAG, "enter_shop_info:" + fenliuParams);
                    }
                }
            } catch (Throwable e) {
                WxLog.e(TAG, e.getMessage(), e);
            }
        }

    }

    /**
     * The parameter map is copied, so removing toId leaves the contact's own map intact. The self
     * id goes through hupanIdToTbId, and the target gets the cntaobao prefix.
     */
    private void asyncNewSplitFlow(final EServiceContact eServiceContact) {
        Map<String, String> params = new HashMap<String, String>(eServiceContact.getEserviceParam());
        String toId = params.remove("toId");

        String longUserId = AccountUtils.hupanIdToTbId(longSelfUserId);
        String toTbUserId = getToUserId(toId);
        mSplitFlowRemote.asyncNewRedirectChildAccount(longUserId, toTbUserId, params,
                new IWxCallback() {

                    @Override
                    public void onSuccess(Object... var) {
                        try {
                            // A non-String var[0] or invalid JSON lands in the catch, and then
                            // nothing is stored and no event is posted.
                            eServiceContact.fenliuParams = (String) var[0];
                            JSONObject jo = new JSONObject(eServiceContact.fenliuParams);
                            String dispatchedNick = jo.optString("dispatchedNick");
                            if (TextUtils.isEmpty(dispatchedNick)) {
                                WxLog.e(TAG, "asyncNewSplitFlow dispatchedNick " + dispatchedNick);
                            }
                            eServiceContact.dispatchNick = dispatchedNick;
                            // Stored under the merged key that setSplitFlowParams reads. An empty
                            // dispatchedNick is still stored. In debug builds the following
                            // changeConversationContext throws and is caught, leaving paramsMap
                            // updated but no event posted.
                            paramsMap.put(ConversationIdFetcher.fetchConversationId(eServiceContact
                                            .userId),
                                    eServiceContact);
                            changeConversationContext(eServiceContact.userId, dispatchedNick);
                            postSplitFlowEvent(dispatchedNick);
                        } catch (Exception e) {
                            WxLog.e(TAG, "handleFenliuResult e=" + e.getMessage());
                        }

                    }

                    @Override
                    public void onProgress(int paramInt) {
                        //do nothing
                    }

                    @Override
                    public void onError(int code, String info) {
                        // Errors are only logged, so listeners receive neither the split-flow nor
                        // the no-split event.
                        WxLog.e(TAG, "asyncRedirectChildAccountForLongUserId" + " code=" + code
                                + " info=" + info);
                    }
                });
    }

    /**
     * No-op when no BcEventService is registered in GlobalContainer; postNoSplitFlowEvent behaves
     * the same way.
     */
    private void postSplitFlowEvent(String dispatchedNick) {
        BcEventService eventService = GlobalContainer.getInstance().get(BcEventService.class);
        if (eventService != null) {
            Event event = new Event();
            event.type = EVENT_TYPE_SPLIT_FLOW;
            event.arg1 = dispatchedNick;
            eventService.postEvent(event);
        }
    }

    /**
     * Its only caller passes the target id, so arg1 carries that id.
     */
    private void postNoSplitFlowEvent(String dispatchedNick) {
        BcEventService eventService = GlobalContainer.getInstance().get(BcEventService.class);
        if (eventService != null) {
            Event event = new Event();
            event.type = EVENT_TYPE_NO_SPLIT_FLOW;
            event.arg1 = dispatchedNick;
            eventService.postEvent(event);
        }
    }


    /**
     * Differs from asyncNewSplitFlow in three ways: it returns early on empty parameters, passes
     * longSelfUserId unconverted, and stores the contact under the raw userId instead of the
     * merged key. setSplitFlowParams finds that entry only when both keys are equal.
     */
    private void asyncSplitFlow(final EServiceContact contact) {
        if (contact == null) {
            return;
        }
        if (contact.getEserviceParam() == null) {
            return;
        }
        if (contact.getEserviceParam().isEmpty()) {
            WxLog.d(TAG, "getEserviceParam is empty");
            return;
        }

        Map<String, String> params = new HashMap<String, String>(contact.getEserviceParam());
        String toId = params.remove("toId");
        mSplitFlowRemote.asyncRedirectChildAccountForLongUserId(longSelfUserId, getToUserId(toId),
                params, new IWxCallback() {

                    @Override
                    public void onSuccess(Object... var) {
                        try {
                            contact.fenliuParams = (String) var[0];
                            JSONObject jo = new JSONObject(contact.fenliuParams);
                            String dispatchedNick = jo.optString("dispatchedNick");
                            if (TextUtils.isEmpty(dispatchedNick)) {
                                WxLog.e(TAG, "asyncSplitFlow dispatchedNick " + dispatchedNick);
                            }
                            contact.dispatchNick = dispatchedNick;
                            paramsMap.put(contact.userId, contact);
                            changeConversationContext(contact.userId, dispatchedNick);
                            postSplitFlowEvent(dispatchedNick);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgress(int paramInt) {
                        //do nothing
                    }

                    @Override
                    public void onError(int code, String info) {
                        WxLog.e(TAG, "asyncRedirectChildAccountForLongUserId" + " code=" + code
                                + " info=" + info);
                    }
                });
    }

    /**
     * The prefix is added only when the id does not already start with "cntaobao". Example: "abc"
     * goes through addCnTaobaoPrefix, while "cntaobaoabc" is returned unchanged. Null or empty ids
     * are returned as they are.
     */
    private String getToUserId(String toId) {
        String toUserId = toId;
        if (!TextUtils.isEmpty(toUserId) && toUserId.indexOf("cntaobao") != 0) {
            toUserId = AccountUtils.addCnTaobaoPrefix(toUserId);
        }
        return toUserId;
    }
}
