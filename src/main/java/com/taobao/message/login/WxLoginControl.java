/*
 * Drives a single-flight login of the current account into the "im_bc" login service, run from one
 * lazily created shared instance. Logins start from connectivity broadcasts, from a NetworkManager
 * listener, from a delayed message posted by wxAutoLogin, or from direct wxLogin calls.
 * Credentials are tried as a chain: a locally stored token, then a token from the adapter's
 * applyToken (type havana_token), then a token fetched by an mtop request. Each failure callback
 * decides whether to move to the next step or stop through performWxLoginFailed. The static
 * isWxLoginInProgress flag, mCurrentWxPwdType, loginParam and one 120 s timeout runnable on a
 * main-looper handler hold the state that success, failure and timeout paths read and reset.
 */
package com.taobao.message.login;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.mobileim.account.kit.ConfigManager;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.common.config.ConfigCenter;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.login4android.api.Login;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.account.bc.login.ILoginCallBack;
import com.taobao.message.account.bc.login.LoginParam;
import com.taobao.message.account.bc.login.LogonInfo;
import com.taobao.message.account.bc.login.WWLoginServiceManager;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.callback.CallBack1;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.NetworkManager;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ProcessUtil;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.wangxin.business.mtop.wxssologin.LoginWxSsoLoginRequest;
import com.taobao.message.wangxin.business.mtop.wxssologin.LoginWxSsoLoginResponse;
import com.taobao.message.wangxin.business.mtop.wxssologin.LoginWxSsoLoginResponseData;
import com.taobao.message.wangxin.constant.WangxinConstants;
import com.taobao.message.wangxin.util.WXUtils;
import com.taobao.message.wangxin.util.WangxinTestUtil;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements Handler.Callback so that mSafeHandler, built on the main looper with this as
 * callback, delivers MSG_NETWORK_SUCCESS and LOGIN_DELAY to handleMessage; the private constructor
 * means instances come only from getInstance.
 */
public class WxLoginControl implements Handler.Callback {
    /**
     * When this hook is set, each method hands its call to ipc$dispatch with a signature string
     * and its arguments and returns that result instead of running its own body; the inner classes
     * carry the same pattern.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "WxLoginControl";

    /**
     * Preference keys; performWxLoginFailed clears the entries stored under WXTOKEN and WXNICK
     * after every reported failure.
     */
    public static final String WXNICK = "msg_nick";
    public static final String WXTOKEN = "msg_wxtoken";
    public static final String WXEXTRA_INFO = "msg_wx_extra_info";
    public static final String WX_LOGIN_SERVER = "msg_wx_login_server_ip";

    /**
     * Milliseconds (two minutes) before LoginTimeoutRunnable runs, unless performWxLoginSucceed,
     * resetWxLoginStatus or the exception path in WxLoginThread removed it first.
     */
    public static final long LOGIN_TIMEOUT = 120000L;

    /**
     * network
     */
    public static final int MSG_NETWORK_SUCCESS = 0;
    /**
     * msgFlag values passed to performWxLoginFailed: ON_PUSH_LOGIN_FAIL after the login service
     * reports failure, ON_PUSH_LOGIN_NOPARAM when no usable token could be obtained.
     */
    public static final int ON_PUSH_LOGIN_FAIL = 6;
    public static final int ON_PUSH_LOGIN_NOPARAM = 11;


    /**
     * Created once by getInstance; its constructor registers receivers and listeners, so a second
     * instance would register them again.
     */
    private static WxLoginControl sWxPushMsgManager;
    public Handler mSafeHandler;
    public String mNetWorkType;
    private Context mContext;
    /**
     * Lock held by WxLoginThread.execute, so two background runs never build and submit loginParam
     * at the same time.
     */
    private final Object mObject = new Object();
    /**
     * performWxLoginFailed answers this error code by retrying realLogin with the ssoToken type
     * instead of checking whether to log out.
     */
    private final int LOGIN_FAIL_OTHER_ALREADY_LOGIN = 261;
    /**
     * Written only by onOtherPlatformLoginStatusChange and read by isPcOnLine; it keeps its last
     * value when a status list has no matching entry.
     */
    private boolean pcOnLine = false;//标记PC是否在线
    /**
     * Which credential step is running; onFailed and LoginTimeoutRunnable read it to fall back
     * from local_token_login to the adapter token step, and resetWxLoginStatus sets it back to
     * default_type.
     */
    private WxLoginPwdType mCurrentWxPwdType = WxLoginPwdType.default_type;
    /**
     * Message code posted by wxAutoLogin after 500 ms and turned into wxLogin by handleMessage.
     */
    public static final int LOGIN_DELAY = 1;
    /**
     * Replaced on every WxLoginThread run; onFailed and performWxLoginSucceed read whatever value
     * is current when their callback fires.
     */
    private LoginParam loginParam = null;
    /**
     * Last failure code from onFailed; both success callbacks set it back to 0.
     */
    private int mLoginErrorCode = 0;

    /**
     * Static single-flight guard: every login step sets it to true, resetWxLoginStatus and some
     * early returns clear it, and preWxLoginFlagTimeOutCheck clears it when it has stayed set for
     * more than 5000 ms.
     */
    public static boolean isWxLoginInProgress = false;//标记旺信是否正在登录
    /**
     * Recorded only when wxLogin is called with the flag clear; the staleness check measures from
     * this value.
     */
    public static long wxLoginStartTime;//旺信登录开始的时间
    /**
     * One shared instance, so setLoginPwdType must run before each post and a new post replaces
     * nothing already queued unless removeCallbacks ran.
     */
    private Runnable mLoginTimeoutRunnable = new LoginTimeoutRunnable();
    /**
     * Looked up once with key "im_cc" and may be null; every use checks for null and skips its
     * session check when missing.
     */
    private ILoginStateAdapter loginStateAdapter;

