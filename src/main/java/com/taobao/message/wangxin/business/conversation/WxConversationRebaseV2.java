/*
 * Pulls the account's recent-contacts list from a remote service, turns each contact into a
 * single-chat Conversation, and passes the merged result either to a caller's callback or to the
 * IConversationReceived registered for "im_bc". A load runs as a chain. loadConversation sends the
 * request on the thread pool, onSuccess hops back to the pool into onDealSuccess, and
 * convertConversation builds the remote list. getLocalConversation then reads the same targets
 * from the local store, dealRemoteConversation keeps only new or changed entries, and
 * onPushReceiveConversation sorts and delivers them. Two pieces of state tie the calls together:
 * the per-instance mRequesting flag, and a "bc_btime" time per identifier in shared preferences
 * that picks between a first request of COUNT contacts and an incremental request.
 */
package com.taobao.message.wangxin.business.conversation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.message.utils.CloudMessageParseUtil;
import com.alibaba.mobileim.wxadpter.util.MessageConverter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.biz.util.MessageSummaryUtil;
import com.taobao.message.constant.MessageCenterConstant;
import com.taobao.message.datasdk.ripple.adapter.IConversationReceived;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationContent;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MessageSummary;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.wangxin.business.conversation.remote.ContactAmpMessage;
import com.taobao.message.wangxin.business.conversation.remote.ContactAmpUser;
import com.taobao.message.wangxin.business.conversation.remote.RecentContactsListRequestV2;
import com.taobao.message.wangxin.business.conversation.remote.RecentContactsNewListData;
import com.taobao.message.wangxin.business.conversation.remote.RecentContactsNewListResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Besides the request flag the class holds no state. The static entry points each build a new
 * instance, so the mRequesting guard only stops overlapping loads on that one instance.
 */
public class WxConversationRebaseV2 {

    /**
     * When this static hook is set, every method hands its arguments to ipc$dispatch together with
     * its signature string and skips its own body. The anonymous classes below follow the same
     * pattern with their own hooks.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "WxConversationRebaseV2";
    /**
     * While true, further loadConversation calls return at once. It is cleared by the downgrade
     * exit, the request error callbacks, the early exits of onDealSuccess and in the local lookup
     * callback of onDealSuccess, after the list has been handed on.
     */
    private AtomicBoolean mRequesting = new AtomicBoolean(false);
    /**
     * This prefix is joined with the current identifier to form a per-account key in the
     * preferences file named TAG. For example, identifier "u1" gives the key "bc_btimeu1".
     */
    private static final String B_TIME_KEY = "bc_btime";
    /**
     * Page size sent only on the first request, when no positive btime has been stored yet. Later
     * requests send btime instead.
     */
    private final int COUNT = 40;


