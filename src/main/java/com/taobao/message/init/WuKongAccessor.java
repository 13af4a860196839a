/*
 * Decides whether the WuKong IM engine may run for a user, then starts it, logs in or out, and
 * deletes conversations through it. A call to logon first passes the shouldEnable gate, which
 * combines a remote-config switch with a per-conversationId whitelist kept in PrefsTools. It then
 * calls init if the engine is not running: init picks the environment, launches the engine and
 * notifies the optional init listener. Next it calls login, which gets a token from the
 * ILoginStateAdapter and then authenticates, or logout. The nested DingTalkIMUtils class can fetch
 * the whitelist over mtop and store the answer with setDingTalkAvailable, which itself runs init
 * and login when the user is allowed. All state is static: the init listener, a one-time switch
 * flag, and preference keys suffixed with the conversationId.
 */
package com.taobao.message.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKConstants;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParams;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.utils.PrefsTools;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.apmmonitor.business.collector.CountCollector;
import com.taobao.message.kit.apmmonitor.business.data.CountMonitorData;
import com.taobao.message.kit.callback.CallBack1;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.platform.service.converter.WKConversationConverter;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.uikit.callback.DataCallback;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.Arrays;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class WuKongAccessor {

    public static final String TAG = "WuKong";
    public static final String MSG_FUNCTION_GROUP_NAME = "im_function" ;
    public static final String CONF_ENABLE = "dingTalkEnabled";
    public static final String CONF_WHITE = "dingTalkUseWhiteList";
    /**
     * Failure reason handed to callers when the engine is not initialized or the feature gate
     * refuses a forced login.
     */
    private static final String errorMsg = "wukong not available";

    /**
     * A single optional hook, called after every init that passes the gate; setting a new one
     * replaces the old one.
     */
    private static IWukongInitListener mIWukongInitListener ;
    public static final String BIZ_TYPE_DINGTALK = "12001";

    /**
     * Config is read with a default of "1", so a missing value enables the feature. The &&
     * short-circuits, so the whitelist check, and any request it may start, runs only when the
     * switch is on. needRequest arrives in isDingTalkAvailable as forceLogon: init passes false
     * and never starts a request, while logon passes true.
     */
    public static boolean shouldEnable(String userInfo, String bizType, String conversationId, boolean isForce, OperationResultListener<Long, Void>listener, boolean needRequest) {

        return "1".equals(OrangeConfig.getInstance().getConfig(MSG_FUNCTION_GROUP_NAME, CONF_ENABLE, "1"))
            && DingTalkIMUtils.isDingTalkAvailable(userInfo, bizType, conversationId, isForce, listener, needRequest);
    }

    /**
     * Static for the life of the process and set only after the first copy, so later remote-config
     * changes are not copied again in this process.
     */
    private static boolean hasInitDingTalkSwitch = false;

    public static void initDingTalkSwitch() {
        if(hasInitDingTalkSwitch) {
            return;
        }
        // Mirrors two remote-config values into a private SharedPreferences file: each becomes
        // true unless config holds something other than "1". commit writes synchronously before
        // the flag is set.
        SharedPreferences shared = Env.getApplication().getSharedPreferences("dt_paas_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("k_bind_service", OrangeConfig.getInstance().getConfig(MSG_FUNCTION_GROUP_NAME,"k_bind_service","1").equals("1") );
        editor.putBoolean("k_fix_connection", OrangeConfig.getInstance().getConfig(MSG_FUNCTION_GROUP_NAME,"k_fix_connection","1").equals("1") );
        editor.commit();
        hasInitDingTalkSwitch = true;
    }

    /**
     * Returns false and leaves the engine untouched when the gate refuses; the gate is evaluated
     * with needRequest false, so init never triggers a whitelist request itself.
     */
    public static boolean init(String userInfo, String bizType, String conversationId, boolean needLogon) {

        if (!shouldEnable(userInfo, bizType, conversationId, false, null, false)) {
            MessageLog.e(TAG, "init false");
            return false;
        }
        initDingTalkSwitch();
        if(MessageLog.isDebug()){
            MessageLog.d(TAG,"init");
        }
        // Env type 2 maps to DEBUG and 1 to PRERELEASE; any other value, for example 0, maps to
        // ONLINE. The environment is set before launch is called.
        if(Env.getType() == 2){
            WKManager.setEnvironment(WKConstants.Environment.DEBUG);
        }else if(Env.getType() == 1){
            WKManager.setEnvironment(WKConstants.Environment.PRERELEASE);
        }else{
            WKManager.setEnvironment(WKConstants.Environment.ONLINE);
        }
        // launch is called on every init that passes the gate, and the listener is told
        // afterwards, so it fires once per successful init call.
        IMEngine.launch(SysUtil.getApplication());
        if(mIWukongInitListener != null ){
            mIWukongInitListener.onInitSuccess();
        }
        return true;
    }

    /**
     * Convenience form with no forced login and no result listener, so failures are only logged.
     */
    public static void logon(String userInfo, String bizType, String conversationId, boolean needLogon) {

        logon(userInfo, bizType, conversationId, needLogon, false, null);
    }

    /**
     * Synchronized on the class, so concurrent logon calls run one at a time. If the gate refuses,
     * the listener hears about it only when forceLogin is set; otherwise the call returns
     * silently. The gate runs with needRequest true, so a refusal can start a whitelist request
     * whose later success logs in through setDingTalkAvailable.
     */
    public synchronized static void logon(String userInfo, String bizType, String conversationId, boolean needLogon, boolean forceLogin, @Nullable final OperationResultListener<Long, Void> listener) {

        if (!shouldEnable(userInfo, bizType,
            conversationId, forceLogin, listener, true)) {
            if (listener != null && forceLogin) {
                listener.onOperationFailed(0, errorMsg+" ||(requesting while black )", null);
            }
            return;
        }
        MessageLog.e(TAG, "logon " + IMEngine.isInitialized());
        // init's own result is ignored; if it refuses, login below still runs, but the actual
        // AuthService call inside login is skipped while the engine is not initialized.
        if (!IMEngine.isInitialized()) {
            init(userInfo, bizType,
                conversationId, true);
        }

        // needLogon selects direction: true logs in through a forwarding listener, false logs out.
        if (needLogon) {
            login(userInfo, bizType,
                conversationId, forceLogin, new OperationResultListener<Long, Void>() {

                    @Override
                    public void onOperationSuccess(OperationResultModel<Long, Void> model) {

                        if (listener != null) {
                            listener.onOperationSuccess(model);
                        }
                    }

                    @Override
                    public void onOperationFailed(int errorCode, String errReason,
                                                  OperationResultModel<Long,
                                                      Void> model) {

                        if (listener != null) {
                            listener.onOperationFailed(errorCode, errReason, model);
                        }
                    }
                });
        } else {
            // On logout the listener receives whatever openID reports after the logout call.
            logout(conversationId, listener);
        }
    }

    /**
     * Without forceLogin, an existing session short-circuits and the current openID is reported.
     * Otherwise a token is requested from the adapter registered for userInfo and bizType. If no
     * adapter is registered, nothing happens and the listener is never called.
     */
    private static void login(final String userInfo, final String bizType,
                              final String conversationId, boolean forceLogin, final OperationResultListener<Long, Void> listener) {

        // Looked up before the early return, and may be null; the null case is handled only at the
        // token step.
        final ILoginStateAdapter loginStateAdapter = GlobalContainer.getInstance().get(ILoginStateAdapter.class, userInfo, bizType);
        if (!forceLogin
            && IMEngine.getIMService(
            AuthService.class).isLogin()) {
            if (listener != null) {
                OperationResultModel<Long, Void> model = new OperationResultModel();
                model.data = openID();
                listener.onOperationSuccess(model);
            }
            return;
        }
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "login applying Token");
        }
        //需要登陆时
        if(loginStateAdapter!=null){
            loginStateAdapter.applyToken(new CallBack1<String>() {
                @Override
                public void onSucess(String wKToken) {

                    // The conversationId must equal the current account's user id as text. For
                    // example, "123" with user id 123 proceeds, while "456" or null is logged and
                    // dropped without notifying the listener.
                    if (conversationId == null || !conversationId.equals(
                        String.valueOf(AccountContainer.getInstance().getAccount(
                            userInfo).getUserId()))) {
                        MessageLog.e(TAG, "login not login user id, prevId="
                            + conversationId + " | curId=" + String.valueOf(
                            AccountContainer.getInstance().getAccount(
                                userInfo).getUserId()));
                        return;
                    }

                    LoginParams loginParams = new LoginParams();
                    loginParams.bizNickname = AccountContainer.getInstance().getAccount(userInfo).nick();
                    loginParams.bizUserId = String.valueOf(AccountContainer.getInstance().getAccount(userInfo).getUserId());
                    loginParams.loginToken = wKToken;
                    // Reports the login outcome to the listener; progress updates are ignored.
                    Callback<AuthInfo> authCallback = new Callback<AuthInfo>() {

                        // Success reports the openId from the returned AuthInfo as the model data.
                        public void onSuccess(AuthInfo info) {

                            if (MessageLog.isDebug()) {
                                MessageLog.d(TAG, "logon " + info.getOpenId()
                                    + " onSuccess " + info.getNickname());
                            }
                            if (listener != null) {
                                OperationResultModel<Long, Void> model = new OperationResultModel();
                                model.data = info.getOpenId();
                                listener.onOperationSuccess(model);
                            }
                        }

                        // The debug-only toast goes through UIHandler.post; the listener gets code
                        // 0 with the reason, and the SDK's string code appears only in the log.
                        @Override
                        public void onException(String code, String reason) {

                            if (Env.isDebug()) {
                                UIHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        Toast.makeText(SysUtil.getApplication(), "悟空登录失败"
                                            + reason + " " + code, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            MessageLog.e(TAG, "logon " + code + " failed "
                                + reason);
                            if (listener != null) {
                                listener.onOperationFailed(0, reason, null);
                            }
                        }

                        @Override
                        public void onProgress(AuthInfo data, int progress) {

                        }
                    };
                    // Login is sent only while the engine is initialized; otherwise the token is
                    // discarded and the listener is not called. The count metric records each
                    // attempt before the request.
                    if (IMEngine.isInitialized()) {
                        CountCollector.getInstance().collect(new CountMonitorData("MP_OTNET_RQ", "DD_LOGIN", "DD_LOGIN"));
                        IMEngine.getIMService(AuthService.class).login(
                                loginParams, authCallback);
                    }
                }

                // Token failure follows the same pattern: debug toast, log entry, then a listener
                // failure with code 0.
                @Override
                public void onFail(String code, String info) {

                    if (Env.isDebug()) {
                        UIHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(SysUtil.getApplication(), "token获取失败"
                                    + info, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    MessageLog.e(TAG, "token " + code + " failed "
                        + info);
                    if (listener != null) {
                        listener.onOperationFailed(0, info, null);
                    }
                }
            });
        }
    }

    /**
     * Does nothing, not even a listener call, when the engine is not initialized.
     */
    private static void logout(String conversationId, @Nullable OperationResultListener<Long, Void> listener) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "logout");
        }
        if(IMEngine.isInitialized()) {
            IMEngine.getIMService(AuthService.class).logout();
            if(listener!=null){
                OperationResultModel<Long, Void> model = new OperationResultModel<Long, Void>();
                model.data = openID();
                listener.onOperationSuccess(model);
            }
        }
    }

    public static boolean isInit() {

        return IMEngine.isInitialized();
    }

    /**
     * Returns -1 as the no-engine value, otherwise the session's openId.
     */
    public static long openID() {

        return IMEngine.isInitialized()?IMEngine.getIMService(
            AuthService.class).getOpenId():-1;
    }

    public static boolean isLogin() {

        if (IMEngine.isInitialized()) {
            return IMEngine.getIMService(AuthService.class)
                .isLogin();
        }
        return false;
    }

    /**
     * Removes one conversation, then fetches it again by id to build the converted model posted as
     * a delete event to the DataSDKService for identity and identityType. If the refetch fails,
     * the callback still gets onData(true) and onComplete because removal already succeeded, but
     * no event is posted. If removal fails, onError carries the SDK's code and reason.
     */
    public static void deleteConversationByJs(final String identity, final String identityType, final String conversationId,
                                              final DataCallback<Boolean> callback) {

        if (!IMEngine.isInitialized()) {
            if (callback != null) {
                callback.onError("-1", errorMsg, null);
            }
            return;
        }
        IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class)
            .removeConversations(new Callback<Void>() {

                @Override
                public void onSuccess(final Void aVoid) {

                    IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).getConversation(new Callback<Conversation>() {

                        @Override
                        public void onSuccess(Conversation conversation) {
                            final Conversation newConversation = conversation;
                            com.taobao.message.service.inter.conversation.model.Conversation conversation1 = WKConversationConverter.wkConversation2Conversation(newConversation, false);
                            if (GlobalContainer.getInstance().get(DataSDKService.class, identity, identityType).getConversationService() != null) {
                                GlobalContainer.getInstance().get(DataSDKService.class, identity, identityType).getConversationService().postEvent(Event.obtain(ConversationConstant.Event.CONVERSATION_DELETE_EVENT_TYPE, null, Arrays.asList(conversation1)));
                            }

                            if (callback !=null) {
                                // 在onData中执行onListChanged相关事件
                                callback.onData(true);
                                callback.onComplete();
                            }

                        }

                        @Override
                        public void onException(String s, String s1) {

                            if (callback != null) {
                                callback.onData(true);
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onProgress(Conversation conversation, int i) {

                        }
                    }, conversationId);

                }

                @Override
                public void onException(String s, String s1) {
                    if (callback != null) {
                        callback.onError(s, s1, null);
                    }
                }

                @Override
                public void onProgress(Void aVoid, int i) {

                }
            }, new String[]{conversationId});
    }

    /**
     * Returns true after reporting error "-1" when the engine is down, so the caller should stop;
     * returns false without touching the callback otherwise.
     */
    public static boolean checkWuKongNotAvailable(
        com.taobao.message.service.inter.tool.callback.DataCallback dataCallback) {

        if (!IMEngine.isInitialized()) {
            if (dataCallback != null) {
                dataCallback.onError("-1", errorMsg, null);
            }
            return true;
        }
        return false;
    }

    public static void setIWukongInitListener(IWukongInitListener mIWukongInitListener) {
        WuKongAccessor.mIWukongInitListener  = mIWukongInitListener;
    }

    /**
     * Caches the whitelist answer per conversationId under two keys: a boolean status and the time
     * of the last answer. A stored time of 0 means the answer should be requested again.
     */
    public static class DingTalkIMUtils {


        private static final String KEY_WHITELIST_STATUS = "dingtalk_whitelist_st";
        private static final String KEY_WHITELIST_TIME = "dingtalk_whitelist_tm";
        /**
         * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, which fits in int before
         * widening to long.
         */
        private static final long MIN_REQ_INTERVAL = 24 * 3600 * 1000;

        /**
         * Same as the full form with forceLogin false, so an existing session is reused.
         */
        public static void setDingTalkAvailable(String userInfo, String bizType,
                                                String conversationId, boolean available, OperationResultListener listener, boolean forceLogon) {
            setDingTalkAvailable(userInfo, bizType,
                conversationId, available, false, listener, forceLogon);
        }

        /**
         * Stores the time and status before acting, so init's gate, which rereads the status,
         * already sees true when the answer is positive. When the user is allowed, the engine is
         * started if needed and login runs. When refused, the user is logged out only if
         * forceLogin is set and the engine is running.
         */
        public static void setDingTalkAvailable(String userInfo, String bizType,
                                                String conversationId, boolean available, boolean forceLogin, OperationResultListener listener, boolean forceLogon) {
            if(MessageLog.isDebug()){
                MessageLog.d(TAG, "beta", "DingTalk " + available);
            }
            // PrefsTools is initialized with the application context on every call before it is
            // read or written.
            PrefsTools.getInstance().init(SysUtil.getApplication());
            PrefsTools.getInstance().putLong(withUser(KEY_WHITELIST_TIME, conversationId), TimeStamp.getCurrentTimeStamp());
            PrefsTools.getInstance().putBoolean(withUser(KEY_WHITELIST_STATUS, conversationId), available);
            if (available) {
                if (!IMEngine.isInitialized()) {
                    WuKongAccessor.init(userInfo, bizType,
                        conversationId, forceLogon);
                }
                WuKongAccessor.login(userInfo, bizType,
                    conversationId, forceLogin, listener);
            } else {
                if(forceLogin && IMEngine.isInitialized()) {
                    logout(conversationId, null);
                }
            }
        }

        /**
         * Zeroing only the time makes the next check request again while the status stays false; a
         * cached true status still passes unchanged.
         */
        public static void reset(String conversationId) {
            PrefsTools.getInstance().init(SysUtil.getApplication());
            PrefsTools.getInstance().putLong(withUser(KEY_WHITELIST_TIME, conversationId), 0);
        }

        /**
         * Returns true immediately when config turns the whitelist off, or when a true status is
         * cached, whatever its age. Otherwise it always returns false; any request it starts
         * answers later through setDingTalkAvailable.
         */
        public static boolean isDingTalkAvailable(String userInfo, String bizType, String conversationId, boolean forceLogin, OperationResultListener<Long, Void> listener, boolean forceLogon) {

            if (!shouldCheckWhite()) {
                return true;
            }
            PrefsTools.getInstance().init(Env.getApplication());
            long requestTimeStamp = PrefsTools.getInstance().getLong(withUser(KEY_WHITELIST_TIME, conversationId), 0);
            boolean whiteStatus = PrefsTools.getInstance().getBoolean(withUser(KEY_WHITELIST_STATUS, conversationId), false);
            long interval = System.currentTimeMillis() - requestTimeStamp;
            if(MessageLog.isDebug()){
                MessageLog.d(TAG, "isDingTalkAvailable status: " + whiteStatus + " interval" + interval);
            }
            if (whiteStatus) {
                return true;
            }

            // re-request only when never requested, clock went back, or the cached answer is outdated
            if (requestTimeStamp == 0 || interval <= 0 || interval >= MIN_REQ_INTERVAL) {
                if (forceLogon) {
                    requestWhiteList(userInfo, bizType,
                        conversationId, forceLogin, listener);
                }
            }
            return false;
        }

        /**
         * Queries the whitelist API with no extra parameters. On success, optBoolean reads
         * "result", which defaults to false if it is absent, and the answer is stored with
         * forceLogon false. A null data object stores nothing, so the old time remains and later
         * checks ask again. Parse exceptions are logged and swallowed.
         */
        private static void requestWhiteList(final String userInfo, final String bizType,
                                             final String conversationId, final boolean forceLogin, final OperationResultListener<Long, Void> listener) {
            MessageLog.e(TAG, "requestWhiteList");
            mtopsdk.mtop.domain.MtopRequest request = new mtopsdk.mtop.domain.MtopRequest();
            request.setApiName("mtop.dingtalk.member.queryWhiteList");
            request.setVersion("1.0");
            CMRemoteBusiness.build(request, Env.getTTID()).registerListener(new IRemoteBaseListener() {
                @Override
                public void onSuccess(int errorCode, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                    MessageLog.e(TAG, "requestWhiteList onSuccess " + errorCode);
                    try {
                        JSONObject result = mtopResponse.getDataJsonObject();
                        if (result != null) {
                            boolean res = result.optBoolean("result");
                            setDingTalkAvailable(userInfo, bizType,
                                conversationId, res, forceLogin, listener, false);
                            MessageLog.e(TAG, "requestWhiteList onSuccess result " + res);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageLog.e(TAG, "requestWhiteList parse failed", "" + errorCode);
                    }
                }

                // Zeroing the time makes the next check retry instead of waiting a day.
                @Override
                public void onError(int errorCode, MtopResponse mtopResponse, Object o) {

                    MessageLog.e(TAG, "requestWhiteList ", "" + errorCode + " failed ");
                    PrefsTools.getInstance().putLong(withUser(KEY_WHITELIST_TIME, conversationId), 0);
                }

                // Same retry reset as onError; in addition, a forced login also ends any running
                // session.
                @Override
                public void onSystemError(int errorCode, MtopResponse mtopResponse, Object o) {

                    MessageLog.e(TAG, "requestWhiteList ", "" + errorCode + " failed ");
                    PrefsTools.getInstance().putLong(withUser(KEY_WHITELIST_TIME, conversationId), 0);
                    if (forceLogin && IMEngine.isInitialized()) {
                        logout(conversationId, null);
                    }
                }
            }).startRequest();
        }

        /**
         * Example: withUser("dingtalk_whitelist_st", "123") gives "dingtalk_whitelist_st#123"; a
         * null conversationId gives a key ending in "#null".
         */
        private static String withUser(String key, String conversationId) {

            return key + "#" + conversationId;
        }

        /**
         * Defaults to "1", so the whitelist is enforced unless config sets another value.
         */
        public static boolean shouldCheckWhite() {

            return "1".equals(OrangeConfig.getInstance().getConfig(MSG_FUNCTION_GROUP_NAME, CONF_WHITE, "1"));
        }
    }
}
