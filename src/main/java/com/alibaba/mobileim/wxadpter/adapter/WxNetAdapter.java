/*
 * Adapts the messaging SDK's account, login, message, conversation, push-notify and upload
 * interfaces onto the lower-level network services, with one adapter for each identifier and type
 * pair. Most methods resolve the user id lazily from identifier, convert SDK models into network
 * items, call a singleton service, and turn the wrapper callback back into the caller's callback
 * shape. Outgoing remote messages go into a per-adapter queue that is drained on a thread shared
 * by all adapters, one message every 200 ms. Each batch of messages has a counter, a two-minute
 * timeout per message and a completion callback, all keyed by a tag stored in each message's ext
 * info. Login must come first: it maps the user id to the identifier, registers listeners, and on
 * success registers a login-state adapter and starts post-login work. Calls with no remote
 * counterpart here return false.
 */
package com.alibaba.mobileim.wxadpter.adapter;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.anynetwork.c;
import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.account.WxLoginCallback;
import com.alibaba.mobileim.account.WxLoginParam;
import com.alibaba.mobileim.account.WxNetAccount;
import com.alibaba.mobileim.account.WxNetAccountManager;
import com.alibaba.mobileim.account.WxNetAccountService;
import com.alibaba.mobileim.channel.http.HttpTokenManager;
import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetLogonInfo;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetToken;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspSendimmessage;
import com.alibaba.mobileim.channel.itf.mimsc.LogonSessionInfo;
import com.alibaba.mobileim.channel.service.InetIO;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.common.config.ConfigFetcher;
import com.alibaba.mobileim.common.config.ConfigManager;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.common.utils.WxTimeProvider;
import com.alibaba.mobileim.conversation.base.IRecentConversation;
import com.alibaba.mobileim.conversation.service.WxNetConversationActionHandler;
import com.alibaba.mobileim.conversation.service.WxNetConversationService;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.message.service.OfflineMsgManager;
import com.alibaba.mobileim.message.service.WxNetCloudMessageService;
import com.alibaba.mobileim.message.service.WxNetMessageActionHandler;
import com.alibaba.mobileim.message.service.WxNetMessageService;
import com.alibaba.mobileim.message.utils.ShortVideoProtocalProcesser;
import com.alibaba.mobileim.upload.WantuManager;
import com.alibaba.mobileim.upload.im.IMUploadRequest;
import com.alibaba.mobileim.wxadpter.WxNetInitManager;
import com.alibaba.mobileim.wxadpter.util.ConversationConverter;
import com.alibaba.mobileim.wxadpter.util.LoginParamConverter;
import com.alibaba.mobileim.wxadpter.util.MessageConverter;
import com.alibaba.mobileim.wxadpter.util.MessageUtil;
import com.alibaba.mobileim.wxadpter.util.SyncLinkedList;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.callback.WxCallbackWrapper;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.AccountProvider;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.account.bc.IAccountCallback;
import com.taobao.message.account.bc.IAccountService;
import com.taobao.message.account.bc.login.ILoginCallBack;
import com.taobao.message.account.bc.login.ILoginService;
import com.taobao.message.account.bc.login.LoginParam;
import com.taobao.message.account.bc.login.LogonInfo;
import com.taobao.message.biz.cloud.adapter.ICloudAdapter;
import com.taobao.message.biz.notify.conversation.IConvNotifyListener;
import com.taobao.message.biz.notify.conversation.IConvPushNotifyService;
import com.taobao.message.biz.notify.msg.IMsgNotifyListener;
import com.taobao.message.biz.notify.msg.IMsgPushListener;
import com.taobao.message.biz.notify.msg.IMsgPushNotifyService;
import com.taobao.message.biz.splitflow.ConversationIdFetcher;
import com.taobao.message.biz.splitflow.SplitFlowManager;
import com.taobao.message.biz.upload.IUploadAdapter;
import com.taobao.message.biz.util.BCMessageChannel;
import com.taobao.message.biz.util.MessageConvertUtil;
import com.taobao.message.biz.withdraw.WithDrawService;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.extmodel.message.msgbody.BaseAttachmentMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMHandlerThread;
import com.taobao.message.kit.callback.CallBack1;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.NetworkManager;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.URLUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationContent;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.BaseMsgBody;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MessageHelper;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注意：不能通过WxNetAdapter直接使用底层BizIM提供的各方法，因为WxNetAdapter只是起到适配的左右，
 * 具体的方法调用应通过WxNetAccountService、WxNetMessageService等类直接调用
 */