    /**
     * Starts one asynchronous load and returns at once. The result, or an error code, reaches
     * callback later from a pool thread. With a null callback, the list goes to the registered
     * IConversationReceived, and only that path stores the new btime. isForce skips the downgrade
     * switch.
     */
    public void loadConversation(final DataCallback<List<Conversation>> callback, final boolean isForce) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadConversation.(Lcom/taobao/message/service/inter/tool/callback/DataCallback;Z)V", new Object[]{this, callback, new Boolean(isForce)});
        } else if (mRequesting.getAndSet(true)) {
            // 正在请求中
            MessageLog.e(TAG,"----requesting conversation---- ");
            return;
        } else {
            // Reaching this branch means getAndSet found the flag false and set it true in one
            // atomic step. A call arriving meanwhile takes the early return, so every exit of the
            // chain started here has to clear the flag again.
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                        return;
                    }

                    // A forced load never consults the switch. Otherwise the config value
                    // "bc_list_conversation_when_start_downgrade" under "mpm_data_switch" decides,
                    // with false as the default when it is unset.
                    final boolean isDowngrade = isForce ? false : ConfigManager.getInstance().getConfigurableInfoProvider()
                            .getConfig("mpm_data_switch", "bc_list_conversation_when_start_downgrade",
                                    false);

                    if (isDowngrade) {
                        // The downgrade exit releases the flag but never calls callback, so a
                        // caller waiting on it hears nothing for this load.
                        mRequesting.getAndSet(false);
                        MessageLog.e(TAG,"BCRebase is downgrade!!!!!!!!!!!!!");
                        return;
                    }

                    IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
                    final RecentContactsListRequestV2 request = new RecentContactsListRequestV2();
                    // Reads the btime stored by an earlier pull under the per-identifier key. A
                    // missing value reads as 0.
                    long btime = SharedPreferencesUtil.getLongSharedPreference(TAG, B_TIME_KEY + TaoIdentifierProvider.getIdentifier(), 0);
                    // With no positive btime the request asks for COUNT contacts and carries no
                    // btime. With, say, btime 1500, only setBtime(1500) is sent and the count
                    // stays unset.
                    if (btime <= 0) {
                        MessageLog.e(TAG, "isFirst true");
                        request.setCount(COUNT);
                    } else {
                        request.setBtime(btime);
                    }

                    MessageLog.e(TAG,"----request conversation---- " + btime);
                    // The request is bound to the application, the TTID and the message-center biz
                    // id. It is sent only by startRequest at the end of this method, after the
                    // listener is in place.
                    RemoteBusiness mtopRequest = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID())
                            .setBizId(MessageCenterConstant.BIZ_ID);
                    // The account's long nick is attached as request context. onDealSuccess
                    // compares the object passed to onSuccess with the long nick current at that
                    // time and drops the response when they differ.
                    mtopRequest.reqContext(account.getLongNick());
                    // A failure while registering the listener is only logged. startRequest below
                    // still runs, so such a request would have no listener to clear mRequesting.
                    try {
                        mtopRequest.registeListener(new IRemoteBaseListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSuccess(int i, MtopResponse mtopResponse, final BaseOutDo baseOutDo, final Object o) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                                    return;
                                }

                                // Response handling is moved onto the thread pool instead of
                                // running on the thread that delivered onSuccess. That work
                                // includes JSON parsing and a local store query.
                                ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void execute() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                                            return;
                                        }

                                        // The context object is cast to String and passed as the
                                        // owner. baseOutDo is checked for type inside
                                        // onDealSuccess.
                                        onDealSuccess(baseOutDo, (String) o, callback);
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, MtopResponse mtopResponse, Object o) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                                    return;
                                }

                                MessageLog.e(TAG,"Get Contact List onError:" + mtopResponse.toString());
                                // Both failure callbacks release the flag before reporting, so the
                                // next loadConversation call can start a new request.
                                mRequesting.set(false);
                                if (callback != null) {
                                    // The numeric code from the request library becomes the error
                                    // code string. The message is left empty here, while
                                    // onSystemError passes the response text.
                                    callback.onError(i + "", "", null);
                                }
                            }

                            @Override
                            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                                    return;
                                }

                                MessageLog.e(TAG,"Get Contact List onSystemError:" + mtopResponse.toString());
                                mRequesting.set(false);
                                if (callback != null) {
                                    callback.onError(i + "", mtopResponse.toString(), null);
                                }

                            }
                        });
                    } catch (Exception e) {
                        MessageLog.e(TAG,"---------IRemoteBaseListener error " + e);
                        e.printStackTrace();
                    }
                    // The response body is parsed as RecentContactsNewListResponse. onDealSuccess
                    // accepts only that type.
                    mtopRequest.startRequest(RecentContactsNewListResponse.class);
                }
            });
        }
    }


    /**
     * Entry point with no arguments. When the old-offline switch is on, it runs a forced load
     * whose result goes to the registered receiver. When the switch is off, it delegates to
     * WxConversationRebase.loadConversationByUI instead.
     */
    public static void loadConversation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadConversation.()V", new Object[0]);
            return;
        }

        if (WxConversationRebaseV2.getOldOffLineFlag()) {
            WxConversationRebaseV2 rebaseManager = new WxConversationRebaseV2();
            rebaseManager.loadConversation(null, true);
        }else{
            WxConversationRebase.loadConversationByUI();
        }
    }

    /**
     * Reads "bc_list_conversation_old_offline" from "mpm_data_switch". The default of true means
     * this class handles loads unless the config turns it off.
     */
    public static boolean getOldOffLineFlag() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("getOldOffLineFlag.()Z", new Object[0])).booleanValue() : ConfigManager.getInstance().getConfigurableInfoProvider()
                .getConfig("mpm_data_switch", "bc_list_conversation_old_offline",
                        true);
    }
    /**
     * Same switch as the no-argument entry point, but with the switch off it only logs and loads
     * nothing. isForce is passed through, so a non-forced call can still be stopped by the
     * downgrade switch.
     */
    public static void loadConversation(boolean isForce) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadConversation.(Z)V", new Object[]{new Boolean(isForce)});
            return;
        }

        boolean isOldOffLine = getOldOffLineFlag();
        if (isOldOffLine){
            WxConversationRebaseV2 rebaseManager = new WxConversationRebaseV2();
            // The callback is null, so the result goes through IConversationReceived and the
            // returned btime is saved when that delivery completes.
            rebaseManager.loadConversation(null, isForce);
        }else{
            MessageLog.e(TAG, " isOldOffLine " + isOldOffLine );
        }

    }

    /**
     * Runs on a pool thread after a successful response. It checks the owner and the response
     * type, converts the contact list, looks the contacts up locally, and passes the merged list
     * on. Every exit here, and each branch of the local-lookup callback, clears mRequesting.
     */
    private void onDealSuccess(BaseOutDo baseOutDo, String owner, DataCallback<List<Conversation>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDealSuccess.(Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/String;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, baseOutDo, owner, callback});
            return;
        }

        if (Env.isDebug()) {
            MessageLog.e(TAG,"---- owner-----" + owner);
        }
        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        String longNick = account.getLongNick();
        // 判断owner是否相同，不同则返回
        if (!TextUtils.equals(longNick, owner)) {
            MessageLog.e(TAG,"Get Contact List Sucess: return " + account.getLongNick() + " " + owner);
            // The response belongs to a different long nick than the account now active, so it is
            // dropped. The caller gets error "-1" and btime stays as it was.
            mRequesting.set(false);
            if (callback != null) {
                callback.onError("-1", "", null);
            }
            return;
        }

        // A body that is null or of another type ends the load with error "-1" rather than an
        // empty list.
        if (baseOutDo == null || !(baseOutDo instanceof RecentContactsNewListResponse)) {
            mRequesting.set(false);
            if (callback != null) {
                callback.onError("-1", "", null);
            }
            return;
        }
        RecentContactsNewListData responseData = ((RecentContactsNewListResponse)baseOutDo).getData();

        // A missing or empty user list ends here with an empty list, and btime is not advanced.
        if (responseData == null || responseData.getUserList() == null || responseData.getUserList().size() == 0) {
            mRequesting.set(false);
            if (callback != null) {
                callback.onData(new ArrayList<Conversation>());
                callback.onComplete();
            }
            return;
        }

        // Captured before conversion so the local-lookup callback can pass it to
        // onPushReceiveConversation. It is stored only if the receiver path completes.
        final long btime = responseData.getBtime();
        // The remote list is never empty here, since the empty case returned above.
        // getLocalConversation therefore does not take its empty-input error exit in this call.
        List<Conversation> remoteData = convertConversation(responseData.getUserList());
        getLocalConversation(remoteData, new DataCallback<Result<List<Conversation>>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Result<List<Conversation>> data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                    return;
                }

                if (data != null) {
                    List<Conversation> l = data.getData();
                    if (l != null && l.size() > 0) {
                        // The local result is copied into a new list before merging. When there
                        // are local matches, only remote entries that are new or changed are
                        // delivered, and unchanged ones are dropped.
                        List<Conversation> conversations = dealRemoteConversation(new ArrayList<>(l), remoteData);
                        onPushReceiveConversation(conversations, callback, btime);
                        mRequesting.set(false);
                        return;
                    }
                }

                // With no local result, or an empty one, every converted remote conversation is
                // delivered unfiltered.
                onPushReceiveConversation(remoteData, callback, btime);
                mRequesting.set(false);
            }

            @Override
            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }
            }

            @Override
            public void onError(String s, String s1, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, s, s1, o});
                    return;
                }

                MessageLog.e(TAG,"getLocalConversation onError:" + s + " " + s1);

                // A local lookup failure does not fail the load: the full remote list is delivered
                // as if nothing were stored locally.
                onPushReceiveConversation(remoteData, callback, btime);
                mRequesting.set(false);
            }
        });
    }

    /**
     * 将远端数据和本地数据合并
     * @param localData
     * @param remoteData
     * @return
     */
    private List<Conversation> dealRemoteConversation(List<Conversation> localData, List<Conversation> remoteData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("dealRemoteConversation.(Ljava/util/List;Ljava/util/List;)Ljava/util/List;", new Object[]{this, localData, remoteData});
        }
        // The result holds only remote conversations. Local ones that are absent from the remote
        // list never appear in it.
        List<Conversation> results = new ArrayList<>();
        // Local conversations are indexed by ConversationIdentifier, so each remote entry is
        // matched through that type's equals and hashCode. A duplicate local identifier keeps the
        // last one put.
        Map<ConversationIdentifier, Conversation> map = new HashMap<>(localData.size());
        for (Conversation conversation : localData) {
            map.put(conversation.getConversationIdentifier(), conversation);
        }

        for(Conversation con : remoteData) {
            if (con == null) {
                continue;
            }
            Conversation local = map.get(con.getConversationIdentifier());
            if (local == null) {
                // 本地没有的会话直接计入
                results.add(con);
                continue;
            }
            // A matched remote entry takes the local status, overwriting the status
            // convertConversation derived from wwStatus. This runs before the change test, so
            // entries that are later dropped are changed as well.
            con.setStatus(local.getStatus());

            // An entry is kept if its last message is newer or its summary code differs. Example:
            // local time 1000 and remote time 1000 with the same code means the entry is dropped;
            // remote time 1200 means it is kept. The code check keeps a changed last message whose
            // time did not advance.
            if (con.getConvContent().getMsgSummary().getMessageTime() > local.getConvContent().getMsgSummary().getMessageTime()
                  || con.getConvContent().getMsgSummary().getCode() != local.getConvContent().getMsgSummary().getCode()) {
                results.add(con); // 更新过的会话 计入新的会话列表
            }
        }
        return results;
    }

    /**
     * 获取本地会话数据
     * @param remoteData
     * @param callback
     */
    private void getLocalConversation(List<Conversation> remoteData, DataCallback<Result<List<Conversation>>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getLocalConversation.(Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, remoteData, callback});
            return;
        }

        // Empty or null input is reported as error "-1" before the conversation service is looked
        // up.
        if (remoteData == null || remoteData.size() == 0) {
            callback.onError("-1", "", null);
            return;
        }

        // Identifiers keep the order of remoteData. The remote list itself is not changed here.
        List<ConversationIdentifier> identifiers = new ArrayList<>();
        for (int i = 0; i < remoteData.size(); i++) {
            identifiers.add(remoteData.get(i).getConversationIdentifier());
        }



        // The service is taken from the DataSDKService registered for the current identifier under
        // "im_bc", and a missing conversation service is reported as error "-1".
        ConversationService conversationService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_bc")
                .getConversationService();

        if (conversationService == null) {
            callback.onError("-1", "", null);
            return;
        }



        // FORCE_LOCAL limits the lookup to the local store, and needComposeData false is passed in
        // the ext map with no filter argument.
        Map<String, Object> ext = new HashMap<>();
        ext.put("needComposeData", false);
        // 从本地库获取本地会话数据
        conversationService.listConversationByTargets(
                identifiers,
                FetchStrategy.FORCE_LOCAL,
                null,
                ext,
                new DataCallback<Result<List<Conversation>>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(Result<List<Conversation>> conversationResult) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, conversationResult});
                            return;
                        }
                        // The Result is forwarded unchanged. onDealSuccess treats a null Result,
                        // null data or an empty list all as "nothing local".
                        callback.onData(conversationResult);
                        MessageLog.e(TAG,"getLocalConversation  onData");
                    }

                    @Override
                    public void onComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                            return;
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMessage, o});
                            return;
                        }
                        if (MessageLog.isDebug()){
                            MessageLog.e(TAG,"getLocalConversation  onError ");
                        }
                        // Error details are forwarded as received. The caller in onDealSuccess
                        // only logs them and falls back to the remote list.
                        callback.onError(errorCode, errorMessage, o);
                    }
                }
        );
    }

    /**
     * 解析远端会话数据
     * @param userList
     * @return
     */
    private List<Conversation> convertConversation(List<ContactAmpUser> userList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("convertConversation.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, userList});
        }
        // Builds one Conversation per contact in list order. A null list yields null rather than
        // an empty list.
        List<Conversation> conversations = new ArrayList<>();
        if (userList == null) {
            conversations = null;
        } else {
            IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());

            for (ContactAmpUser user : userList) {
                Conversation conversation = new Conversation();

                // The target id is the nick with the "cntaobao" prefix. For example, nick "abc"
                // gives "cntaobaoabc", and that id is used for the conversation code, the target
                // and the message parsing below.
                String targetId = "cntaobao"+user.getNick();

                //会话类型
                conversation.setConvCode(new ConversationCode(targetId));
                ConversationIdentifier identifier = new ConversationIdentifier();
                identifier.setTarget(Target.obtain("3", targetId));
                identifier.setBizType(Integer.parseInt("11001"));
                identifier.setCvsType(0);  //单聊
                identifier.setEntityType("U");
                conversation.setConversationIdentifier(identifier);
                ContactAmpMessage message = user.getLastMessage();


                MessageSummary messageSummary = new MessageSummary();

                // Modify time and summary time are set only when the last message has a send time.
                // Otherwise the summary keeps its default time, which also sorts it to the end in
                // onPushReceiveConversation.
                if (message != null && message.getSendTime() != null) {
                    conversation.setModifyTime(message.getSendTime().getTime());
                    messageSummary.setMessageTime(message.getSendTime().getTime());
                }


                ConversationContent content = new ConversationContent();
                content.setConvName(user.getDisplayName());
                content.setMsgSummary(messageSummary);
                try {
                    // An unread count that is empty or not an integer leaves the unread number at
                    // its default. A parse failure is only printed, and conversion continues.
                    if (!TextUtils.isEmpty(user.getWwUnreadCount())) {
                        content.setUnReadNumber(Integer.parseInt(user.getWwUnreadCount()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                conversation.setConvContent(content);

                if (message != null && !TextUtils.isEmpty(message.getWwFullMsg())) {
                    try {
                        JSONObject msgObj = JSON.parseObject(message.getWwFullMsg());
                        // Direction 1 marks a message from the contact, so the contact's target id
                        // becomes the sender. Any other direction uses the account's own long
                        // nick.
                        String sender = message.getDirection() == 1 ? targetId : account.getLongNick();
                        List<IMsg> remoteMessages = CloudMessageParseUtil.parseOneCloudMsgContent(msgObj,account.getLongNick(),sender,targetId);
                        if (remoteMessages != null && remoteMessages.size()>0) {
                            // Only the first parsed message is used. The cast assumes the parser
                            // returns MessageItem instances, and any exception, including a failed
                            // cast, is caught below so the contact is kept without a latest
                            // message.
                            Message latestMessage = MessageConverter.convertToRippleMessage(targetId, (MessageItem) remoteMessages.get(0));
                            setLatestMessage(conversation, latestMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageLog.e(TAG,"convertConversation" + " convert msg error");

                    }
                }
                conversation.setIdentifierType("im_bc");

                // Status "2" sets only the position to 1 and leaves the status at its default. "1"
                // maps to status 1, and any other value, including null, maps to status 0.
                if (TextUtils.equals(user.getWwStatus(), "2")) {
                    conversation.setPosition(1);
                } else if (TextUtils.equals(user.getWwStatus(), "1")) {
                    conversation.setStatus(1);
                } else {
                    conversation.setStatus(0);
                }

                MessageLog.e(TAG," convertConversation " + targetId + " status : " + conversation.getStatus());

                // Serialized last, so the stored JSON includes the unread number and the summary
                // filled in by setLatestMessage.
                conversation.setConversationData(JSON.toJSONString(content));
                conversations.add(conversation);
            }
        }
        return conversations;
    }

    /**
     * Sorts the given list in place, newest first, and delivers it. With a callback the list goes
     * to onData and then onComplete, and btime is not saved. Without one it goes to the registered
     * IConversationReceived, and btime is saved only when that delivery completes.
     */
    private void onPushReceiveConversation(List<Conversation> conversations, final DataCallback<List<Conversation>> callback, final long btime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPushReceiveConversation.(Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/DataCallback;J)V", new Object[]{this, conversations, callback, new Long(btime)});
            return;
        }
        Collections.sort(conversations, new Comparator<Conversation>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public int compare(Conversation o1, Conversation o2) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Number)ipChange.ipc$dispatch("compare.(Lcom/taobao/message/service/inter/conversation/model/Conversation;Lcom/taobao/message/service/inter/conversation/model/Conversation;)I", new Object[]{this, o1, o2})).intValue();
                }

                // The comparator orders by descending message time, and equal times compare as 0.
                // Example: times 300, 500 and 100 sort as 500, 300, 100.
                if (o1.getConvContent().getMsgSummary().getMessageTime() >= o2.getConvContent().getMsgSummary().getMessageTime()) {
                    if (o1.getConvContent().getMsgSummary().getMessageTime() == o2.getConvContent().getMsgSummary().getMessageTime()) {
                        return  0;
                    }
                    return  -1;
                }
                return  1;
            }
        });

        if (callback != null) {
            callback.onData(conversations);
            callback.onComplete();
        } else {
            // If no receiver is registered for the current identifier and "im_bc", the list is
            // dropped and btime stays unchanged. The next load then asks from the old btime again.
            IConversationReceived conversationReceived = GlobalContainer.getInstance().get(IConversationReceived.class, TaoIdentifierProvider.getIdentifier(), "im_bc");
            if (conversationReceived != null) {
                conversationReceived.onPullReceive(conversations, null, new DataCallback<Boolean>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(Boolean aBoolean) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onData.(Ljava/lang/Boolean;)V", new Object[]{this, aBoolean});
                            return;
                        }

                        MessageLog.e(TAG,"onPushReceiveConversation  onData ");
                    }

                    @Override
                    public void onComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                            return;
                        }
                        // The response btime is stored only after the receiver completes, so an
                        // error here leaves the old value in place and the next request repeats
                        // that range.
                        SharedPreferencesUtil.addLongSharedPreference(TAG, B_TIME_KEY + TaoIdentifierProvider.getIdentifier(), btime);
                    }

                    @Override
                    public void onError(String errorCode, String errorInfo, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorInfo, o});
                            return;
                        }
                        MessageLog.e(TAG,"onPushReceiveConversation  onError "+errorInfo + o);
                    }
                });
            }
        }

    }


    /**
     * Copies the latest message into the conversation's summary, creating the summary if there is
     * none. It overwrites the time that convertConversation took from the contact's last-message
     * send time.
     */
    private void setLatestMessage(Conversation pair, Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLatestMessage.(Lcom/taobao/message/service/inter/conversation/model/Conversation;Lcom/taobao/message/service/inter/message/model/Message;)V", new Object[]{this, pair, message});
            return;
        }
        MessageSummary summary = pair.getConvContent().getMsgSummary();

        if (summary == null){
            summary = new MessageSummary();
            pair.getConvContent().setMsgSummary(summary);
        }
        // The message's own send time and code become the summary's time and code. These two
        // fields are what dealRemoteConversation compares and onPushReceiveConversation sorts by.
        summary.setMessageTime(message.getSendTime());
        summary.setCode(message.getMsgCode());

        String messageSummary = MessageSummaryUtil.getMessageSummary(message);

        summary.setContent(messageSummary);
        if (Env.isDebug()) {
            MessageLog.e(TAG,"setLatestMessage messageSummary   "+messageSummary);
        }

        summary.setSenderTarget(message.getSender());
        summary.setMsgType(message.getMsgType());
        // Read status comes from the message's unread info, and the summary is filled from the
        // converted message only.
        summary.setReadStatus(message.getUnReadInfo().getReadStatus());
        summary.setSendStatus(message.getSendStatus());

    }
}