    private WxLoginControl() {
        mContext = Env.getApplication();
        // Bound to the main looper so handleMessage and the timeout runnable run on the main
        // thread whichever thread posts to it.
        mSafeHandler = new Handler(Looper.getMainLooper(), this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered against the application context here and undone only by destroy.
        mContext.registerReceiver(mNetworkStateReceiver, filter);
        ConnectionConfigManager connectionConfigManager = new ConnectionConfigManager();
        ConfigManager.getInstance().setConnectionConfigProvider(connectionConfigManager);
        ConfigCenter.getInstance().register(connectionConfigManager, "tb_android");

        // This adapter answers for the "im_cc" session; the network listener below resolves a
        // separate adapter with key "im_bc" on each change.
        loginStateAdapter = GlobalContainer.getInstance().get(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc");
        NetworkManager.getInstance().addNetworkChangeListener(new NetworkManager.INetworkChangeListener() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onNetworkChanged(boolean isConnected, int networkType) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onNetworkChanged.(ZI)V", new Object[]{this, new Boolean(isConnected), new Integer(networkType)});
                    return;
                }
                // Any network type other than 0 starts wxLogin unless the "im_bc" adapter reports
                // a login; a missing adapter counts as not logged in, and wxLogin's flag absorbs
                // repeats.
                if (networkType != 0) {
                    ILoginStateAdapter loginStateAdapterTmp = GlobalContainer.getInstance().get(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_bc");
                    if (loginStateAdapterTmp == null || !loginStateAdapterTmp.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc")) {
                        wxLogin();
                    }
                }
            }
        });
    }

