/*
 * Bridges one account's login session from the native LoginService into this module's event stream
 * and keeps the session state as a string code in loginStatus. The constructor sets up the
 * LoginMgr for the parent/identifier pair, registers this object as the service's event listener
 * and adds an ACCS connection callback. login() arms a delayed timeout task on the UI handler,
 * then asks the service to log in. Results arrive later through onNetStatusChanged,
 * onGetAuthCodeFailed or onKickout, which update loginStatus and raise events through onEvent.
 * When the timeout task fires, it reads loginStatus to decide whether to record success or a
 * timeout.
 */
package com.taobao.message.launcher.login;

import android.os.SystemClock;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.base.TaoBaseService.ConnectInfo;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.datasdk.facade.dataCompose.callbackhandle.MessageSlSReportHelper;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.AccsCallBack;
import com.taobao.message.kit.util.AccsCallbackManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.messagesdkwrapper.messagesdk.login.LoginMgr;
import com.taobao.messagesdkwrapper.messagesdk.login.LoginService;
import com.taobao.messagesdkwrapper.messagesdk.model.ICallbackResultCode;
import com.taobao.messagesdkwrapper.messagesdk.model.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.media.LoginParamsBuilder;

public class BcPaasLoginServiceImpl extends BaseLoginServiceImpl implements LoginService.EventListener {
    private static final String TAG = "BcPaasLogin";
    private LoginService mLoginService;
    /**
     * Config key for the login timeout in milliseconds, read by startCheckLoginTimeOut; "6000" is
     * used when no value is configured.
     */
    private final String KEY_PAAS_LOGIN_TIME_OUT = "paas_login_time_out_time";
    /**
     * Uptime captured when login() reaches the service; onNetStatusChanged subtracts it when
     * status 4 arrives, to measure how long login took.
     */
    private long startLoginTime;
    /**
     * Set after the first duration report and never reset, so later reconnections on the same
     * instance report no further login times.
     */
    private boolean isReportLoginTime = false;

    public BcPaasLoginServiceImpl(String parentId, String mIdentifier) {
        super(parentId, mIdentifier);
        // The manager is initialised before its login service is fetched and this object is
        // registered as a listener, so the service's status callbacks reach the overrides below.
        LoginMgr.getInstance(parentId, mIdentifier).initLoginMgr(null);
        mLoginService = LoginMgr.getInstance(parentId, mIdentifier).getLoginService();
        mLoginService.addEventListener(this);
        AccsCallbackManager.getInstance().addAccsCallBack(new AccsCallBack() {
            @Override
            public void onConnectChange(ConnectInfo connectInfo) {
                if (connectInfo == null) {
                    return;
                }
                // ACCS dropped while offline: cancel the pending timeout task
                if (!connectInfo.connected && !NetworkUtil.isNetworkAvailable()) {
                    MessageLog.e(TAG, " remove  mTimeOutRunnable " + mIdentifier);
                    // Removing the callback cancels the pending timeout and also unregisters this
                    // listener, so only the first offline drop is handled.
                    UIHandler.removeCallbacks(mTimeOutRunnable);
                    AccsCallbackManager.getInstance().removeCallBack(this);
                }
            }
        });
    }

    @Override
    public void login(final ILoginCallBack callBack) {
        MessageLog.e(TAG, " triggle login  : " + mIdentifier);
        long userId = AccountContainer.getInstance().getAccount(mIdentifier).getUserId();
        // The placeholder identity never logs in, and in that case the callback is never invoked.
        if (TextUtils.equals(mIdentifier, "default_identity_no_login")) {
            return;
        }
        if (TextUtils.equals(loginStatus, "00001")) {
            //防止重复login
            if (callBack != null) {
                // Already logged in: success is reported at once with the current userId, without
                // contacting the service.
                callBack.onLoginSuccess(userId);
            }
            return;
        }
        // The timer is armed before the request, but only while the status is still the initial
        // "-00001". A retry after a failure ("00003") therefore runs without a timeout.
        startCheckLoginTimeOut();
        startLoginTime  = SystemClock.uptimeMillis();
        // callBack is not handed to the service. The outcome reaches listeners only as events from
        // onNetStatusChanged, onGetAuthCodeFailed or onKickout.
        mLoginService.login(new LoginParamsBuilder(String.valueOf(userId))
                .build(null)
        );
    }