public class WxNetAdapter implements IAccountService, ILoginService,
                                    ICloudAdapter, IConvPushNotifyService,
                                    IMsgPushNotifyService, IUploadAdapter, IRippleConversationAdapter, IRippleMessageAdapter {
    private static final String TAG = "WxNetAdapter.";

    /**
     * Key that, together with type, looks up this adapter's services in GlobalContainer and maps
     * to the logged-in user id; set only in the constructor.
     */
    private String identifier;
    private String type;
    /**
     * Cache for the user id resolved from identifier. getUserId fills it on first use and keeps it
     * once it is non-empty, so a later change to the identifier mapping is not picked up.
     */
    private String userId;

    /**
     * The three listener sets are created on demand as synchronized sets. The register, unregister
     * and getter methods create or read them while holding the instance lock.
     */
    private Set<IMsgNotifyListener> notifyListenerSet;
    private Set<IConvNotifyListener> convNotifyListenerSet;
    private Set<IMsgPushListener> msgPushListenerSet;
    /**
     * Zero-length array used only as a monitor. It makes the check-then-create-or-repost of
     * messageSendRunnable in sendMessageRemote atomic across concurrent callers.
     */
    private final byte[] messageSendLock = new byte[0];

    /**
     * Built on the first remote send and reused afterwards; it reposts itself while messageQueue
     * still has entries.
     */
    private Runnable messageSendRunnable;
    private MessageSendHandler messageSendHandler;
    private MessageTimeoutHandler timeoutHandler;
    /**
     * Shared by every adapter instance and started once under the class lock in
     * checkAndInitHandlers. Both per-adapter handlers use its looper, so sends and timeouts from
     * all adapters run one at a time on that single thread.
     */
    private static HandlerThread sHandlerThread;
    /**
     * FIFO of remote messages waiting to be sent. sendMessageRemote appends at the tail and each
     * MessageSendRunnable run takes one message from the head.
     */
    private SyncLinkedList<Message> messageQueue = new SyncLinkedList<>();
    /**
     * Per-batch counter of remote messages still waiting for a send result, keyed by the batch tag
     * stored under MSG_SEND_KEY. When it reaches zero the batch callback fires.
     */
    private ConcurrentHashMap<Long, AtomicInteger> messageSendCountRecord = new ConcurrentHashMap<>();
    /**
     * Per-batch reference to the caller's full input list, local messages included; this list is
     * what onData receives when the whole batch succeeds.
     */
    private ConcurrentHashMap<Long, List<Message>> messageSendRecord = new ConcurrentHashMap<>();
    /**
     * Per-batch caller callback; an entry exists only when the caller supplied a callback.
     */
    private ConcurrentHashMap<Long, DataCallback<List<Message>>> messageSendCallbackRecord = new ConcurrentHashMap<>();
    /**
     * Guards addNetworkListener so the network listener is added at most once per adapter, however
     * many times login runs.
     */
    private AtomicBoolean hasAdd = new AtomicBoolean(false);

    /**
     * Gap in milliseconds between consecutive sends. With three queued messages, sends start at
     * about 0, 200 and 400 ms, and a fourth run at about 600 ms finds the queue empty and stops
     * the loop.
     */
    private static final int MESSAGE_SEND_DELAY = 200;

    /**
     * Ext-info key that holds the batch tag, so the send callback can find its batch records from
     * the message alone.
     */
    private static final String MSG_SEND_KEY = "MPMsgSendUniqueKey";
    /**
     * Cached read-receipt cut-off in seconds. It is -1 until a config value is read, and callers
     * multiply it by 1000 before comparing with millisecond send times, so -1 admits any message
     * with a non-negative send time.
     */
    private static long MSG_READ_OPEN_TIME = -1;    //mark readed会议从这个时间开始生效

    private static int constructorRunCount = 0;

    /**
     * Only stores the two keys. The user id, handlers and listener sets are resolved or built
     * later, on first use.
     */
    public WxNetAdapter(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    /**
     * Passes the status straight to the account service for the user resolved from identifier; no
     * result is reported back.
     */
    @Override
    public void changeOnlineStatus(int status) {
        WxNetAccountService.getInstance().changeOnlineStatus(getUserId(), status);
    }

    /**
     * Turns each session in the response's session list into a LogonInfo, copying the same six
     * fields in order. results[0] is cast to ImRspGetLogonInfo with no check. With a null callback
     * the response is ignored.
     */
    @Override
    public void getLogonInfo(final IAccountCallback<List<LogonInfo>> callback) {
        WxNetAccountService.getInstance().getLogonInfo(getUserId(), new WxCallbackWrapper(){
            @Override
            public void onSuccess(Object... results) {
                if(callback != null){
                    List<LogonSessionInfo> sessionInfos = ((ImRspGetLogonInfo)results[0]).getSessionList();
                    List<LogonInfo> logonInfos = new ArrayList<>(sessionInfos.size());
                    for (LogonSessionInfo sessionInfo : sessionInfos){
                        logonInfos.add(new LogonInfo(sessionInfo.getAppId(), sessionInfo.getDevtype(), sessionInfo.getStatus(), sessionInfo.getExtraFlag(), sessionInfo.getVersion(), sessionInfo.getRemark()));
                    }

                    callback.onSuccess(logonInfos);
                }
            }

            @Override
            public void onError(int errCode, String info) {
                if(callback != null){
                    callback.onError(errCode, info);
                }
            }
        });
    }

    /**
     * The response carries nothing the caller needs, so success is reported as onSuccess(null);
     * errors are passed through unchanged.
     */
    @Override
    public void updateRecPushPcOnlineSetting(int status, final IAccountCallback<Void> callback) {
        WxNetAccountService.getInstance().updateRecPushPcOnlineSetting(getUserId(), status, new WxCallbackWrapper() {
            @Override
            public void onSuccess(Object... results) {
                if (callback != null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int errCode, String info) {
                if (callback != null){
                    callback.onError(errCode, info);
                }
            }
        });
    }

    /**
     * Begin and end times are passed to the account service as given, with no parsing here;
     * success is reported as onSuccess(null).
     */
    @Override
    public void updateMsgNotDisturbDuration(int source, String beginTime, String endTime, final IAccountCallback<Void> callback) {
        WxNetAccountService.getInstance().updateMsgNotDisturbDuration(getUserId(), source, beginTime, endTime, new WxCallbackWrapper() {
            @Override
            public void onSuccess(Object... results) {
                if (callback != null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int errCode, String info) {
                if (callback != null){
                    callback.onError(errCode, info);
                }
            }
        });
    }

    /**
     * Success requires results[0] to be a non-null ImRspGetToken with retcode 0. The caller
     * receives the token first, and then it is cached in HttpTokenManager under the slot that
     * matches type: sign token, web token, or one of two upload-related token types. Tokens of any
     * other type are delivered but not cached. A null or failed response is reported with code 0
     * or the retcode.
     */
    @Override
    public void getToken(final int type, String bizType, final IAccountCallback<String> callback) {
        WxNetAccountService.getInstance().getToken(getUserId(), type, bizType, new WxCallbackWrapper() {
            @Override
            public void onSuccess(Object... results) {
                ImRspGetToken rspGetToken = (ImRspGetToken)results[0];
                if(rspGetToken!=null&&rspGetToken.getRetcode()==0){
                    String token = rspGetToken.getToken();
                    if(callback!=null){
                        callback.onSuccess(token);
                    }
                    // The token is cached even when callback is null; handleBizAfterLogin relies
                    // on this to refresh the sign token without a listener.
                    if(type == WxConstant.WXAppTokenType.signToken.getValue()){
                        HttpTokenManager.getInstance().parseAndSaveSignToken(getUserId(), token);
                    }else if(type == WxConstant.WXAppTokenType.webToken.getValue()){
                        HttpTokenManager.getInstance().parseAndSaveWebToken(getUserId(), token);
                    }else if(type == WxConstant.WXAppTokenType.wantuToken.getValue()){
                        HttpTokenManager.getInstance().setWuanTuWebToken(getUserId(), token);
                    }else if(type == WxConstant.WXAppTokenType.wantuTranscodeToken.getValue()){
                        HttpTokenManager.getInstance().setWanTuTranscodeToken(getUserId(), token);
                    }
                }else{
                    if(callback!=null){
                        callback.onError(rspGetToken==null?0:rspGetToken.getRetcode(), "返回的数据不对");
                    }
                }
            }

            @Override
            public void onError(int errCode, String info) {
                if(callback!=null){
                    callback.onError(errCode, info);
                }
            }
        });
    }

    /**
     * results[0] is unboxed to a long, so the service must put a Long in that slot.
     */
    @Override
    public void getServerTime(final IAccountCallback<Long> callback) {
        WxNetAccountService.getInstance().getServerTime(getUserId(), new WxCallbackWrapper() {
            @Override
            public void onSuccess(Object... results) {
                if(callback != null){
                    long time = (long)results[0];
                    callback.onSuccess(time);
                }
            }

            @Override
            public void onError(int errCode, String info) {
                if(callback != null){
                    callback.onError(errCode, info);
                }
            }
        });
    }

    /**
     * Starts a login unless the account is already logging in; in that case the caller only gets
     * onLoggingIn and no request is sent. Every lifecycle callback below first updates the
     * account's login state and then forwards to the caller. The state becomes idle on failure,
     * logout and kick-off, success on login and relogin, and logining while the login is in
     * progress.
     */
    @Override
    public void login(LoginParam loginParam, final ILoginCallBack callback) {
        MessageLog.e(TAG, "-------------login------------");
        final long start = SystemClock.elapsedRealtime();//开始时间
        WxNetAccount account= WxNetAccountManager.getInstance().getAccount(getUserId());

        if(account != null && account.getLoginState() == WxConstant.WXLoginState.logining.getValue()){
            MessageLog.e(TAG, "-------------loggingIn------------");
            if(callback!=null){
                callback.onLoggingIn();
            }
        }else{
            // Both directions of the mapping are written before the request. This lets getUserId
            // and the login-state adapter resolve the user from identifier inside the callbacks.
            WxNetAccountManager.getInstance().saveUserIdForIdentifier(loginParam.getLoginUserId(), identifier);
            WxNetAccountManager.getInstance().saveIdentifierForUserId(loginParam.getLoginUserId(), identifier);
            registerListenersBeforeLogin();
            WxLoginParam wxLoginParam= LoginParamConverter.convertToWxLoginParam(loginParam);
            WxNetAccountService.getInstance().login(loginParam.getLoginUserId(), identifier, wxLoginParam, new WxLoginCallback(){
                @Override
                public void onFailed(int errCode, String info) {
                    // Resetting to idle means a later login call is not cut short as already
                    // logging in. The failure is also sent to monitoring with the error code.
                    MessageLog.e(TAG,"login failed:"+errCode+", info:"+info);
                    WxNetAccount account=WxNetAccountManager.getInstance().getAccount(getUserId());
                    if(account != null){
                        account.setLoginState(WxConstant.WXLoginState.idle.getValue());
                    }

                    if(callback!=null){
                        callback.onFailed(errCode, info);
                    }

                    AppMonitorWrapper.alarmCommitFail("IM_BC", "Login", String.valueOf(errCode),info);
                }

                @Override
                public void onSuccess(String userId, String loginName, String nickName) {
                    WxNetAccount account = WxNetAccountManager.getInstance().getAccount(getUserId());
                    if (account != null) {
                        account.setLoginState(WxConstant.WXLoginState.success.getValue());
                    }
                    
                    injectAccount(userId);
                    if (callback != null) {
                         callback.onSuccess(userId, nickName);
                    }
                    
                    handleBizAfterLogin();
                    AppMonitorWrapper.alarmCommitSuccess("IM_BC", "Login");
                    // Elapsed time uses the monotonic clock, so wall-clock changes during login
                    // don't distort it. For example, 31500 ms is reported as a failure with
                    // "31500" as its code, while 4200 ms goes to the latency counter.
                    long now=SystemClock.elapsedRealtime();//结束时间
                    long time=now-start;
                    if(time>30*1000){//30秒
                        AppMonitorWrapper.alarmCommitFail("IM_BC", "Login", String.valueOf(time),"Login cost too much time!");//超过30s
                    }else{
                        AppMonitorWrapper.counterCommit("IM_BC","Login",time);
                    }
                }

                @Override
                public void onReLoginSuccess() {
                    WxNetAccount account=WxNetAccountManager.getInstance().getAccount(getUserId());
                    if(account != null){
                        account.setLoginState(WxConstant.WXLoginState.success.getValue());
                    }
                    if(callback!=null){
                        callback.onReLoginSuccess();
                    }
                    handleBizAfterLogin();
                }

                @Override
                public void onLoggingIn() {
                    // Setting the logining state here is what makes a concurrent login call return
                    // early with onLoggingIn.
                    WxNetAccount account=WxNetAccountManager.getInstance().getAccount(getUserId());
                    if(account != null){
                        account.setLoginState(WxConstant.WXLoginState.logining.getValue());
                    }
                    if(callback!=null){
                        callback.onLoggingIn();
                    }
                }

                @Override
                public void onLogout() {
                    // Both logout and kick-off reset the state to idle, so a new login request is
                    // accepted afterwards.
                    WxNetAccount account=WxNetAccountManager.getInstance().getAccount(getUserId());
                    if(account != null){
                        account.setLoginState(WxConstant.WXLoginState.idle.getValue());
                    }
                    if(callback != null){
                        callback.onLogout();
                    }
                }

                @Override
                public void onKickOff(int errCode, String preDevName, String curDevName) {
                    WxNetAccount account=WxNetAccountManager.getInstance().getAccount(getUserId());
                    if(account != null){
                        account.setLoginState(WxConstant.WXLoginState.idle.getValue());
                    }
                    if(callback != null){
                        callback.onKickOff(errCode, preDevName, curDevName );
                    }
                }

                // The session list is converted the same way as in getLogonInfo; with a null
                // callback it is not converted at all.
                @Override
                public void onOtherPlatformLoginStatusChange(List<LogonSessionInfo> sessionInfos) {
                    if(callback != null){
                        List<LogonInfo> logonInfos = new ArrayList<>(sessionInfos.size());
                        for (LogonSessionInfo sessionInfo : sessionInfos){
                            logonInfos.add(new LogonInfo(sessionInfo.getAppId(), sessionInfo.getDevtype(), sessionInfo.getStatus(), sessionInfo.getExtraFlag(), sessionInfo.getVersion(), sessionInfo.getRemark()));
                        }

                        callback.onOtherPlatformLoginStatusChange(logonInfos);
                    }
                }
            });
        }
    }

    /**
     * compareAndSet keeps registration to once per adapter. On each network change the lower layer
     * is notified for the current user; the notice is skipped while no user id resolves.
     */
    private void addNetworkListener() {
        if(hasAdd.compareAndSet(false, true)){
            NetworkManager.getInstance().addNetworkChangeListener(new NetworkManager.INetworkChangeListener(){
                @Override
                public void onNetworkChanged(boolean isAvailable, int networkType) {
                    if(!TextUtils.isEmpty(getUserId())){
                        InetIO.getInstance().notifyNetworkChangedWrapper(getUserId());
                    }
                }
            });
        }
    }

    //登录之前注册回调监听器
    private void registerListenersBeforeLogin(){
        // Push and notify listeners are registered with the init manager under identifier and
        // type. This happens before the login request, so they are in place when the first login
        // callbacks arrive.
        addNetworkListener();

        WxNetInitManager.addMsgPushListener(this.identifier, this.type);
        WxNetInitManager.addMsgNotifyListener(this.identifier, this.type);
    }

    /**
     * Logs out first, then removes the account record, then clears the notify, push and
     * conversation-read listeners registered under identifier. The cached userId field is not
     * cleared, so this adapter keeps resolving to the same user afterwards.
     */
    @Override
    public void logout() {
        MessageLog.e(TAG, "-------------logout------------");
        WxNetAccountService.getInstance().logout(getUserId());
        WxNetAccountManager.getInstance().removeAccount(getUserId());
        WxNetMessageActionHandler.getInstance().clearNotifyListener(identifier);
        WxNetMessageActionHandler.getInstance().clearPushListener(identifier);
        WxNetConversationActionHandler.getInstance().clearConvReadNotifyListener(identifier);
    }

    /**
     * Looks up read status in two stages: it loads the messages locally, then asks the server once
     * per receiver. The local load uses FORCE_LOCAL with needComposeData false, so only basic
     * fields are filled. Returns true in every case; all failures reach the caller only through
     * callback.
     */
    @Override
    public boolean listMessageByMessageCodeRemote(List<MsgCode> codes, final DataCallback<List<Message>> callback) {
        // dataSDKService is dereferenced directly, so one must already be registered for this
        // identifier and type.
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, type);
        MessageService messageService = dataSDKService.getMessageService();
        if(messageService != null){
            // Collects every locally loaded message; server responses are matched against this
            // list by real message id.
            final List<Message> messageList = new ArrayList<>();
            // Running total of messages matched across all per-receiver responses; onComplete
            // fires once it equals codes.size(). Example: with three codes, two sent to receiver A
            // and one to B, there are two status requests. A's reply adds 2 and B's adds 1, and
            // the second reply to arrive triggers onComplete. Messages skipped by the cut-off, or
            // left unmatched, keep the total below codes.size(), and then onComplete is not
            // called.
            final AtomicInteger resultSize = new AtomicInteger();
            final WxCallbackWrapper callbackWrapper = new WxCallbackWrapper(){
                @Override
                public void onSuccess(Object... results) {
                    if (callback == null) {
                        return;
                    }

                    // The service must return exactly one object whose toString is JSON; any other
                    // shape is reported as error -1.
                    if (results == null || results.length != 1) {
                        callback.onError("-1", "listMessageByMessageCodeRemote: rsp is null!", null);
                    } else {
                        try{
                            WxLog.d("WxNetAdapter.",  "P2PMessageReadFlagRequest result is " + results[0].toString());

                            // The expected shape is {code, result: {msgs: [{uuid, readflag},
                            // ...]}}. A missing result or msgs key throws JSONException, which is
                            // reported as -1.
                            JSONObject json=new JSONObject(results[0].toString());
                            JSONObject resultJson = json.getJSONObject("result");
                            JSONArray msgArry=resultJson.getJSONArray("msgs");
                            // A non-zero code or an empty msgs array is reported as an error
                            // carrying the code and the result text.
                            if(json.getInt("code") == 0 && msgArry.length() > 0){
                                List<Message> list=parseReadStatusResult(messageList, resultJson);
                                int listSize = -1;
                                if(list == null){
                                    listSize = -1;
                                }else{
                                    listSize = list.size();
                                }
                                if(listSize == -1){
                                    callback.onError("" + json.getInt("code"), "parse result error!", json);
                                }else{
                                    resultSize.addAndGet(listSize);

                                    callback.onData(list);
                                    if(resultSize.get() == codes.size()){ // 认为onData只调一次，且messageStatus一次请求都能返回，否则failed
                                        callback.onComplete();
                                    }

                                }
                            }else{
                                callback.onError("" + json.getInt("code"), json.getString("result"), null);
                            }
                        }catch (JSONException e) {
                            callback.onError("-1", "listMessageByMessageCodeRemote: parse rsp meet with JSONException", null);
                        }
                    }
                }

                @Override
                public void onError(int errCode, String info) {
                    if(callback != null){
                        callback.onError(String.valueOf(errCode), info, null);
                    }
                }
            };

            Map<String, Object> params = new HashMap<>();
            // 只需要消息基本信息，通知底层无需解析IM消息
            params.put("needComposeData", false);
            messageService.listMessageByMessageCode(codes, FetchStrategy.FORCE_LOCAL, null, params, new DataCallback<Result<List<Message>>>() {
                @Override
                public void onData(Result<List<Message>> data) {
                    // An empty or missing local result sends no status request, and the outer
                    // callback then hears nothing.
                    if (data == null || data.getData() == null || data.getData().size() <= 0){
                        return;
                    }

                    List<Message> rspMessages = data.getData();
                    messageList.addAll(rspMessages);
                    Map<String, List<MessageItem>> map = new HashMap<>(2);
                    List<String> targetIds = new ArrayList<>();

                    // Groups messages by receiver target id and keeps first-seen order in
                    // targetIds, so each receiver gets exactly one status request.
                    for (Message message : rspMessages){
                        // Messages sent before the configured read cut-off are left out of the
                        // request. The cut-off is kept in seconds and send times are in
                        // milliseconds, hence the factor of 1000.
                        if(message.getSendTime() < getMsgReadOpenTime() * 1000){
                            continue;
                        }
                        String taoBeijingId = message.getReceiver().getTargetId();
                        List<MessageItem> messageInfoList;
                        if(!targetIds.contains(taoBeijingId)){
                            targetIds.add(taoBeijingId);
                            messageInfoList = new ArrayList<>();
                            map.put(taoBeijingId, messageInfoList);
                        }else{
                            messageInfoList = map.get(taoBeijingId);
                        }
                        MessageItem item = new MessageItem();
                        // Each item carries the real message id taken from the message code, plus
                        // the send time in milliseconds and in whole seconds; for example, 5123 ms
                        // also becomes 5 s.
                        item.setMsgId(MessageUtil.getRealMsgIdFromMsgCode(message.getMsgCode()));
                        item.setMillisecondTime(message.getSendTime());
                        item.setTime(message.getSendTime()/1000);
                        messageInfoList.add(item);
                    }

                    // All status requests share callbackWrapper, so the outer onData may be called
                    // once per receiver.
                    for(String taoBeijingId : targetIds){
                        WxNetMessageService.getInstance().getMessageStatus(getUserId(), taoBeijingId, map.get(taoBeijingId), callbackWrapper);
                    }
                }

                // Completion of the local lookup is ignored; the outer callback completes only
                // from the status responses.
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String errorCode, String errorInfo, Object data) {
                    if(callback != null){
                        callback.onError(errorCode, errorInfo, data);
                    }
                }
            });
        }else{
            if(callback != null){
                callback.onError("-1", "messageService is null!", null);
            }
        }
        return true;
    }

    /**
     * Sets read status on each loaded message whose real id equals a uuid in msgs and returns
     * those messages in response order; readflag 0 maps to 0 and any other value maps to 1. A uuid
     * repeated in msgs is handled only the first time. Example: [{uuid 7, readflag 2}, {uuid 7,
     * readflag 0}] marks the message with id 7 as 1 and returns it once. Returns null for an empty
     * msgs array or a JSON error.
     */
    private List<Message> parseReadStatusResult(List<Message> list, JSONObject rsp){
        try{
            Set<Long> msgIdSet = new HashSet<>();
            JSONArray msgArry=rsp.getJSONArray("msgs");
            if (null==msgArry||msgArry.length()==0) {
                return null;
            }
            List<Message> result = new ArrayList<>(msgArry.length());

            for(int i = 0; i < msgArry.length(); i++){
                JSONObject message=msgArry.getJSONObject(i);
                int readflag=message.getInt("readflag");
                long uuid = message.getLong("uuid");
                if(msgIdSet.contains(uuid)){
                    continue;
                }

                msgIdSet.add(uuid);
                for(Message messageInfo : list){
                    long messageId = MessageUtil.getRealMsgIdFromMsgCode(messageInfo.getMsgCode());
                    if(messageId == uuid){
                        messageInfo.getUnReadInfo().setReadStatus(readflag == 0 ? 0 : 1);
                        result.add(messageInfo);
                    }
                }
            }
            return result;
        }catch (JSONException e) {
            MessageLog.e(TAG, "json=" + rsp.toString());
        }
        return null;
    }

    /**
     * Returns false without calling back; debug builds also log the call.
     */
    @Override
    public boolean listMessageByConversationCodeRemote(ConversationCode conversationCode, Message startMessage, int rows, FetchType fetchType, Map<String, Object> params, Map<String, Object> tags, DataCallback<ListMessageResult> callback) {
        // BC通信层不支持这个功能，调这个方法就纯粹是个错误
        if(SysUtil.isDebug()){
            MessageLog.e(TAG, "BC should not use this method: listMessageByConversationCodeRemote");
        }
        return false;
    }

    /**
     * Returns false without calling back; debug builds also log the call.
     */
    @Override
    public boolean listMessageByTagRemote(String tag, Message messageInfo, int count, FetchType type, Map<String, Object> params, DataCallback<List<Message>> callback) {
        // BC通信层不支持这个功能，调这个方法就纯粹是个错误
        if(SysUtil.isDebug()){
            MessageLog.e(TAG, "BC should not use this method: listMessageByTagRemote");
        }
        return false;
    }

    /**
     * Sends one message per run on the send handler's thread. Each run converts the message, arms
     * a two-minute timeout keyed by the callback object, sends the message, and reposts itself
     * after MESSAGE_SEND_DELAY. As an inner class it reads the user id from the enclosing adapter
     * at each send.
     */
    public class MessageSendRunnable implements Runnable{
        private MessageSendHandler messageSendHandler;
        private SyncLinkedList<Message> messageQueue;
        private ConcurrentHashMap<Long, AtomicInteger> messageSendCountRecord;
        private ConcurrentHashMap<Long, List<Message>> messageSendRecord;
        private MessageTimeoutHandler timeoutHandler;
        private ConcurrentHashMap<Long, DataCallback<List<Message>>> callbackRecord;

        public MessageSendRunnable(MessageSendHandler messageSendHandler, SyncLinkedList<Message> messageQueue, ConcurrentHashMap<Long, AtomicInteger> messageSendCountRecord,
                                   ConcurrentHashMap<Long, List<Message>> messageSendRecord, MessageTimeoutHandler timeoutHandler, ConcurrentHashMap<Long, DataCallback<List<Message>>> callbackRecord){
            this.messageSendHandler = messageSendHandler;
            this.messageQueue = messageQueue;
            this.messageSendCountRecord = messageSendCountRecord;
            this.messageSendRecord = messageSendRecord;
            this.timeoutHandler = timeoutHandler;
            this.callbackRecord = callbackRecord;
        }

        @Override
        public void run() {
            // An empty queue stops the loop and clears the handler's hasMessage flag, which lets
            // the next sendMessageRemote repost the runnable.
            if(messageQueue.size() > 0){
                final Message message = messageQueue.removeFirst();
                final MessageItem item= MessageConverter.convertToWxNetMessage(message);

                final WxCallbackWrapper o = new WxCallbackWrapper() {
                    @Override
                    public void onSuccess(Object... msgIds) {
                        // The server send time uses the millisecond field first and falls back to
                        // the seconds field times 1000; for example, 0 ms and 1700 s give 1700000
                        // ms. If both are 0, the local send time is kept.
                        if(msgIds != null && msgIds[0] instanceof ImRspSendimmessage){
                            ImRspSendimmessage rsp = (ImRspSendimmessage)msgIds[0];
                            if(rsp.getSendTimeMillis() != 0){
                                message.setSendTime(rsp.getSendTimeMillis());
                            }else if(rsp.getSendTime() != 0){
                                message.setSendTime(rsp.getSendTime() * 1000L);
                            }
                        }
                        // The send status is set to 12 on success and to 13 on error, before the
                        // batch bookkeeping runs.
                        message.setSendStatus(12);
                        process(true, 0, "");
                    }

                    @Override
                    public void onError(int errCode, String info) {
                        message.setSendStatus(13);
                        process(false, errCode, info);
                    }

                    // Shared by the success, error and timeout paths. It cancels this wrapper's
                    // pending timeout, converts the message id, and decrements the batch counter
                    // found through the tag in ext info. When the counter reaches zero and a
                    // callback is registered, the records are dropped. The callback then gets
                    // either the whole original list or an error, depending only on how the last
                    // message to finish ended.
                    private void process(boolean isSuccess, int code, String info){
                        // Removal matches both what and obj, so only this message's timeout is
                        // cancelled and other in-flight sends keep theirs.
                        timeoutHandler.removeMessages(9527, this);
                        MessageConvertUtil.convertMessageId(message);

                        if(message.getExtInfo() == null){
                            return;
                        }
                        // In debug builds a missing tag throws IllegalStateException with the
                        // message dumped as JSON; otherwise the bookkeeping is skipped.
                        if(message.getExtInfo().get(MSG_SEND_KEY) == null){
                            if(SysUtil.isDebug()){
                                throw new IllegalStateException("message.getExtInfo().get(MSG_SEND_KEY) == null:\n" + JSON.toJSONString(message));
                            }

                            return;
                        }
                        long uniqueTag = (long)message.getExtInfo().get(MSG_SEND_KEY);
                        AtomicInteger count = messageSendCountRecord.get(uniqueTag);
                        // A missing counter means the batch records are already gone, so this
                        // result is dropped.
                        if(count == null){
                            return;
                        }

                        count.getAndDecrement();
                        DataCallback<List<Message>> callback = callbackRecord.get(uniqueTag);
                        if(callback != null && count.get() == 0){
                            messageSendCountRecord.remove(uniqueTag);
                            if(isSuccess){
                                callback.onData(messageSendRecord.remove(uniqueTag));
                                callback.onComplete();
                                callbackRecord.remove(uniqueTag);
                            }else{
                                MessageLog.e(TAG, "code:" + code + ", info:" + info);
                                callback.onError(String.valueOf(code), "Send msg failed with not login or " + info, null);
                                messageSendRecord.remove(uniqueTag);
                                callbackRecord.remove(uniqueTag);
                            }
                        }
                    }
                };

                // The timeout message carries the wrapper as obj. If no result arrives within 2 *
                // 60 * 1000 = 120000 ms, MessageTimeoutHandler calls its onError with -2, which
                // runs process(false, ...).
                android.os.Message m = timeoutHandler.obtainMessage(9527, o);
                timeoutHandler.sendMessageDelayed(m, 2 * 60 * 1000);
                WxNetMessageService.getInstance().sendP2PMessage(getUserId(), item, message.getReceiver().getTargetId(), o);
                // The runnable reposts right after sending, without waiting for the result, so
                // several sends can be in flight at once, spaced MESSAGE_SEND_DELAY apart.
                messageSendHandler.postDelayedImpl(this, MESSAGE_SEND_DELAY);
            }else{
                messageSendHandler.removeCallbacksImpl(this);
            }
        }
    }

    /**
     * Splits the input into local messages, which finish at once, and remote messages, which are
     * queued for the background runnable under one batch tag. The callback may therefore get
     * onData twice: once right away with the local subset, and once with the whole original list
     * after the last remote send succeeds. An empty list is rejected with code 0 and false;
     * otherwise true is returned before any network result.
     */
    @Override
    public boolean sendMessageRemote(final List<Message> messages, Map<String, Object> extParams, DataCallback<List<Message>> callback) {
        if(messages.size() == 0){
            MessageLog.e(TAG, "----sendMessageRemote----- messages.size() is 0!");
            if(callback != null){
                callback.onError("0", "messages.size() is 0!", null);
            }

            return false;
        }

        // The handlers must exist before the runnable is built below, because it is handed both of
        // them.
        checkAndInitHandlers();
        MessageLog.e(TAG + "MessageLink.", "sendMessageRemote:" + MessageHelper.messageListToString(messages));
        final List<Message> localMessages = new ArrayList<>(1);
        final List<Message> remoteMessages = new ArrayList<>();
        // Batch tag is nanoTime plus the thread id; for example, 1000000 ns on thread 12 gives
        // 1000012. It is stored in each remote message and keys all three batch records.
        long uniqueTag = System.nanoTime() + Thread.currentThread().getId();
        int count = 0;

        for (Message message : messages) {
            // Local messages get a UUID as message id when none is set, then status 12 and
            // converted ids; they are never sent over the network.
            if (MessageExtUtil.isLocal(message)) {
                if(TextUtils.isEmpty(message.getMsgCode().getMessageId())){
                    message.getMsgCode().setMessageId(String.valueOf(WXUtil.getUUID()));
                }

                message.setSendStatus(12);
                MessageConvertUtil.convertMessageId(message);
                localMessages.add(message);
            } else {
                // The split-flow manager may rewrite the receiver before sending, so the queued
                // message can target a different id than the one the caller set.
                changeMessageReceiveTarget(message);
                if(message.getExtInfo() == null){
                    message.setExtInfo(new HashMap());
                }
                message.getExtInfo().put(MSG_SEND_KEY, uniqueTag);
                remoteMessages.add(message);
                count++;

                // The content object is serialized into msgData as a JSON string before the
                // message is queued.
                if(message.getMsgContent() != null){
                    message.setMsgData(JSON.toJSONString(message.getMsgContent()));
                }
            }
        }

        // Records are written before the messages join the queue, so no send result can arrive
        // before its counter exists.
        messageSendCountRecord.put(uniqueTag, new AtomicInteger(count));
        messageSendRecord.put(uniqueTag, messages);
        if(callback != null){
            messageSendCallbackRecord.put(uniqueTag, callback);
        }
        for (Message remoteMessage : remoteMessages) {
            messageQueue.addLast(remoteMessage);
        }

        // On the first call the runnable is created and posted at once. Later calls repost it
        // after the delay only when hasMessage shows no outstanding post, so a second loop isn't
        // started while one is active.
        synchronized (messageSendLock){
            if(messageSendRunnable == null){
                // The runnable keeps the handler and record objects passed in here.
                messageSendRunnable =  new MessageSendRunnable(messageSendHandler, messageQueue, messageSendCountRecord, messageSendRecord, timeoutHandler, messageSendCallbackRecord);
                messageSendHandler.postImpl(messageSendRunnable);
            }else if(!messageSendHandler.hasMessage()){
                messageSendHandler.postDelayedImpl(messageSendRunnable, MESSAGE_SEND_DELAY);
            }
        }

        // Local results are delivered synchronously on the caller's thread, after the remote
        // messages have been queued.
        if (localMessages.size() > 0) {
            if(callback != null){
                callback.onData(localMessages);
                if(localMessages.size() == messages.size()){
                    // 在全部为本地消息时返回complete，如果消息包含网络消息，需等该条发送成功后再回调complete
                    callback.onComplete();
                }
            }
        }
        return true;
    }
    /**
     * 重发消息
     */
    @Override
    public boolean reSendMessageRemote(final List<Message> messages, Map<String, Object> extMap, DataCallback<List<Message>> callback) {
        // A resend takes the same path as a first send, including a new batch tag; the tag from
        // the previous attempt is overwritten in ext info.
        return sendMessageRemote(messages, extMap, callback);
    }

    /**
     * Requires the im_common enable_msg_readed config to be exactly "1"; otherwise it reports -1
     * and returns false. Messages sent before the read cut-off are not sent to the server. Even
     * so, on a zero response code every message in the input list gets read status 1 and is
     * returned.
     */
    @Override
    public boolean setMessageReadedRemote(final List<Message> messages, final DataCallback<List<Message>> callback) {
        if (!enableMsgReadStatus()) {
            if (callback != null) {
                callback.onError("-1", "not support mark read", null);
            }
            return false;
        }
        List<IMsg> readMsgs = new ArrayList<>(messages.size());
        for(Message message : messages){
            if(message.getSendTime() < getMsgReadOpenTime() * 1000){
                continue;
            }
            readMsgs.add(MessageConverter.convertToWxNetMessage(message));
        }

        WxCallbackWrapper o = new WxCallbackWrapper() {
            @Override
            public void onSuccess(Object... results) {
                String errInfo = "";
                int errCode=0;
                try{
                    Boolean isSerErr=false;
                    // results[0] is cast to CascRspSiteApp and its rspData is parsed as JSON with
                    // a code field. Any exception here, including a failed cast, ends up as the
                    // parse-error message with the last code read.
                    String rsp=((CascRspSiteApp)results[0]).getRspData();
                    JSONObject json=new JSONObject(rsp);
                    errCode=json.getInt("code");
                    if(0 == errCode){
                        for(Message message : messages){
                            message.getUnReadInfo().setReadStatus(1);
                        }
                        if(callback != null){
                            callback.onData(messages);
                            callback.onComplete();
                            return;
                        }
                        errInfo = "";
                    }else{
                        // A non-zero server code is reported with that code.
                        errInfo = "server request error, code=" + json.getInt("code");
                    }
                }catch(Exception e) {
                    errInfo = "parse result error with JSONException.";
                }

                MessageLog.e(TAG, "setMessageReadedRemote err:"+ errInfo);

                if(callback!=null){
                    callback.onError(String.valueOf(errCode), errInfo, null);
                }
            }

            @Override
            public void onError(int errCode, String info) {
                MessageLog.e(TAG, "setMessageReadedRemote errCode:"+errCode+", info:"+info);
                if(callback!=null){
                    callback.onError(String.valueOf(errCode), info, null);
                }
            }
        };

        WxNetMessageService.getInstance().setMessageRead(getUserId(), readMsgs, o);

        return true;
    }

    @Override
    public boolean deleteMessageRemote(List<Message> messages, DataCallback<List<Boolean>> callback) {
        // BC通信层不支持这个功能，调这个方法就纯粹是个错误
        if(SysUtil.isDebug()){
            MessageLog.e(TAG, "BC should not use this method: deleteMessageRemote");
        }
        return false;
    }

    /**
     * Supports at most one message; more than one gives -1 and false, and an empty list returns
     * true with no callback. The original message is marked with delete status 2 and a withdraw
     * signal message is built from it. Only P2P signals are sent; for any other signal nothing
     * further happens. On success the signal's id is converted, the local withdraw is applied, and
     * the caller receives the original list.
     */
    @Override
    public boolean revokeMessageRemote(final List<Message> messages, final DataCallback<List<Message>> callback) {
        if(messages.size() > 1){
            if(callback != null){
                callback.onError("-1", "Not support revoke more than one message!", null);
            }

            return false;
        }

        final String fromId = getUserId();
        final List<Message> withdrawSignalMsgs = new ArrayList<>();
        for(Message message : messages){
            message.setDeleteStatus(2);
            withdrawSignalMsgs.add(BCMessageChannel.createWithdrawMessage(message));
        }

        for(final Message msg : withdrawSignalMsgs){
            MessageItem item= MessageConverter.convertToWxNetMessage(msg);
            WxCallbackWrapper o = new WxCallbackWrapper(){
                @Override
                public void onSuccess(Object... results) {
                    MessageConvertUtil.convertMessageId(msg);
                    new WithDrawService(identifier, type).doWithDrawMessage(msg, false);
                    if(callback != null){
                        callback.onData(messages);
                        callback.onComplete();
                    }
                }

                @Override
                public void onError(int errCode, String info) {
                    if(callback != null){
                        callback.onError(errCode + "", info, null);
                    }
                }
            };


            if(MessageUtil.isP2PMessage(msg)){
                String toId = "";
                // A signal without a receiver is sent with an empty target id.
                if(msg.getReceiver() != null){
                    toId = msg.getReceiver().getTargetId();
                }
                WxNetMessageService.getInstance().sendP2PWithdrawMessage(fromId, item, toId, o);
            }
        }


        return true;
    }

    /**
     * Rewrites any msgData body object in the caller's maps into its JSON string, in place. It
     * then returns false with no remote call and no callback.
     */
    @Override
    public boolean updateMessageRemote(Map<Message, Map<String, Object>> messages, DataCallback<Map<Message, Map<String, Object>>> callback) {
        for(Map.Entry<Message, Map<String, Object>> map : messages.entrySet()){
            Map<String, Object> tags = map.getValue();
            // msgData为消息体对象时转成JSON字符串
            if(tags.containsKey("msgData") && tags.get("msgData") instanceof BaseMsgBody){
                tags.put("msgData", JSON.toJSONString((BaseMsgBody) tags.get("msgData")));
            }
        }

        return false;
    }

    /**
     * Does nothing and never calls back.
     */
    @Override
    public void listTribeServerMessage(long cid, long minTime, long maxTime, int count, String messageId, RequestCallback callback) {
    }

    /**
     * Needs at least three results: the message list, the next message id, and a third value
     * passed through as is. Each item is converted with conversationId as its conversation. With
     * fewer results no callback fires.
     */
    @Override
    public void listP2PServerMessage(final String conversationId, final long minTime,
                                     long maxTime, int count, String messageId,
                                     boolean direction, final RequestCallback callback) {
        WxCallbackWrapper o = new WxCallbackWrapper(){
            @Override
            public void onSuccess(Object... results) {
                if(callback != null){
                    if(results != null && results.length > 2){
                        List<IMsg> imMessages = (List<IMsg>)results[0];
                        String messageId = (String)results[1];
                        List<Message> messages = new ArrayList<>(imMessages.size());
                        for(IMsg msg : imMessages){
                            messages.add(MessageConverter.convertToRippleMessage(conversationId, (MessageItem)msg));
                        }

                        callback.onSuccess(messages, messageId, results[2]);
                    }
                }
            }

            @Override
            public void onError(int errCode, String info) {
                if(callback != null){
                    callback.onError(errCode, info);
                }
            }
        };

        WxNetCloudMessageService.getInstance().listP2PMessage(getUserId(), conversationId, messageId, (long)minTime, maxTime, count, direction, o);
    }

    /**
     * Expects exactly four results: a request id, a map from conversation id to messages, and a
     * map of message ids. Each list is converted using its map key as the conversation id. Any
     * other shape is reported as error 0.
     */
    @Override
    public void listP2PServerMessageBatch(Map<String, Long> msgCodes, int count, final RequestCallback callback) {
        WxCallbackWrapper o = new WxCallbackWrapper() {
            @Override
            public void onSuccess(Object... results) {
                if(callback != null){
                    if(results == null || results.length != 4){
                        callback.onError(0, "rsp parse error!");
                    }else{
                        long reqid = (long)results[0];
                        Map<String, List<IMsg>> imInfoMap = (Map<String, List<IMsg>>)results[1];
                        Map<String, String> msgIdMap = (Map<String, String>)results[2];
                        Map<String, List<Message>> map = new HashMap<>(imInfoMap.size());
                        for(Map.Entry<String, List<IMsg>> entry : imInfoMap.entrySet()){
                            List<Message> msgList = new ArrayList<>();
                            for(IMsg msg : entry.getValue()){
                                msgList.add(MessageConverter.convertToRippleMessage(entry.getKey(), (MessageItem)msg));
                            }
                            map.put(entry.getKey(), msgList);
                        }

                        callback.onSuccess(reqid, map, msgIdMap);
                    }
                }
            }

            @Override
            public void onError(int errCode, String info) {
                if(callback != null){
                    callback.onError(errCode, info);
                }
            }
        };
        WxNetCloudMessageService.getInstance().listP2PMessageBatch(getUserId(), msgCodes, count, o);
    }

    /**
     * Uploads a message's local attachment and writes the remote URL, size and upload state back
     * into the message body. Content that is already a network URL succeeds at once, with no
     * upload. requestCallback is used without a null check on several paths, so callers must
     * supply one.
     */
    @Override
    public void uploadMessageAttachment(final Message message, final RequestCallback requestCallback) {
        final MessageItem item= MessageConverter.convertToWxNetMessage(message);

        if(URLUtil.isNetUrl(item.getContent())){
            requestCallback.onSuccess(message);
            return;
        }

        IWxCallback callback = new IWxCallback(){

            @Override
            public void onSuccess(Object... results) {
                if(results != null && results.length == 1 && results[0] instanceof MessageItem){
                    MessageItem item = (MessageItem)results[0];
                    BaseAttachmentMsgBody body = (BaseAttachmentMsgBody) message.getMsgContent();
                    // For type 102 the attachment index comes from the body's send-resolution
                    // type. A preview URL whose suffix query parameter is gif or GIF sets that
                    // attachment's MIME type to gif, and the preview URL itself goes into
                    // attachment 1.
                    if(message.getMsgType() == 102){
                        int type = ((ImageMsgBody)body).getSendImageResolutionType();
                        String suffix = TextUtils.isEmpty(item.getPreviewUrl()) ? null : Uri.parse(item.getPreviewUrl()).getQueryParameter("suffix");
                        if (TextUtils.equals(suffix, "gif") || TextUtils.equals(suffix, "GIF")) {
                            body.getAttachment(type).setMimeType("gif");
                        }
                        body.getAttachment(type).setRemoteUrl(item.getContent());
                        if(!TextUtils.isEmpty(item.getPreviewUrl())){
                            body.getAttachment(1).setRemoteUrl(item.getPreviewUrl());
                        }
                        // File size is written only when the upload reports a positive size, so a
                        // reported 0 keeps the local value.
                        if (item.getFileSize() > 0) {
                            body.getAttachment(type).setFileSize(item.getFileSize());
                        }
                        body.getAttachment(type).setUploadState(2);
                    }else if(message.getMsgType() == 104){
                        body.getAttachment().setRemoteUrl(item.getContent());
                        if (item.getFileSize() > 0) {
                            body.getAttachment().setFileSize(item.getFileSize());
                        }
                        body.getAttachment().setUploadState(2);
                    }else if(message.getMsgType() == 105){
                        body.getAttachment(0).setRemoteUrl(item.getContent());
                        WxLog.d("WxNetAdapter.", "@msg VIDEO has setUrl:" + item.getContent());
                        if(!TextUtils.isEmpty(item.getPreviewUrl())){
                            body.getAttachment(1).setRemoteUrl(item.getPreviewUrl());
                        }

                        if (item.getFileSize() > 0) {
                            body.getAttachment(0).setFileSize(item.getFileSize());
                        }

                        body.getAttachment(0).setUploadState(2);
                        body.getAttachment(1).setUploadState(2);
                    }else if(message.getMsgType() == 116){
                        body.getAttachment().setRemoteUrl(item.getContent());
                        body.getAttachment().setUploadState(2);
                    }
                    requestCallback.onSuccess(message);
                }else{
                    if(requestCallback != null){
                        requestCallback.onError(0, "Upload failed!");
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
                requestCallback.onProgress(progress);
            }

            // Failure sets upload state 3 on the same attachments that success would update for
            // types 102, 104 and 105; type 116 and all other types only forward the error.
            @Override
            public void onError(int errCode, String info) {
                BaseAttachmentMsgBody body = (BaseAttachmentMsgBody) message.getMsgContent();
                if(message.getMsgType() == 102){
                    int type = ((ImageMsgBody)body).getSendImageResolutionType();
                    body.getAttachment(type).setUploadState(3);
                }else if(message.getMsgType() == 104){
                    body.getAttachment().setUploadState(3);
                }else if(message.getMsgType() == 105){
                    body.getAttachment(0).setUploadState(3);
                    body.getAttachment(1).setUploadState(3);
                }
                requestCallback.onError(errCode, info);
            }
        };

        // 检查网络
        if(!NetworkUtil.isNetworkAvailable()){
            // This goes through callback.onError, so the attachments are marked failed before
            // requestCallback receives -1.
            callback.onError(-1, "No network available");
            return;
        }
        
        if(item.getSubType() == 3){ // 短视频
            ShortVideoProtocalProcesser.uploadShortVideo(getUserId(), item, callback, 101);
        }else if(item.getSubType() == 8){
            callback.onSuccess(new MessageItem());
        }else{
            // 其他类型消息直接调im的上传组件
            String taobeiId = message.getReceiver().getTargetId();
            WxLog.d("WxNetAdapter.", "start upload image, msgId = " + item.getMsgId());

            // Every other subtype builds an upload request from the user id, receiver id, item and
            // callback, and submits it; results come back through callback.
            IMUploadRequest imRequest = new IMUploadRequest(getUserId(), taobeiId, item, callback);
            c.a().b(imRequest);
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

    /**
     * No setup or teardown happens here; handlers, listeners and login state are all created on
     * demand by other methods.
     */
    @Override
    public void initialize() {

    }

    @Override
    public void uninitialize() {
    }

    /**
     * Returns false without calling back; debug builds also log the call.
     */
    @Override
    public boolean createConversationRemote(ConversationIdentifier identifier, Map<String, Object> map,
                                            DataCallback<Conversation> callback) {
        // BC通信层不支持这个功能，调这个方法就纯粹是个错误
        if(SysUtil.isDebug()){
            MessageLog.e(TAG, "BC should not use this method: createConversationRemote");
        }

        return false;
    }

    /**
     * Builds conversations locally with no network call. Each one gets the current time as modify
     * time, a conversation code fetched from the target id, and a name from the short nick. The
     * passed identifiers are changed in place: the target id becomes the conversation code, biz
     * type is set to 11001 and cvs type to 0. Null or empty input reports an error with a null
     * code; true is returned either way.
     */
    @Override
    public boolean listConversationByTargetsRemote(List<ConversationIdentifier> identifiers, Map<String, Object> map, DataCallback<List<Conversation>> callback){
        if(identifiers == null || identifiers.size() == 0){
            if(callback != null){
                callback.onError(null, "data is null", null);
            }
        }else{
            List<Conversation> list = new ArrayList<>(identifiers.size());
            for(ConversationIdentifier id : identifiers){
                Conversation conversation = new Conversation();
                conversation.setModifyTime(WxTimeProvider.getInstance().getCurrentTimeStamp());
                conversation.setConvCode(new ConversationCode(ConversationIdFetcher.fetchConversationId(id.getTarget().getTargetId())));
                conversation.setConversationIdentifier(id);

                // The target id is replaced before the short nick is read, so the name below comes
                // from the conversation code, not the original target id.
                id.getTarget().setTargetId(conversation.getConvCode().getCode());
                id.setBizType(Integer.parseInt("11001"));
                id.setCvsType(0);
                ConversationContent content = new ConversationContent();
                content.setConvName(AccountUtils.getShortNick(id.getTarget().getTargetId()));
                conversation.setConvContent(content);
                conversation.setConversationData(JSON.toJSONString(content));
                list.add(conversation);
            }

            if(callback != null){
                callback.onData(list);
                callback.onComplete();
            }
        }

        return true;
    }

    /**
     * Returns false and never calls back.
     */
    @Override
    public boolean listConversationByConversationCodeRemote(List<ConversationCode> list, Map<String, Object> map,
                                                            DataCallback<List<Conversation>> callback) {
        return false;
    }

    /**
     * Reads version (default 0), count (20), needMerge (true) and needGroup (false) from map; when
     * present these values must be Long, Integer, Boolean and Boolean. Tribe conversations are
     * dropped unless needGroup is true, and every converted conversation gets results[1] as its
     * max modify time. A response without exactly three results produces no callback.
     */
    @Override
    public boolean listAllConversationRemote(Map<String, Object> map, final DataCallback<List<Conversation>> callback) {
        long version = 0;
        int count = 20;

        boolean needMerge = true;
        boolean needGroup = false;
        if(map != null){
            version = map.containsKey("version") ? (Long)map.get("version") : 0;
            needMerge = map.containsKey("needMerge") ? (Boolean) map.get("needMerge") : true;
            count = map.containsKey("count") ? (Integer) map.get("count") : 20;
            needGroup = map.containsKey("needGroup") ? (boolean) map.get("needGroup") : false;
        }

        final boolean filterGroup = !needGroup;
        WxCallbackWrapper o = new WxCallbackWrapper() {
            @Override
            public void onSuccess(Object... results) {
                if(callback != null && results != null && results.length == 3){
                    List<IRecentConversation> conversations = (List<IRecentConversation>)results[0];
                    List<Conversation> rsp = new ArrayList<>(conversations.size());
                    long maxModifyTime = (long)results[1];
                    for(IRecentConversation conversation : conversations){
                        if(filterGroup && conversation.isTribe()){
                            continue;
                        }

                        rsp.add(ConversationConverter.convertToRippleConversation(conversation , maxModifyTime));
                    }

                    callback.onData(rsp);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(int errCode, String info) {
                if(callback != null){
                    callback.onError(String.valueOf(errCode), info, null);
                }
            }
        };
        WxNetConversationService.getInstance().listRecentContact(getUserId(), version, count, needMerge, o);
        return true;
    }

    /**
     * Sends one delete per code through a single shared wrapper, which appends true or false for
     * each response. The list is reported once its size equals the number of codes, with entries
     * in response order, not code order. An empty code list sends nothing and never calls back.
     */
    @Override
    public boolean deleteConversationRemote(List<ConversationCode> conversationCodes,
                                            Map<String, Object> map, DataCallback<List<Boolean>> callback) {
        final List<Boolean> result = new ArrayList<>();
        WxCallbackWrapper o = new WxCallbackWrapper() {
            @Override
            public void onSuccess(Object... results) {
                process(true);
            }

            @Override
            public void onError(int errCode, String info) {
                process(false);
            }

            private void process(boolean b){
                result.add(b);
                if(callback != null && result.size() == conversationCodes.size()){
                    callback.onData(result);
                    callback.onComplete();
                }
            }
        };

        for(ConversationCode conversationCode : conversationCodes){
            boolean needMerge = true;
            if (map != null){
                // needMerge defaults to true and, when present, must be a Boolean; it is read
                // again for each code, with the same result each time.
                needMerge = map.containsKey("needMerge") ? (Boolean) map.get("needMerge") : true;
            }
            WxNetConversationService.getInstance().deleteConversation(getUserId(), conversationCode.getCode(), needMerge, o);
        }

        return true;
    }

    @Override
    public boolean deleteAllConversationRemote(DataCallback<Boolean> callback) {
        // BC不支持通过接口删除会话
        if(SysUtil.isDebug()){
            MessageLog.e(TAG, "BC should not use this method: deleteAllConversationRemote");
        }
        return false;
    }

    /**
     * Uses the same collect-then-report pattern as deleteConversationRemote. Each code is marked
     * read up to the local current timestamp from WxTimeProvider, not the corrected server time
     * that leaveConversation uses.
     */
    @Override
    public boolean markReadedRemote(List<ConversationCode> codes, Map<String, Object> map,
                                    DataCallback<List<Boolean>> callback) {
        final List<Boolean> data = new ArrayList<>();
        WxCallbackWrapper o = new WxCallbackWrapper() {
            @Override
            public void onSuccess(Object... results) {
                process(true);
            }

            @Override
            public void onError(int errCode, String info) {
                process(false);
            }

            private void process(boolean b){
                data.add(b);
                if(callback != null && data.size() == codes.size()){
                    callback.onData(data);
                    callback.onComplete();
                }
            }
        };
        for(ConversationCode conversationCode : codes){
            WxNetConversationService.getInstance().markRead(getUserId(), conversationCode.getCode(), WxTimeProvider.getInstance().getCurrentTimeStamp(), o);
        }

        return true;
    }

    /**
     * Returns false and never calls back.
     */
    @Override
    public boolean markAllConversationReadedRemote(Map<String, Object> map, DataCallback<Boolean> callback) {
        // BC不支持一键已读
        return false;
    }

    /**
     * Handles at most one entry and only two kinds of change. A draft under extInfo is reported as
     * updated without contacting the server; position is sent as a top flag. extInfo is checked
     * first, so an entry with both keys is treated as an extInfo update. A null map or more than
     * one entry is rejected, and an empty map falls through to the update-top error. Returns true
     * in every case.
     */
    @Override
    public boolean updateConversationRemote(Map<ConversationCode, Map<String, Object>> conversationCodeMap,
                                            final DataCallback<Map<ConversationCode, Boolean>> callback) {
        if(conversationCodeMap == null || conversationCodeMap.size() > 1){
            if(callback != null){
                callback.onError("-1", "BC only support update one conversation!", conversationCodeMap);
            }
        }else{
            Set<Map.Entry<ConversationCode, Map<String, Object>>> entries = conversationCodeMap.entrySet();
            Map.Entry<ConversationCode, Map<String, Object>> entry = null;
            for(Map.Entry<ConversationCode, Map<String, Object>> e : entries){
                if(e.getValue().containsKey("position") || e.getValue().containsKey("extInfo")){
                    entry = e;
                    break;
                }
            }
            if (entry != null && entry.getValue().containsKey("extInfo")) {
                // extInfo must be a Map; only the presence of a draft key is checked, and no other
                // keys are inspected.
                if (((Map) entry.getValue().get("extInfo")).containsKey("draft")) {
                    if (callback != null) {
                        Map<ConversationCode, Boolean> result = new HashMap<>(1);
                        result.put(entry.getKey(), true);// 草稿不往服务器同步，默认更新成功
                        callback.onData(result);
                        callback.onComplete();
                    }
                } else {
                    if (callback != null) {
                        callback.onError("-1", "BC conversation update extInfo only support update draft!", null);
                    }
                }
            } else if (entry != null && entry.getValue().containsKey("position")) {
                final ConversationCode conversationCode = entry.getKey();
                // position must be an Integer; 1 sets the conversation on top, and any other
                // value, such as 0 or 2, clears it.
                int top = (int)entry.getValue().get("position");
                final Map<ConversationCode, Boolean> result = new HashMap<>(1);
                WxCallbackWrapper o = new WxCallbackWrapper() {
                    @Override
                    public void onSuccess(Object... results) {
                        if(callback != null){
                            result.put(conversationCode, true);
                            callback.onData(result);
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String info) {
                        if(callback != null){
                            callback.onError(String.valueOf(errCode), info, null);
                        }
                    }
                };
                WxNetConversationService.getInstance().setConversationTop(getUserId(), conversationCode.getCode(), top==1, o);
            } else {
                if(callback != null){
                    callback.onError("-1", "BC conversation only support update top!", conversationCodeMap);
                }
            }
        }
        return true;
    }

    /**
     * Success needs results[0] to be an ImRspSendimmessage with retCode 0, and then only
     * onComplete is called, with no onData. Other codes are reported with an empty info string.
     */
    @Override
    public boolean updateInputStatusRemote(final ConversationCode conversationCode, int inputStatus, final DataCallback<Boolean> callback) {
        WxCallbackWrapper o = new WxCallbackWrapper(){
            @Override
            public void onSuccess(Object... results) {
                if(callback != null){
                    if(results != null && results.length > 0){
                        ImRspSendimmessage rsp = (ImRspSendimmessage)results[0];
                        if(rsp.getRetCode() == 0){
                            callback.onComplete();
                        }else{
                            callback.onError(String.valueOf(rsp.getRetCode()), "", null);
                        }

                    }else{
                        callback.onError(String.valueOf(0), "Response from server is null.", null);
                    }
                }
            }

            @Override
            public void onError(int errCode, String info) {
                if(callback != null){
                    callback.onError(String.valueOf(errCode), info, null);
                }
            }
        };

        WxNetMessageService.getInstance().sendInputStatus(getUserId(), conversationCode.getCode(), inputStatus, o);
        return true;
    }

    /**
     * Returns false and never calls back.
     */
    @Override
    public boolean enterConversation(Conversation conversation, Map<String, Object> map, DataCallback<Map> callback) {
        // 暂时不支持
        return false;
    }

    /**
     * Marks the conversation read up to the server time from WxTimeProvider, which
     * handleBizAfterLogin corrects after login. Success and failure both end with onComplete, so
     * leaving never reports a server error to the caller. A null conversation or code gives -1 and
     * false.
     */
    @Override
    public boolean leaveConversation(Conversation conversation,
                                     Map<String, Object> map, final DataCallback<Map> callback) {
        if(conversation != null && conversation.getConvCode() != null){
            WxCallbackWrapper o = new WxCallbackWrapper() {
                @Override
                public void onSuccess(Object... results) {
                    if(callback != null){
                        callback.onComplete();
                    }
                }

                @Override
                public void onError(int errCode, String info) {
                    MessageLog.e(TAG, "enterConversation error:" + errCode + ", " + info);
                    if(callback != null){
                        callback.onComplete();
                    }
                }
            };

            WxNetConversationService.getInstance().markRead(getUserId(), conversation.getConvCode().getCode(), WxTimeProvider.getInstance().getServerTime(), o);
        }else{
            if(callback != null){
                callback.onError("-1", "conversation or convCode is null", null);
            }

            return false;
        }

        return true;
    }

    /**
     * Returns false and never calls back.
     */
    @Override
    public boolean refreshConversations(DataCallback<List<Conversation>> callback) {
        return false;
    }

    /**
     * Register and unregister share the instance lock with the getters, so each set is created
     * only once. Unregistering before anything has been registered does nothing.
     */
    @Override
    synchronized public void registerMsgNotifyListener(IMsgNotifyListener listener) {
        if(notifyListenerSet == null){
            notifyListenerSet = Collections.synchronizedSet(new HashSet<IMsgNotifyListener>(1));
        }

        notifyListenerSet.add(listener);

    }

    @Override
    synchronized public void unregisterMsgNotifyListener(IMsgNotifyListener listener) {
        if(notifyListenerSet != null){
            notifyListenerSet.remove(listener);
        }
    }

    @Override
    synchronized public void registerMsgPushListener(IMsgPushListener listener) {
        if(msgPushListenerSet == null){
            msgPushListenerSet = Collections.synchronizedSet(new HashSet<IMsgPushListener>(1));
        }

        msgPushListenerSet.add(listener);
    }

    @Override
    synchronized public void unregisterMsgPushListener(IMsgPushListener listener) {
        if(msgPushListenerSet != null){
            msgPushListenerSet.remove(listener);
        }
    }

    @Override
    synchronized public void registerConvNotifyListener(IConvNotifyListener listener) {
        if(convNotifyListenerSet == null){
            convNotifyListenerSet = Collections.synchronizedSet(new HashSet<IConvNotifyListener>(1));
        }

        convNotifyListenerSet.add(listener);

    }

    @Override
    synchronized public void unregisterConvNotifyListener(IConvNotifyListener listener) {
        if(convNotifyListenerSet != null){
            convNotifyListenerSet.remove(listener);
        }
    }

    /**
     * The getters create the set on demand, so callers never get null. Iterating a returned set
     * requires holding its own lock, as Collections.synchronizedSet requires.
     */
    public synchronized Set<IMsgNotifyListener> getNotifyListenerSet() {
        if(notifyListenerSet == null){
            notifyListenerSet = Collections.synchronizedSet(new HashSet<IMsgNotifyListener>(1));
        }
        return notifyListenerSet;
    }

    public synchronized Set<IConvNotifyListener> getConvNotifyListenerSet() {
        if(convNotifyListenerSet == null){
            convNotifyListenerSet = Collections.synchronizedSet(new HashSet<IConvNotifyListener>(1));
        }
        return convNotifyListenerSet;
    }

    public synchronized Set<IMsgPushListener> getMsgPushListenerSet() {
        if(msgPushListenerSet == null){
            msgPushListenerSet = Collections.synchronizedSet(new HashSet<IMsgPushListener>(1));
        }
        return msgPushListenerSet;
    }

    /**
     * 注册ILoginStateAdapter接口
     */
    private void injectAccount(String userId) {
        // isLogin resolves the user from the identifier passed to it on each call. It answers true
        // only while that account's state is success; login, applyToken and getSid do nothing or
        // return null.
        ILoginStateAdapter adapter = new ILoginStateAdapter(){
            @Override
            public boolean isLogin(String identifier, String type) {
                String userId = WxNetAccountManager.getInstance().getUserIdByIdentifier(identifier);
                WxNetAccount netAccount = WxNetAccountManager.getInstance().getAccount(userId);
                if(netAccount != null && netAccount.getLoginState() == WxConstant.WXLoginState.success.getValue()){
                    return true;
                }

                return false;
            }

            @Override
            public void login(boolean nessesary) {

            }

            @Override
            public void applyToken(CallBack1 callback) {

            }

            @Override
            public String getSid() {
                return null;
            }
        };
        // Registered under this adapter's identifier and type. Afterwards the account provider
        // gets the user id as its long nick, or a log line is written if no provider exists.
        GlobalContainer.getInstance().register(ILoginStateAdapter.class, identifier, type, adapter);
        AccountProvider accountProvider = (AccountProvider) AccountContainer.getInstance().getAccount(identifier);
        if (accountProvider != null) {
            MessageLog.e(TAG, "---login success  setnick Name is " + userId);
            accountProvider.setLongNick(userId);
        } else {
            MessageLog.e(TAG, "login success  but accountProvider  is null");
        }
    }

    /**
     * Resolves the user id on first use and caches the first non-empty value. Until login has
     * stored the mapping it may return empty, which is why the network listener checks it.
     */
    private String getUserId() {
        if(TextUtils.isEmpty(userId)){
            userId = WxNetAccountManager.getInstance().getUserIdByIdentifier(identifier);
        }
        return userId;
    }

    private void changeMessageReceiveTarget(Message message) {
        // Delegates to this user's split-flow manager, which may change the message's receiver in
        // place.
        SplitFlowManager.getInstance(getUserId()).changeMessageReceiveTarget(message);
    }

    /**
     * 登录成功后的业务处理
     */
    private void handleBizAfterLogin() {
        // Post-login work, none of it waited on. It requests offline messages, refreshes an
        // invalid sign token through getToken with a null callback, and loads config. It then
        // initializes the upload SDK, prefetches its token and syncs the server time.
        OfflineMsgManager.reqOfflineMsg(this.getUserId());//请求离线消息

        // signToken无效时重新获取
        if(!HttpTokenManager.getInstance().isTokenValid(getUserId(), WxConstant.WXAppTokenType.signToken.getValue())){
            getToken(WxConstant.WXAppTokenType.signToken.getValue(), null, null);
        }

        // 云配置初始化
        ConfigManager.initConfig(getUserId());
        ConfigFetcher.getInstance().getAllConfig(getUserId());

        // wantu初始化
        ShortVideoProtocalProcesser.wantuSDKInit(SysUtil.getApplication());
        WantuManager.getInstance().preGetWantuUploadToken(getUserId());

        // Captured right before the request, so the correction below covers the full round trip.
        final long queryStart = SystemClock.elapsedRealtime();
        // 获取服务器时间
        WxNetAccountService.getInstance().getServerTime(getUserId(), new WxCallbackWrapper(){
            @Override
            public void onSuccess(Object... results) {
                long queryEnd = SystemClock.elapsedRealtime();
                // A zero server time is ignored. Otherwise half the round trip is added, which
                // assumes equal latency each way; for example, a reply of 1000000 ms after a 300
                // ms round trip sets the server time to 1000150 ms.
                long time = (long)results[0];
                if(time != 0){
                    // 校正网络层往返时间
                    time += ((queryEnd - queryStart) / 2);
                    WxTimeProvider.getInstance().setServerTime(time);
                }
            }
        });
    }

    /**
     * 消息是否支持已读未读标志功能
     */
    private boolean enableMsgReadStatus(){
        // Only the exact string "1" enables read status; an empty or missing value, or anything
        // else, disables it.
        String ret = ConfigManager.getConfig(getUserId(), "im_common", "enable_msg_readed");
        if(!TextUtils.isEmpty(ret)){
            return "1".equals(ret);
        }
        return false;

    }

    /**
     * Reads the cut-off from config on every call and stores it, divided by 1000, in the static
     * field shared by all adapters. For example, "5000999" becomes 5000, which callers turn back
     * into 5000000 ms, dropping the sub-second part. An unparsable value sets 0; an empty value
     * keeps the previous cached value, initially -1.
     */
    private long getMsgReadOpenTime(){
        String ret = ConfigManager.getConfig(getUserId(), "im_common", "MSG_READ_OPEN_TIME");
        if(!TextUtils.isEmpty(ret)){
            try{
                MSG_READ_OPEN_TIME = Long.valueOf(ret) / 1000;
            }catch(NumberFormatException e){
                MSG_READ_OPEN_TIME = 0;
            }
        }

        return MSG_READ_OPEN_TIME;
    }

    private void checkAndInitHandlers(){
        // The identifier default_identity_no_login returns before any handler is created.
        if(TextUtils.equals(identifier, "default_identity_no_login")){
            return;
        }

        if(sHandlerThread == null){
            // Double-checked creation under the class lock starts exactly one shared thread for
            // all adapters.
            synchronized (WxNetAdapter.class){
                if(sHandlerThread == null){
                    sHandlerThread = new CMHandlerThread("WxNetAdapter");
                    sHandlerThread.start();
                }
            }
        }
        // Handlers are created once per adapter, both bound to the shared looper.
        if(timeoutHandler == null){
            timeoutHandler = new MessageTimeoutHandler(sHandlerThread.getLooper());
        }
        if(messageSendHandler == null){
            messageSendHandler = new MessageSendHandler(sHandlerThread.getLooper());
        }
    }

    /**
     * Tracks whether a post is outstanding, so sendMessageRemote can decide whether to repost the
     * send runnable. Every post sets the flag and only removeCallbacksImpl clears it, so it stays
     * true after a posted runnable has run, until the runnable finds the queue empty.
     */
    public static class MessageSendHandler extends Handler{
        private volatile boolean hasMessage = false;

        public MessageSendHandler(Looper looper){
            super(looper);
        }

        /**
         * post and postDelayed are wrapped so that setting the flag and posting happen under the
         * same lock that hasMessage uses.
         */
        public synchronized boolean postImpl(Runnable r){
            hasMessage = true;
            return super.post(r);
        }

        public synchronized boolean postDelayedImpl(Runnable r,long delayMillis){
            hasMessage = true;
            return super.postDelayed(r,delayMillis);
        }

        public synchronized void removeCallbacksImpl(Runnable runnable){
            hasMessage = false;
            super.removeCallbacks(runnable);
        }

        public synchronized boolean hasMessage(){
            return hasMessage;
        }
    }

    /**
     * Handles only what 9527, whose obj must be an IWxCallback, and calls its onError with -2. For
     * a send wrapper this runs its process step as a failure. Messages with any other what code
     * are ignored.
     */
    public static class MessageTimeoutHandler extends Handler{
        private static final int WHAT = 9527;

        public MessageTimeoutHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case WHAT:
                    // 2分钟未收到回调，认为是超时
                    IWxCallback callback = (IWxCallback)msg.obj;
                    callback.onError(-2, "Send msg timeout!");
                    break;
            }
        }
    }
}