    public static WxLoginControl getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WxLoginControl) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/login/WxLoginControl;", new Object[0]);
        }
        // Double-checked creation: the outer test skips the lock once an instance exists, the
        // inner test keeps two racing callers from both running the constructor.
        if (sWxPushMsgManager == null) {
            synchronized (WxLoginControl.class) {
                if (sWxPushMsgManager == null) {
                    sWxPushMsgManager = new WxLoginControl();
                }
            }
        }
        return sWxPushMsgManager;
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        // Unregistering a receiver that is not registered throws on Android, so a second destroy
        // call is caught and only logged.
        try {
            mContext.unregisterReceiver(mNetworkStateReceiver);
        } catch (Exception e) {
            MessageLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns true only when performWxLoginFailed-free startup succeeded, that is performWxLogin
     * began a step; when it began nothing the flag is put back to false. Example: a call at t=0
     * starts a login, a call at t=3000 ms returns false, a call at t=6000 ms with the flag still
     * set finds a gap above 5000 ms, clears it and starts again.
     */
    public boolean wxLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("wxLogin.()Z", new Object[]{this})).booleanValue();
        }
        // Must run before the flag test, otherwise a flag left set by an abandoned step would
        // block every later login.
        preWxLoginFlagTimeOutCheck();
        if (isWxLoginInProgress) {
            MessageLog.e(TAG, "isWxLoginInProgress true");
            return false;
        } else {
            isWxLoginInProgress = true;
            if (!performWxLogin()) {
                isWxLoginInProgress = false;
                return false;
            }
            return true;
        }
    }

    public void wxAutoLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("wxAutoLogin.()V", new Object[]{this});
            return;
        }
        // The usage event is sent even when skip strategy 2 then stops the scheduling below.
        WXUtils.wangxinUT("TaoBaoWangxinLogin_wxAutoLogin");
        if (WXUtils.getSkipStrategy() != 2) {
            MessageLog.e(TAG, "wxAutoLogin " + Login.getNick());
            // handleMessage removes other pending LOGIN_DELAY messages before calling wxLogin, so
            // several calls within 500 ms collapse into one login.
            mSafeHandler.sendEmptyMessageDelayed(LOGIN_DELAY, 500L);
        }
    }

    public boolean isPcOnLine() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isPcOnLine.()Z", new Object[]{this})).booleanValue();
        }
        return this.pcOnLine;
    }

    /**
     * With the flag clear, stamps the start time; with it set, clears it once more than 5000 ms
     * have passed since the stamp. Example: stamped at 10000, checked at 14000 gives 4000 and
     * keeps it, checked at 15001 gives 5001 and clears it.
     */
    private void preWxLoginFlagTimeOutCheck() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("preWxLoginFlagTimeOutCheck.()V", new Object[]{this});
            return;
        }
        if (Env.isDebug() && MessageLog.isDebug()) {
            MessageLog.d(TAG, "isInProgress = " + isWxLoginInProgress);
        }
        if (!isWxLoginInProgress) {
            wxLoginStartTime = System.currentTimeMillis();
            if (Env.isDebug() && MessageLog.isDebug()) {
                MessageLog.d(TAG, "start record time of patching wxlogin");
            }
        } else {
            long timeGap = System.currentTimeMillis() - wxLoginStartTime;
            if (Env.isDebug() && MessageLog.isDebug()) {
                MessageLog.d(TAG, "wxLoginStartTime=" + wxLoginStartTime + ", timeGap=" + timeGap);
            }
            if (timeGap > 5000L) {
                isWxLoginInProgress = false;
                if (Env.isDebug() && MessageLog.isDebug()) {
                    MessageLog.d(TAG, "isInProgress status timeout, force set false");
                }
            }
        }
    }

    /**
     * Picks the first step: a stored token goes straight to realLogin as type token, otherwise the
     * adapter token step runs; true means one of those started. It returns false with no network,
     * with no "im_cc" session and no stored token, with a null account, when "im_bc" is already
     * logged in, or under skip strategy 2.
     */
    public boolean performWxLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("performWxLogin.()Z", new Object[]{this})).booleanValue();
        }
        MessageLog.i(TAG, "start sso login, isWxLoginInProgress=" + isWxLoginInProgress);
        if (!NetworkUtil.isNetworkAvailable(Env.getApplication())) {
            MessageLog.e(TAG, "network error");
            return false;
        } else {
            String wxToken = getWxTokenLocal();
            // A missing "im_cc" session is tolerated only when a stored token exists; without the
            // adapter the check is skipped.
            if (loginStateAdapter != null && !loginStateAdapter.isLogin(TaoIdentifierProvider.getIdentifier(), "im_cc")) {
                if (TextUtils.isEmpty(wxToken)) {
                    MessageLog.e(TAG, "taobao is not logined and wxToken is empty");
                    return false;
                } else {
                    MessageLog.e(TAG, "taobao is not logined but wxToken is not empty");
                }
            }
            IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
            if (account != null && account.isLogin(TaoIdentifierProvider.getIdentifier(),"im_bc")) {
                MessageLog.e(TAG, "wx isLoginSuccess don't need login");
            } else if (account == null) {
                MessageLog.e(TAG, "account is null, identifier:" + TaoIdentifierProvider.getIdentifier());
            } else {
                String nick = account.nick();
                // An empty nick is only logged here; realLogin later refuses an empty userId and
                // returns false.
                if (TextUtils.isEmpty(nick)) {
                    MessageLog.e("WxLoginControl", "identifier:" + TaoIdentifierProvider.getIdentifier());
                }
                // Skip strategy 2 starts no step, so the method falls through to return false.
                if (WXUtils.getSkipStrategy() == 2) {
                    MessageLog.e(TAG, "server bind error");
                } else if (!TextUtils.isEmpty(wxToken)) {
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d(TAG, "get local wxToken, nick: " + nick + "wxToken " + wxToken);
                    }
                    int pwdType = WxConstant.WXPwdType.token.getValue();
                    // Marks this attempt as the stored-token step so a token failure falls back to
                    // getHavanaTokenAndLogin instead of ending the chain.
                    mCurrentWxPwdType = WxLoginPwdType.local_token_login;
                    // The result of realLogin is not consulted; true is returned once the step was
                    // handed off.
                    realLogin(nick, wxToken, pwdType);
                    return true;
                } else {
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d(TAG, "do not get local wxToken, nick: " + nick);
                    }
                    getHavanaTokenAndLogin();
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * getHavanaToken and login
     */
    public void getHavanaTokenAndLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getHavanaTokenAndLogin.()V", new Object[]{this});
            return;
        }
        if (Env.isDebug() && MessageLog.isDebug()) {
            MessageLog.d(TAG, "applyToken");
        }
        // Second step: the token arrives asynchronously through the callback, which logs in as
        // type havana_token; an AUTO_LOGIN_FAIL failure ends the chain, any other failure or a
        // thrown exception moves to getWxLoginTokenAndLogin. With a null adapter nothing is
        // requested and the flag stays set until the 5000 ms check clears it.
        isWxLoginInProgress = true;
        try {
            if (loginStateAdapter != null) {
                loginStateAdapter.applyToken(new CallBack1() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSucess(String token) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSucess.(Ljava/lang/String;)V", new Object[]{this, token});
                            return;
                        }
                        // for test
                        if (WangxinTestUtil.isHavanaTokenGetFailedTrigger()) {
                            // Test hook: routes to onFail with a code other than AUTO_LOGIN_FAIL,
                            // so the mtop token step runs next.
                            onFail("MsgCenterTestUtils", "isHavanaTokenGetFailedTrigger");
                            return;
                        }
                        // Test hook: a non-empty configured value replaces the received token
                        // before login.
                        if (!TextUtils.isEmpty(WangxinTestUtil.getHavanaTokenInvalidValue())) {
                            token = WangxinTestUtil.getHavanaTokenInvalidValue();
                        }
                        // for test end
                        mCurrentWxPwdType = WxLoginPwdType.havana_token_login;
                        // Numeric type value handed to realLogin and later mapped back to the enum
                        // in WxLoginThread.
                        int pwdType = WxConstant.WXPwdType.havana_token.getValue();
                        TLog.loge(TAG
                                , TaoIdentifierProvider.getIdentifier() + " get havanaToken success, pwdtype= " + pwdType);
                        AppMonitor.Alarm.commitSuccess("wangxin", "havanaTokenGet");
                        // The nick is read again from the account container at callback time, not
                        // captured when the request started.
                        realLogin(AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).nick(), token, pwdType);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errCode, errMsg});
                            return;
                        }

                        TLog.loge(TAG, "get havanaToken failed:" + errCode + "|" + errMsg);
                        // AUTO_LOGIN_FAIL stops here with an alarm; other codes record the failure
                        // without the general alarm and continue to the mtop step.
                        // performWxLoginFailed resets the flag before getWxLoginTokenAndLogin sets
                        // it again.
                        if ("AUTO_LOGIN_FAIL".equals(errCode)) {
                            performWxLoginFailed(-9994, WxConstant.WXPwdType.havana_token, true, ON_PUSH_LOGIN_NOPARAM, WxLoginPwdType.havana_token_get, errCode, errMsg);
                        } else {
                            performWxLoginFailed(-9994, WxConstant.WXPwdType.havana_token, false, -1, WxLoginPwdType.havana_token_get, errCode, errMsg);
                            getWxLoginTokenAndLogin();
                        }
                    }
                });
            }
        } catch (Exception exception) {
            TLog.loge(TAG, "get havanaToken Exception:" + exception.getMessage());
            AppMonitor.Alarm.commitFail("wangxin", "havanaTokenGet", "0", exception.getMessage());

            // The exception path skips performWxLoginFailed, so the flag set above stays true
            // while the mtop step runs.
            getWxLoginTokenAndLogin();
        }
    }

    /**
     * get WXLoginToken
     */
    public void getWxLoginTokenAndLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getWxLoginTokenAndLogin.()V", new Object[]{this});
            return;
        }
        // Third step: an mtop request whose response data carries a token, then realLogin as type
        // token; results arrive through the listener below.
        isWxLoginInProgress = true;
        TLog.logd(TAG, "login by wxtoken:");
        LoginWxSsoLoginRequest request = new LoginWxSsoLoginRequest();
        CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID())
                .registeListener(new IRemoteBaseListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(int requestId, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestId), mtopResponse, baseOutDo, o});
                            return;
                        }
                        try {
                            // A success with no output object is reported with no alarm and no
                            // step type, so no per-step alarm is raised either.
                            if (baseOutDo == null) {
                                performWxLoginFailed(-9991, null, false, -1, null, null, null);
                            } else {
                                // The cast relies on startRequest being given
                                // LoginWxSsoLoginResponse; any exception here, including a failed
                                // cast, lands in the catch and is reported like missing data.
                                LoginWxSsoLoginResponseData data = ((LoginWxSsoLoginResponse) baseOutDo).getData();
                                TLog.logd(TAG, "get wxloginToken");
                                TLog.loge(TAG, "get wxlogintoken :" + data);
                                if (data != null) {
                                    AppMonitor.Alarm.commitSuccess("wangxin", "wangxinTokenGet");
                                    // Only whether the token is empty is logged; its value is
                                    // masked.
                                    TLog.loge(TAG, "wx getWxLoginTokenAndLogin : token=" + (TextUtils.isEmpty(data.getToken()) ? "" : "******"));
                                    // Unlike local_token_login, this value makes a later token
                                    // failure in onFailed end the chain instead of falling back to
                                    // the adapter step.
                                    mCurrentWxPwdType = WxLoginPwdType.mtop_token_login;
                                    realLogin(AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).nick(), data.getToken(), WxConstant.WXPwdType.token.getValue());
                                } else {
                                    performWxLoginFailed(-9991, WxConstant.WXPwdType.token, true, ON_PUSH_LOGIN_NOPARAM, WxLoginPwdType.mtop_token_get, "0", "旺信wxtoken获取失败;");
                                }
                            }
                        } catch (Exception e) {
                            TLog.loge(TAG, "login by wxtoken error:" + e.getMessage());
                            performWxLoginFailed(-9991, WxConstant.WXPwdType.token, true, ON_PUSH_LOGIN_NOPARAM, WxLoginPwdType.mtop_token_get, "0", "旺信wxtoken获取失败;");
                            TLog.loge(TAG, "wx token login exception:", e);
                        }
                    }

                    @Override
                    public void onError(int requestId, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestId), mtopResponse, o});
                            return;
                        }
                        TLog.loge(TAG, "get wxloginToken err=" + requestId);
                        // The request id is reported as the error code, so it appears in the
                        // failure event and alarm.
                        performWxLoginFailed(requestId, WxConstant.WXPwdType.token, true, ON_PUSH_LOGIN_NOPARAM, WxLoginPwdType.mtop_token_get, "0", "旺信wxtoken获取失败;" + requestId);
                    }

                    @Override
                    public void onSystemError(int requestId, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestId), mtopResponse, o});
                            return;
                        }
                        TLog.logd(TAG, "get wxloginToken systemErr");
                        // System errors use the fixed code -9992, keeping them apart from onError,
                        // which reports the request id.
                        performWxLoginFailed(-9992, WxConstant.WXPwdType.token, true, ON_PUSH_LOGIN_NOPARAM, WxLoginPwdType.mtop_token_get, "0", "旺信wxtoken获取失败;" + requestId);
                        TLog.loge(TAG, "wx getwxtoken system error");
                    }
                }).setBizId(WangxinConstants.BIZ_ID).startRequest(LoginWxSsoLoginResponse.class);
        TLog.loge(TAG, "get wxtoken and login");
    }

    private String getWxTokenLocal() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getWxTokenLocal.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns an empty string without an account; otherwise the stored token for the account's
        // nick after AccountUtils adds its prefix.
        return AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()) == null ? "" :
                WXUtil.getWXToken(AccountUtils.addCnTaobaoPrefix(AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).nick()));
    }

    /**
     * Sets the flag, then hands the login to a background WxLoginThread and returns true. It
     * returns false for an empty userId, for skip strategy 2, and when the "im_cc" session is
     * invalid, in which case it asks the adapter to log in first.
     */
    public boolean realLogin(String userId, String pwd, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("realLogin.(Ljava/lang/String;Ljava/lang/String;I)Z", new Object[]{this, userId, pwd, new Integer(type)})).booleanValue();
        }
        // Set before the checks, so the false returns below leave the flag true until the 5000 ms
        // check or a later reset clears it.
        isWxLoginInProgress = true;
        if (TextUtils.isEmpty(userId) || WXUtils.getSkipStrategy() == 2) {
            MessageLog.e(TAG, "userId:" + userId + ", strategy:" + WXUtils.getSkipStrategy());
            return false;
        }

        if(Env.isDebug() && MessageLog.isDebug()){
            MessageLog.d(TAG, "login:userId=" + userId + ";type=" + type);
        }
        // The password is never logged; only whether it is empty.
        TLog.loge(TAG, "login: userId=" + userId + "|type=" + type + "|psw=" + (TextUtils.isEmpty(pwd) ? "" : "******"));
        if (loginStateAdapter != null && !loginStateAdapter.isLogin(TaoIdentifierProvider.getIdentifier(),"im_cc")) {
            TLog.loge(TAG, "taobao login session invalid");
            // Triggers the adapter's own login; this call does not retry the messaging login
            // afterwards.
            loginStateAdapter.login(true);
            return false;
        }
        TLog.loge(TAG, "start wxloginthread");
        // Runs off the calling thread; WxLoginThread.execute then serializes on mObject.
        Coordinator.doBackGroundTask(new WxLoginThread(userId, pwd, type));
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        // Read on every message, so changing the switch takes effect for the next queued message.
        String wangwangLoginDemote = ConfigCenterManager.getDownGradeConfig("isWangwangLoginDemote", "0");
        MessageLog.e(TAG, " wangwangLoginDemote is 默认值（0）:" + wangwangLoginDemote);
        if (msg.what == MSG_NETWORK_SUCCESS && NetworkUtil.isNetworkAvailable(Env.getApplication()) && wangwangLoginDemote.equals("0")) {
            // Removing other pending messages with the same code turns a burst of network changes
            // into one login.
            mSafeHandler.removeMessages(msg.what);
            WXUtils.wangxinUT("TaoBaoWangxinLogin_network_connetct");
            wxLogin();
            return true;
        } else if (msg.what == LOGIN_DELAY && NetworkUtil.isNetworkAvailable(Env.getApplication()) && wangwangLoginDemote.equals("0")) {
            mSafeHandler.removeMessages(msg.what);
            wxLogin();
            return true;
        }
        return false;
    }

    /**
     * Background task carrying one login request; execute builds loginParam, validates the
     * password for the type, posts the timeout and submits to the login service with a callback
     * that drives the fallback chain.
     */
    public class WxLoginThread extends BaseRunnable {
        public static transient volatile IpChange $ipChange;
        public String password;
        public String userId;
        public int type;

        public WxLoginThread(String userId, String password, int type) {
            this.userId = userId;
            this.password = password;
            this.type = type;
        }

        @Override
        public void execute() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                return;
            }
            TLog.loge(TAG, "start run");
            synchronized (mObject) {
                Properties args = new Properties();
                // The nick goes into the start event only; an empty nick is recorded as an empty
                // string.
                args.put("nick", TextUtils.isEmpty(AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).nick()) ? ""
                        : AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).nick());
                // A new object per run, so callbacks from an earlier submission read this newer
                // parameter set if they fire later.
                loginParam = new LoginParam();
                // The userId gets the same prefix used when reading the stored token.
                loginParam.setLoginUserId(AccountUtils.addCnTaobaoPrefix(userId));
                loginParam.setPassword(password);
                loginParam.setImVersion(SysUtil.getIMVersion());
                loginParam.setPwdType(WxConstant.WXPwdType.valueOf(type));
                if (Env.isDebug() && MessageLog.isDebug())
                    MessageLog.d(TAG, "login userId:" + userId);
                TLog.loge(TAG, "wx login type = " + type);
                WxConstant.WXPwdType pwdType = null;
                // A failed lookup leaves pwdType null; setLoginPwdType ignores null, so the
                // timeout runnable keeps the type from the previous run.
                try {
                    pwdType = WxConstant.WXPwdType.valueOf(type);
                } catch (Exception e) {
                    MessageLog.e(TAG, "pwd type value error:" + type);
                }
                ((LoginTimeoutRunnable) mLoginTimeoutRunnable).setLoginPwdType(pwdType);
                // Type token needs a password and otherwise reports failure -9993 with an alarm;
                // trust_token has no password check; havana_token and all other types return
                // quietly with the flag cleared when the password is empty.
                if (type == WxConstant.WXPwdType.token.getValue()) {
                    if (TextUtils.isEmpty(password)) {
                        // Passes mCurrentWxPwdType so the per-step alarm names the step that
                        // produced the empty token.
                        performWxLoginFailed(-9993, WxConstant.WXPwdType.token, true, ON_PUSH_LOGIN_NOPARAM, mCurrentWxPwdType, "", "");
                        TLog.loge(TAG, "password empty");
                        return;
                    }
                    args.put("loginType", "wxtoken");
                } else if (type == WxConstant.WXPwdType.trust_token.getValue()) {
                    MessageLog.e(TAG, "login by trusttoken:");
                    args.put("loginType", "trustToken");
                } else if (type == WxConstant.WXPwdType.havana_token.getValue()) {
                    if (TextUtils.isEmpty(password)) {
                        TLog.loge(TAG, "type havana_token, but havanatoken is empty");
                        isWxLoginInProgress = false;
                        return;
                    }
                    String token = password.toString();
                    if (MessageLog.isDebug()) {
                        MessageLog.d("wxloginthread", "use havanaToken login, token = " + token);
                    }
                    args.put("loginType", "havanaToken");
                } else {
                    if (TextUtils.isEmpty(password)) {
                        TLog.loge(TAG, "no match type, password is empty");
                        isWxLoginInProgress = false;
                        return;
                    } else {
                        args.put("loginType", "password");
                    }
                }

                try {
                    String process = ProcessUtil.getCurProcessName(Env.getApplication());
                    // The process name is added only when one was found.
                    if (!TextUtils.isEmpty(process)) {
                        args.put("process", process);
                    }
                    IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
                    // Records whether "im_bc" already reports a login when this attempt starts.
                    if (account != null && account.isLogin(TaoIdentifierProvider.getIdentifier(),"im_bc")) {
                        args.put("loginstatus", true);
                    } else {
                        args.put("loginstatus", false);
                    }
                    TBS.Ext.commitEvent("TaoBaoWangxinLogin_startLogin", args);
                    // Posted before the login call so even a callback that never arrives ends in
                    // LoginTimeoutRunnable after 120000 ms.
                    mSafeHandler.postDelayed(mLoginTimeoutRunnable, LOGIN_TIMEOUT);
                    MessageLog.e(TAG, "----start login impl----");
                    // The service instance is keyed by identifier and "im_bc"; its callbacks below
                    // decide success, fallback or logout.
                    WWLoginServiceManager.getInstance(TaoIdentifierProvider.getIdentifier(),"im_bc").login(loginParam, new ILoginCallBack() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(String arg0, String arg1) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, arg0, arg1});
                                return;
                            }
                            // Success clears the stored error code and turns off the fallback set
                            // by error -1001.
                            mLoginErrorCode = 0;
                            WXUtils.degrade2H5(false);
                            performWxLoginSucceed(arg0, arg1);
                            ILoginListener listener = GlobalContainer.getInstance().get(ILoginListener.class);
                            if (listener != null) {
                                listener.onLoginSuccess("00001", arg1);
                            }
                        }

                        @Override
                        public void onReLoginSuccess() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onReLoginSuccess.()V", new Object[]{this});
                                return;
                            }
                            mLoginErrorCode = 0;
                            WXUtils.degrade2H5(false);
                            // No ids come with a re-login; performWxLoginSucceed records them as
                            // empty strings and the listener gets the account's long nick.
                            performWxLoginSucceed(null, null);
                            ILoginListener listener = GlobalContainer.getInstance().get(ILoginListener.class);
                            if (listener != null) {
                                IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
                                MessageLog.e("GlobalListenerDispatch", "bc onReLoginSuccess");
                                listener.onLoginSuccess("00001", account.getLongNick());
                            }
                        }

                        @Override
                        public void onLoggingIn() {
                            // Has no body of its own; the progress state needs no change.
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onLoggingIn.()V", new Object[]{this});
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String s) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onFailed.(ILjava/lang/String;)V", new Object[]{this, new Integer(errorCode), s});
                                return;
                            }
                            mLoginErrorCode = errorCode;
                            WxConstant.WXPwdType pwdType = loginParam.getPwdType();
                            TLog.logd(TAG, "onFail: errorCode=" + errorCode + ", pwdType="
                                    + ((pwdType == null) ? "" : pwdType.getValue()));
                            if (errorCode == 7 || errorCode == 8 || errorCode == 3) {
                                performWxLoginFailed(errorCode, pwdType, true, ON_PUSH_LOGIN_FAIL, mCurrentWxPwdType, "", "");
                            } else if (null != pwdType) {
                                if (pwdType.equals(WxConstant.WXPwdType.havana_token)) {
                                    performWxLoginFailed(errorCode, pwdType, false, -1, mCurrentWxPwdType, "", "");
                                    TLog.logd(TAG, "havana_token login fail,use wxtoken login");
                                    getWxLoginTokenAndLogin();
                                } else if (pwdType.equals(WxConstant.WXPwdType.token)) {
                                    if (mCurrentWxPwdType.equals(WxLoginPwdType.local_token_login)) {
                                        performWxLoginFailed(errorCode, pwdType, false, -1, mCurrentWxPwdType, "", "");
                                        getHavanaTokenAndLogin();
                                    } else {
                                        /**
                                         * wx登录失败
                                         */
                                        performWxLoginFailed(errorCode, pwdType, true, ON_PUSH_LOGIN_FAIL, mCurrentWxPwdType, "", "");
                                    }
                                } else {
                                    // For any other type nothing is reset here, so the flag waits
                                    // for the 5000 ms check in wxLogin.
                                    TLog.logd(TAG, "login failed: pwdType=" + pwdType.getValue());
                                }
                            }

                            // Checked after the branching, so -1001 switches on the fallback
                            // whichever path ran above.
                            if (errorCode == -1001) {
                                WXUtils.degrade2H5(true);
                            }

                            // Every failure reaches the listener, including ones that started a
                            // fallback step above.
                            ILoginListener listener = GlobalContainer.getInstance().get(ILoginListener.class);
                            if (listener != null) {
                                listener.onLoginFailed("00003", AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).getLongNick(), s);
                            }
                        }

                        @Override
                        public void onKickOff(int result, String arg1, String arg2) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onKickOff.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(result), arg1, arg2});
                                return;
                            }
                            // Logs out of the login service before telling the listener about the
                            // kick.
                            logout();

                            if (Env.isDebug() && MessageLog.isDebug()) {
                                MessageLog.d(TAG, "被踢下线 ：arg1:" + arg1 + " arg1:" + arg2);
                            }

                            ILoginListener listener = GlobalContainer.getInstance().get(ILoginListener.class);
                            if (listener != null) {
                                IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
                                MessageLog.e("GlobalListenerDispatch", "bc onKickOff");
                                listener.onKickOff("00009", account.getLongNick());
                            }
                        }

                        @Override
                        public void onLogout() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onLogout.()V", new Object[]{this});
                                return;
                            }
                            TLog.logd(TAG, "onLogout");
                        }

                        @Override
                        public void onOtherPlatformLoginStatusChange(List<LogonInfo> arg0) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onOtherPlatformLoginStatusChange.(Ljava/util/List;)V", new Object[]{this, arg0});
                                return;
                            }
                            if (arg0 != null) {
                                Iterator<LogonInfo> iterator = arg0.iterator();
                                while (iterator.hasNext()) {
                                    LogonInfo logonInfo = iterator.next();
                                    byte appId = logonInfo.getAppId();
                                    byte devType = logonInfo.getDevType();
                                    byte status = logonInfo.getStatus();
                                    if (appId == 6 && devType == 0) {
                                        pcOnLine = status == WxConstant.WXOnLineState.online.getValue();
                                        break;
                                    }
                                }
                            }

                        }
                    });

                } catch (Exception exception) {
                    // A failure before or inside the login call cancels the timeout and clears the
                    // flag, but reports no failure event and leaves mCurrentWxPwdType unchanged.
                    mSafeHandler.removeCallbacks(mLoginTimeoutRunnable);
                    MessageLog.e(TAG, "login faie:" + exception.getMessage());
                    isWxLoginInProgress = false;
                }
            }
        }
    }

    /**
     * Cancels any still-pending timeout, raises the timeout alarm and logs out; it leaves the flag
     * and step type alone, so callers can start the next step right after.
     */
    public void performWxLoginTimeout(WxConstant.WXPwdType loginType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("performWxLoginTimeout.(Lcom/alibaba/mobileim/common/WxConstant$WXPwdType;)V", new Object[]{this, loginType});
            return;
        }
        mSafeHandler.removeCallbacks(mLoginTimeoutRunnable);
        AppMonitor.Alarm.commitFail("wangxin", "wx_login", "timeout", "旺信登录超时");
        if (Env.isDebug() && MessageLog.isDebug()) {
            MessageLog.d(TAG, "login timeout");
        }
        if (null != loginType)
            TLog.loge(TAG, "login timeout, logout, pwdTypeValue = " + loginType.getValue());

        logout();
    }

    public void logout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("logout.()V", new Object[]{this});
        } else {
            // Ends the "im_bc" session for the current identifier.
            WWLoginServiceManager.getInstance(TaoIdentifierProvider.getIdentifier(),"im_bc").logout();
        }
    }

    /**
     * Records the failure event, raises the general alarm when isAlarm is set and one per-step
     * alarm chosen by pwdType, clears the stored token and nick preferences, then resets state.
     * Example: code 7 on a local_token_login gives a wx_login alarm with "7" and a
     * wangxinTokenLogin alarm.
     */
    public void performWxLoginFailed(int errorCode, WxConstant.WXPwdType loginType, boolean isAlarm, int msgFlag, WxLoginPwdType pwdType, String monitorCode, String monitorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("performWxLoginFailed.(ILcom/alibaba/mobileim/common/WxConstant$WXPwdType;ZILcom/taobao/message/login/WxLoginPwdType;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(errorCode), loginType, new Boolean(isAlarm), new Integer(msgFlag), pwdType, monitorCode, monitorMsg});
            return;
        }
        try {
            Properties args = new Properties();
            args.put("errorCode", errorCode);
            // Reads the account without a guard; an exception here skips the remaining reporting
            // but the finally block still resets state.
            args.put("nick",  TextUtils.isEmpty(AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).nick()) ? ""
                    : AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).nick());
            TBS.Ext.commitEvent("TaoBaoWangxinLogin_fail", args);
            if (isAlarm) {
                AppMonitor.Alarm.commitFail("wangxin", "wx_login", String.valueOf(errorCode), "旺信登录失败");
            }
            if (pwdType != null) {
                if (pwdType.equals(WxLoginPwdType.havana_token_login)) {
                    AppMonitor.Alarm.commitFail("wangxin", "havanaTokenLogin", String.valueOf(errorCode), "havanaToken登录失败");
                } else if (pwdType.equals(WxLoginPwdType.local_token_login) || pwdType.equals(WxLoginPwdType.mtop_token_login)) {
                    AppMonitor.Alarm.commitFail("wangxin", "wangxinTokenLogin", String.valueOf(errorCode), "旺信token登录失败");
                } else if (pwdType.equals(WxLoginPwdType.havana_token_get)) {
                    // Token-fetch steps report the monitor code and message supplied by the caller
                    // instead of the numeric error code.
                    AppMonitor.Alarm.commitFail("wangxin", "havanaTokenGet", monitorCode, monitorMsg);
                } else if (pwdType.equals(WxLoginPwdType.mtop_token_get)) {
                    AppMonitor.Alarm.commitFail("wangxin", "wangxinTokenGet", monitorCode, monitorMsg);
                } else {
                    AppMonitor.Alarm.commitFail("wangxin", "otherLogin", String.valueOf(errorCode), "其它登录方式失败");
                }
            }
            TLog.loge(TAG, "wx login failed : " + args);
            if (Env.isDebug() && MessageLog.isDebug())  {
                MessageLog.d(TAG, "wx login fail code:" + errorCode);
            }
            SharedPreferencesUtil.clearSharedPreferencesByCommit(WXTOKEN);
            SharedPreferencesUtil.clearSharedPreferencesByCommit(WXNICK);
        } catch (Exception e) {
            MessageLog.e(TAG, "performWxLoginFailed exception");
            e.printStackTrace();
        } finally {
            // Runs before the checks below, so the 261 retry through realLogin can set the flag
            // again and a following fallback step starts from a clean state.
            resetWxLoginStatus();
        }
        if (errorCode == LOGIN_FAIL_OTHER_ALREADY_LOGIN) {
            TLog.loge(TAG, "wx login failed other already login, nick=" + Login.getNick());
            if (!TextUtils.isEmpty(Login.getNick())) {
                // Retries with the session nick and the ssoToken type; with a null password the
                // attempt continues only if that type is not refused by the password checks in
                // WxLoginThread.
                realLogin(Login.getNick(), null, WxConstant.WXPwdType.ssoToken.getValue());
            }
        } else if (WXUtils.needLogout(errorCode)) {
            TLog.loge(TAG, "needlogout code=" + errorCode);
            logout();
        }
    }

    private void resetWxLoginStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resetWxLoginStatus.()V", new Object[]{this});
            return;
        }
        // Cancels the timeout, clears the single-flight flag and forgets the step, so the next
        // wxLogin starts from the stored-token step.
        if (mSafeHandler != null && mLoginTimeoutRunnable != null)
            mSafeHandler.removeCallbacks(mLoginTimeoutRunnable);
        isWxLoginInProgress = false;
        mCurrentWxPwdType = WxLoginPwdType.default_type;
    }

    /**
     * Records the success event, cancels the timeout, raises the general success alarm and one
     * per-type alarm from loginParam, then resets state in finally even if reporting throws.
     * Example: a havana_token login raises wx_login and havanaTokenLogin successes.
     */
    public void performWxLoginSucceed(String userId, String userName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("performWxLoginSucceed.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userId, userName});
            return;
        }
        try {
            Properties args = new Properties();
            // Null values from the re-login path are stored as empty strings because Properties
            // refuses null values.
            if (userName == null) {
                userName = "";
            }
            if (userId == null) {
                userId = "";
            }
            args.put("userId", userId);
            args.put("nick", userName);
            IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
            if (account != null) {
                args.put("loginstatus", account.isLogin(TaoIdentifierProvider.getIdentifier(),"im_bc"));
            } else {
                args.put("loginstatus", false);
            }
            TBS.Ext.commitEvent("TaoBaoWangxinLogin_success", args);
            TLog.loge(TAG, "wx login success " + args.toString());
            if (Env.isDebug() && MessageLog.isDebug()) {
                MessageLog.d(TAG, "wx login success");
            }
            mSafeHandler.removeCallbacks(mLoginTimeoutRunnable);
            AppMonitor.Alarm.commitSuccess("wangxin", "wx_login");
            if (loginParam != null) {
                if (loginParam.getPwdType().getValue() == WxConstant.WXPwdType.havana_token.getValue()) {
                    AppMonitor.Alarm.commitSuccess("wangxin", "havanaTokenLogin");
                } else if (loginParam.getPwdType().getValue() == WxConstant.WXPwdType.token.getValue()) {
                    AppMonitor.Alarm.commitSuccess("wangxin", "wangxinTokenLogin");
                } else {
                    AppMonitor.Alarm.commitSuccess("wangxin", "otherLogin");
                }
            }
        } catch (Exception e) {
            MessageLog.e(TAG, "performWxLoginSucceed exception");
            e.printStackTrace();
        } finally {
            resetWxLoginStatus();
        }
    }

    /**
     * Posts MSG_NETWORK_SUCCESS 5000 ms later only when the network is up and its type differs
     * from the last type seen while up; the first broadcast only records the type. Example: wifi
     * then mobile posts, mobile then mobile does not, and wifi, off, wifi does not, since the type
     * is not updated while off.
     */
    private BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                Application application = Env.getApplication();
                if (NetworkUtil.isNetworkAvailable(application)) {
                    String networkType = NetworkUtil.getNetworkType(application);
                    if (mNetWorkType != null && !mNetWorkType.equals(networkType)) {
                        // Recreates the handler with the same looper and callback if it has been
                        // cleared.
                        if (mSafeHandler == null) {
                            mSafeHandler = new Handler(Looper.getMainLooper(), WxLoginControl.this);
                        }
                        mSafeHandler.sendEmptyMessageDelayed(MSG_NETWORK_SUCCESS, 5000L);
                    }
                    mNetWorkType = networkType;
                }
            }
        }
    };

    /**
     * Runs on the main looper after LOGIN_TIMEOUT; pwdTypeValue starts at -1 until set. If "im_bc"
     * reports a login it only clears the flag; otherwise havana_token falls back to the mtop step,
     * token from local_token_login to the adapter step, other token attempts just time out, and
     * other or unknown types do nothing.
     */
    public class LoginTimeoutRunnable implements Runnable {
        public static transient volatile IpChange $ipChange;

        private int pwdTypeValue = -1;

        public void setLoginPwdType(WxConstant.WXPwdType pwdType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setLoginPwdType.(Lcom/alibaba/mobileim/common/WxConstant$WXPwdType;)V", new Object[]{this, pwdType});
            } else if (null != pwdType) {
                // A null type is ignored, leaving the value from the previous run.
                this.pwdTypeValue = pwdType.getValue();
            }
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            TLog.loge(TAG, "start run");
            IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
            if (account != null
                    && account.isLogin(TaoIdentifierProvider.getIdentifier(),"im_bc")) {
                TLog.loge(TAG, "login success no need timeout");
                isWxLoginInProgress = false;
            } else {
                WxConstant.WXPwdType pwdType = null;
                try {
                    // Converts the stored value back; -1 when never set, and any lookup exception
                    // leaves pwdType null so nothing below runs.
                    pwdType = WxConstant.WXPwdType.valueOf(pwdTypeValue);
                } catch (Exception e) {
                    MessageLog.e(TAG, "pwdType value error:" + pwdTypeValue);
                }
                if (pwdType != null) {
                    if (pwdType.equals(WxConstant.WXPwdType.havana_token)) {
                        performWxLoginTimeout(pwdType);
                        getWxLoginTokenAndLogin();
                    } else if (pwdType.equals(WxConstant.WXPwdType.token)) {
                        if (mCurrentWxPwdType.equals(WxLoginPwdType.local_token_login)) {
                            performWxLoginTimeout(pwdType);
                            getHavanaTokenAndLogin();
                        } else {
                            // Only the stored-token step has a fallback on timeout; a token from
                            // the mtop step ends here with a logout.
                            performWxLoginTimeout(pwdType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the code from the last onFailed, or 0 after a success or before any failure.
     */
    public int getLoginErrorCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLoginErrorCode.()I", new Object[]{this})).intValue();
        }
        return mLoginErrorCode;
    }
}