    @Override
    public void logout(final ILogoutCallBack callBack) {
        MessageLog.e(TAG, " start logout : " + mIdentifier);
        long userId = AccountContainer.getInstance().getAccount(mIdentifier).getUserId();

        mLoginService.logout(new LoginParamsBuilder(String.valueOf(userId))
                .build(null), new ICallbackResultCode<Void>() {
            @Override
            public void run(ResultCode resultCode, Void aVoid) {
                // A null result counts as failure. The passthrough code and message go to the
                // caller, while the numeric errorCode goes to the SLS report ("null" when there is
                // no result).
                if (resultCode == null || !resultCode.isOK()) {
                    if (callBack != null) {
                        callBack.onLogoutError(resultCode != null ? resultCode.passthroughErrorCode : null, resultCode != null ? resultCode.passthroughError : null);
                    }
                    MessageSlSReportHelper.loginSlsReport(resultCode != null ? resultCode.errorCode + "" : "null", resultCode != null ? resultCode.passthroughError : null, "logout");
                    printLog(resultCode, "logout");
                    return;
                }
                MessageLog.e(TAG, " bc logout success : " + mIdentifier);
                if (callBack != null) {
                    callBack.onLogoutSuccess(userId);
                }
                // The status changes only on success; a failed logout leaves the previous status
                // unchanged.
                loginStatus = "000011";
                postLogoutEvent();
            }
        });
    }

    @Override
    public void onNetStatusChanged(int netStatus) {
        MessageLog.e(TAG, " onNetStatusChanged  : " + netStatus + " -->" + mIdentifier);
        // Status 4 maps to "00001", the code that isLogin, the duplicate-login guard and the
        // timeout task all check.
        if (netStatus == 4) {
            loginStatus = "00001";
            postLoginSuccessEvent();
            MessageLog.e(TAG, " post end loginSuccess " + netStatus + " -->" + mIdentifier);
            //上报登陆使用时间
            if (!isReportLoginTime) {
                commitLoginUseTime(SystemClock.uptimeMillis() - startLoginTime);
                isReportLoginTime = true;
            }
        } else if (netStatus == 3) {
            loginStatus = "000010";
            postLoginIngEvent();
        } else {
            // Any other status is passed through as its decimal string, both as the status and as
            // the event name; for example, 2 becomes "2".
            loginStatus = netStatus + "";
            postConnectEvent(netStatus + "");
        }
    }

    @Override
    public void onGetAuthCodeFailed(int code, String reason) {
        // reason is parsed as JSON. Only errCode "1000" marks the login as failed; other codes are
        // only reported. Parse errors are swallowed, and the SLS report below still runs.
        if (!TextUtils.isEmpty(reason)) {
            try {
                JSONObject jsonObject = new JSONObject(reason);
                String errCode = jsonObject.optString("errCode");
                String tips = jsonObject.optString("tips");
                MessageLog.e(TAG, tips);
                if (TextUtils.equals(errCode, "1000")) {
                    IAccount account = AccountContainer.getInstance().getAccount(mIdentifier);
                    if (account != null) {
                        // The error is stored on the account's ext map; postLoginSuccessEvent
                        // removes both keys on the next successful login.
                        account.getExtMap().put("loginErrorCode", "1000");
                        account.getExtMap().put("loginErrorMsg", tips);
                    }

                    loginStatus = "00003";
                    postLoginFailedEvent(new ErrorInfo(code + "", reason));
                    // Cancelling the timer keeps a timeout event from following the failure event.
                    UIHandler.removeCallbacks(mTimeOutRunnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MessageSlSReportHelper.loginSlsReport(code + "", reason, "AuthCodeFailed");
        MessageLog.e(TAG, " onGetAuthCodeFailed  error: " + code + " " + reason);
    }


    @Override
    public void onKickout(String reason) {
        MessageLog.e(TAG, " onKickout : " + mIdentifier + " " + reason);
        // "00009" is the code isKickOff checks. The pending timeout task is not cancelled here.
        loginStatus = "00009";
        String userId = AccountContainer.getInstance().getAccount(mIdentifier).getUserId() + "";
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("errorInfo", new ErrorInfo(-10003 + "", reason));
        onEvent("00009", params);
        MessageSlSReportHelper.loginSlsReport("-10003", reason, "kickOut");
    }

    @Override
    public void onDeviceStatus(int deviceType, int statusCode, int sourceType, Long timeStampSec) {
        MessageLog.e(TAG, " impaas onDeviceStatus : " + mIdentifier + " " + deviceType + " " + statusCode + " " + sourceType + " " + timeStampSec);
    }


    @Override
    public boolean isLogin() {
        return TextUtils.equals(loginStatus, "00001");
    }

    @Override
    public boolean isKickOff() {
        return TextUtils.equals(loginStatus, "00009");
    }

    private void printLog(final ResultCode resultCode, String tag) {
        if (resultCode == null) {
            MessageLog.e(TAG, tag + " error: : " + resultCode);
        } else {
            MessageLog.e(TAG, tag + "  error: : " + resultCode.passthroughErrorCode + " " + resultCode.passthroughError);
        }
    }

    private void postLoginIngEvent() {
        String userId = AccountContainer.getInstance().getAccount(mIdentifier).getUserId() + "";
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        onEvent("000010", params);
    }

    private void postLoginSuccessEvent() {
        MessageLog.e(TAG, " postLoginSuccessEvent --> " + mIdentifier + " loginSuccess");
        IAccount account = AccountContainer.getInstance().getAccount(mIdentifier);
        // Clears the error left by onGetAuthCodeFailed, so a successful login carries no stale
        // failure details.
        if (account.getExtMap().containsKey("loginErrorCode")) {
            account.getExtMap().remove("loginErrorCode");
            account.getExtMap().remove("loginErrorMsg");
        }
        String userId = account.getUserId() + "";
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        onEvent("00001", params);
    }


    private void postLoginFailedEvent(ErrorInfo errorInfo) {
        String userId = AccountContainer.getInstance().getAccount(mIdentifier).getUserId() + "";
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("errorInfo", errorInfo);
        onEvent("00003", params);
    }

    private void postConnectEvent(String nativeStatus) {
        String userId = AccountContainer.getInstance().getAccount(mIdentifier).getUserId() + "";
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        onEvent(nativeStatus, params);
    }

    private void postLogoutEvent() {
        String userId = AccountContainer.getInstance().getAccount(mIdentifier).getUserId() + "";
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        onEvent("000011", params);
    }


    public String getLoginStatus() {
        return loginStatus;
    }

    /**
     * "-00001" is the initial status and the only one under which startCheckLoginTimeOut arms the
     * timer.
     */
    private String loginStatus = "-00001";

    /**
     * 开始判断login超时
     */
    private void startCheckLoginTimeOut() {
        // The timer is armed only when a login result can be expected: initial status, network
        // available, app in the foreground and ACCS connected.
        if (TextUtils.equals(loginStatus, "-00001") && NetworkUtil.isNetworkAvailable() && !Env.isAppBackground() && isAccsConnected()) {
            // Removing first prevents two pending timeouts when login() is called twice before a
            // result.
            UIHandler.removeCallbacks(mTimeOutRunnable);
            String timeoutStr = ConfigCenterManager.getDataConfig(KEY_PAAS_LOGIN_TIME_OUT, "6000");
            long timeout = 6000;
            try {
                // A non-numeric config value keeps the 6000 ms default; for example, "8000" delays
                // the check by 8 s.
                timeout = Long.parseLong(timeoutStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            UIHandler.postDelayed(mTimeOutRunnable, timeout);
        }
    }

    private boolean isAccsConnected() {
        // Throwable is caught so that any failure reaching the ACCS client reads as disconnected
        // rather than escaping to callers.
        try {
            return ACCSClient.getAccsClient().isAccsConnected();
        } catch (Throwable e) {
            e.printStackTrace();
            MessageLog.e(TAG, "isAccsConnected  error " + e);
            return false;
        }
    }

    private Runnable mTimeOutRunnable = new Runnable() {
        private String MODULE = "bcLogin";
        private String monitorPoint = "loginPoint";

        @Override
        public void run() {
            // If login succeeded before the timer fired, the monitor point is recorded as a
            // success instead.
            if (TextUtils.equals(loginStatus, "00001")) {
                ConfigManager.getInstance().getMonitorAdapter().commitSuccess(MODULE, monitorPoint);
                return;
            }

            // The timeout raises a "000012" event but leaves loginStatus as it is.
            postConnectEvent("000012");
            ConfigManager.getInstance().getMonitorAdapter().commitFail(MODULE, monitorPoint, "-1", "loginTimeOut");
            // The timeout is sent to SLS only when the environment looked healthy at firing time;
            // otherwise it is only logged.
            if (NetworkUtil.isNetworkAvailable() && !Env.isAppBackground() && BcPaasLoginServiceImpl.this.isAccsConnected()) {
                MessageSlSReportHelper.loginSlsReport("-10001", "login timeout net is ok ", "login ");
                MessageLog.e(TAG, "login timeout ");
            } else {
                MessageLog.e(TAG, "login timeout return ");
            }

        }
    };

    /**
     * The BC/login measure set is registered on every call before committing. Only useTime is
     * filled, and the dimension list and dimension values are empty.
     */
    private static void commitLoginUseTime(long userTime) {
        try {
            Map<String, Double> on_line_dpd = new HashMap<>();
            ArrayList<String> on_line_dimension = new ArrayList<>();
            ArrayList<String> on_line_mesure = new ArrayList<>();
            on_line_mesure.add("useTime");
            on_line_mesure.add("application_time");
            MsgMonitor.register("BC", "login", on_line_dimension, on_line_mesure);
            on_line_dpd.put("useTime", (double) userTime);
            MsgMonitor.commitStat("BC", "login", new HashMap<String, String>(), on_line_dpd);
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "commitLoginUseTime error  " + Log.getStackTraceString(e));
        }
    }

}
