/*
 * Wraps the login SDK as one shared instance that sets up sign-in, starts it and tracks the user's
 * standing. init() picks the SDK environment from the package env, installs the custom login
 * fragments, starts the SDK, warms up number auth on a background thread, registers receivers in
 * the main process and starts a non-password auto-login. Every login overload funnels into
 * loginInternal, which either opens the login UI at once or, within 10 s of the first init(),
 * posts it 2.5 s later on a main-thread handler so that a login broadcast arriving meanwhile
 * cancels it. The login receiver settles the stored ActionCallbacks, fetches user info and reports
 * the first login. securityStatus, set through setSecurityStatus and set to -1 on logout, drives
 * the forbidden checks, and a user-id white list overrides them.
 */
package com.taobao.homeai.beans.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.coordinator.CoordinatorWrapper;
import com.ali.user.mobile.login.ui.CustomUserSMSLoginVerficationFragment;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.LoginInitCallback;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.homeai.fragment.CustomOneKeyLoginFragment;
import com.taobao.homeai.fragment.CustomRecommendLoginFragment;
import com.taobao.homeai.fragment.LoginCustomFragment;
import com.taobao.homeai.fragment.LoginMobileFragment;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.IHomeCommonOrangeUtil;
import com.taobao.homeai.utils.IdentityVerify;
import com.taobao.homeai.utils.LoginHelper;
import com.taobao.homeai.utils.ProcessNameHelper;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.login.InternalTokenCallback;
import com.taobao.login4android.scan.QrScanActivity;
import com.taobao.login4android.session.SessionManager;
import com.taobao.tao.log.TLog;

import java.util.HashMap;
import java.util.Map;

import app.media.ActionCallbacks;
import app.media.StateHub;
import app.media.StateUpdateListener;

public class IHomeLogin {

    /*  $ipChange is for Instant Run. DO NOT use or modify it or its initialization. Take care on 'singleton'.　 */
 public transient static volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    private static String logTag = "IHomeLogin";
    /**
     * Built once per instance at construction; loginSecondPage navigates here for password login.
     */
    private final String loginUrl = AppConfig.buildUrl("/login");
    private boolean ready;
    private String cachedUserName;
    private String pendingToken;
    /**
     * Callbacks of the login attempt in progress. Each login entry replaces it, and the receiver
     * sets it back to null after delivering start, stop or reset, except for the stop sent after a
     * failed user-info fetch, which leaves it in place.
     */
    private ActionCallbacks callback = null;
    public boolean enabled = false;
    public static final String IHOME_LOGIN_SUCCESS_ACTION = "ihome.login.success.action";
    public static final String IHOME_LOGIN_FAIL_ACTION = "ihome.login.fail.action";
    /**
     * Time of the first init() call in milliseconds; nothing shown updates it afterwards, so
     * loginInternal's 10-second window counts from that first init().
     */
    static private long lastLoginTime = 0;
    public static String CONTEXT_KEY = "context";
    public static String updateForbidStatusAction = "updateUserForbidStatus";
    public static String userInfoSuccessAction = "GET_IHOME_USER_INFO_SUCCESS";
    public static boolean initialFlag = false;
    private static String userForbidStatusKey = "userForbidStatus";
    /**
     * Copied from the singleCallback argument; when true, the success broadcast holds the callback
     * back until user info has been fetched.
     */
    private boolean silentLogin = false;//default false

    /**
     * Null or empty means getAvatarUrl fills in a default on its next call.
     */
    private String avatarUrl;

    /**
     * Holds the single shared instance, which is created when this holder class is first used.
     */
    public static class InstanceHolder {
        public transient static volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

        private static IHomeLogin instance = new IHomeLogin();

        public static IHomeLogin get() {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
             if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                return (IHomeLogin) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/beans/impl/IHomeLogin;", new Object[]{});
            }
            

            return instance;
        }
    }

    public IHomeLogin() {
    }

    public static IHomeLogin getInstance() {
        // As in every method here, a non-null $ipChange receives the call and its result is
        // returned instead of running the body below.
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
         if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (IHomeLogin) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/beans/impl/IHomeLogin;", new Object[]{});
        }
        

        return InstanceHolder.get();
    }

    /**
     * Returns true even when Login.init throws, because that failure is only logged and the
     * remaining steps still run.
     */
    public boolean init() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }

        long tmp = System.currentTimeMillis();
        // Only the first init() sets lastLoginTime; a later call keeps the earlier timestamp.
        if (lastLoginTime <= 0) {
            lastLoginTime = tmp;
        }

        //登录默认环境是线上环境。
        LoginEnvType securityEnv = LoginEnvType.ONLINE;
        AppPackageInfo.Env env = AppPackageInfo.getEnv();
        // Maps the package env to an SDK environment: PRODUCT gives ONLINE, STAGE gives PRE, TEST
        // and TEST_2 give DEV, and any other value falls back to ONLINE, so the ONLINE assigned
        // just above is always replaced.
        securityEnv = env == AppPackageInfo.Env.PRODUCT ? LoginEnvType.ONLINE : (env ==
                AppPackageInfo.Env.STAGE ? LoginEnvType.PRE : ((env == AppPackageInfo.Env.TEST
                || env == AppPackageInfo.Env.TEST_2) ? LoginEnvType.DEV : LoginEnvType.ONLINE));

        //登录sdk初始化
        LoginApprearanceExtensions loginApprearanceExtensions =
                new LoginApprearanceExtensions() {

                    // Fixed answers to the SDK's appearance queries: a toolbar and the country
                    // module are shown, while the back button, help and register entry are not.
                    @Override
                    public boolean isNeedToolbar() {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                         if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                            return ((Boolean) ipChange.ipc$dispatch("isNeedToolbar.()Z", new
                                    Object[]{this})).booleanValue();
                        }
                        
                        return true;
                    }

                    @Override
                    public boolean needLoginBackButton() {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                         if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                            return ((Boolean) ipChange.ipc$dispatch("needLoginBackButton.()Z", new
                                    Object[]{this})).booleanValue();
                        }
                        
                        return false;
                    }

                    @Override
                    public boolean needCountryModule() {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                         if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                            return ((Boolean) ipChange.ipc$dispatch("needCountryModule.()Z", new
                                    Object[]{this})).booleanValue();
                        }
                        

                        return true;
                    }

                    @Override
                    public boolean needHelp() {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                         if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                            return ((Boolean) ipChange.ipc$dispatch("needHelp.()Z", new Object[]{this}))
                                    .booleanValue();
                        }
                        

                        return false;
                    }

                    @Override
                    public boolean needRegister() {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                         if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                            return ((Boolean) ipChange.ipc$dispatch("needRegister.()Z", new Object[]{this}))
                                    .booleanValue();
                        }
                        
                        return false;
                    }
                };

        //自定义快捷登录面板
        loginApprearanceExtensions.setFullyCustomizeLoginFragment
                (LoginCustomFragment.class
                );
        //自定义手机登录面板
        loginApprearanceExtensions.setFullyCustomizeMobileLoginFragment(LoginMobileFragment
                .class);
        loginApprearanceExtensions.setFullyCustomizedOneKeyLoginFragment
                (CustomOneKeyLoginFragment.class
                );
        //自定义推荐登录面板
        loginApprearanceExtensions.setFullyCustomizedRecommendLoginFragment
                (CustomRecommendLoginFragment
                        .class);
        //自定义验证码登录面板
        loginApprearanceExtensions.setFullyCustomizedLoginSmsCodeFragment
                (CustomUserSMSLoginVerficationFragment.class);

        // Help is also switched off through the setter, alongside needHelp() returning false.
        loginApprearanceExtensions.setNeedHelp(false);

        AliUserLogin.setLoginAppreanceExtions(loginApprearanceExtensions);
        // Any Throwable from SDK init or from starting the thread is logged and swallowed, so init
        // still goes on to register receivers and start the auto-login.
        try {
            Login.init(AppContextProvider.getContext(), AppPackageInfo.getAppKey(),
                    AppPackageInfo
                            .getTtid(),
                    securityEnv, new LoginInitCallback());
            //添加预取号过程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                    if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    // Runs on its own new thread, so init() returns without waiting for
                    // number-auth setup.
                    initNumberAuth();
                }
            }).start();

        } catch (Throwable e) {
            Log.e(logTag, String.valueOf(e.getLocalizedMessage()), e);
        }

        // Receivers are registered only in the main process; other processes get SDK init and the
        // auto-login but no broadcast handling from this class.
        if (ProcessNameHelper.isMainProcess()) {
            registerReceivers();
        }

        //autoLogin
        getInstance().loginWithFlag(false);
        TLog.loge("IHomeLogin", "IHomeLogin inited");
        return true;

    }


    /**
     * Must register receivers if current process is MAIN
     */
    private void registerReceivers() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("t.()V", new Object[]{this});
            return;
        }
        

        // Clearing the flag lets the next success broadcast run the success branch.
        loginSucceeded = false;
        IntentFilter filter = new IntentFilter();
        // Scan-code check results arrive as local broadcasts, so only senders inside this process
        // reach this receiver.
        filter.addAction("com.taobao.taobao.scancode.login.CheckerBroadcast");
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).registerReceiver(new
                BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                            ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                            return;
                        }
                        
                        if (null == context || null == intent) {
                            return;
                        }

                        try {
                            // The url extra is passed unchanged to QrScanActivity as
                            // key_scanParam, so a missing extra passes null; any launch failure is
                            // dropped silently by the catch.
                            String result = intent.getStringExtra("url");
                            Intent scanIntent = new Intent(context, QrScanActivity.class);
                            // NEW_TASK is needed because the receiving context need not be an
                            // Activity.
                            scanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            scanIntent.putExtra("key_scanParam", result);
                            context.startActivity(scanIntent);
                        } catch (Throwable e) {
                        }

                    }
                }, filter);

        // Turns login SDK broadcasts seen in this process into callback results and follow-up
        // work.
        registerLoginReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                   if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                    ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                    return;
                }
                

                if (intent == null) {
                    return;
                }

                // Broadcasts tagged with another process name are ignored; untagged ones are
                // handled.
                if (!getInstance().isCurrentProcessIntent(intent)) {
                    return;
                }

                // Every handled login broadcast cancels the deferred login from loginInternal, so
                // the 2.5 s timer cannot open the login page after the SDK has already reported.
                handler.removeMessages(1);
                // The action string is turned back into a LoginAction and dispatched by ordinal,
                // so the cases follow the enum's declaration order, not its names; ordinal 3 and
                // any above 4 do nothing.
                LoginAction status = LoginAction.valueOf(intent.getAction());
                if (status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            // login success
                            if (!loginSucceeded) {
                                TLog.loge(logTag, "LOGIN SUC " + intent.toString());
                                loginSucceeded = true;

                                // Hands the new session id, user id and the getSessionDisastergrd
                                // value to the RPC service before any callback runs.
                                com.ali.user.mobile.service.RpcService rpcservice = com.ali.user.mobile.service.ServiceFactory.getService(com.ali.user.mobile.service.RpcService.class);
                                rpcservice.registerSessionInfo(Login.session.getSid(), Login.session.getUserId(), Login.session.getSessionDisastergrd());

                                TLog.loge(logTag, "registerSessionInfo uid:" + Login.session.getUserId());
                                // Without silentLogin the callback fires now and is dropped, so
                                // the user-info success below finds null; with silentLogin it is
                                // kept and first fired there. Example:
                                // loginWithCallbackAndFlag(true, cb, true) leaves cb.start() to
                                // fetchUserInfo's onSuccess.
                                if (!silentLogin && callback != null) {
                                    callback.start();
                                    callback = null;
                                }

                                // The user-info fetch is wrapped in LoginHelper.checkLogin and
                                // runs from the Runnable that helper invokes.
                                LoginHelper.checkLogin(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                                                                  if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                                                   ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                                                   return;
                                                               }
                                                               

                                                               //获取用户信息
                                                               IdentityVerify.getInstance().fetchUserInfo(new IdentityVerify.VerifyCallback() {
                                                                   @Override
                                                                   public void onSuccess() {
                                                                       com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                                                                          if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                                                           ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                                                           return;
                                                                       }
                                                                       
                                                                       if (callback != null) {
                                                                           callback.start();
                                                                           callback = null;
                                                                       }

                                                                   }

                                                                   @Override
                                                                   public void onFailure(String message) {
                                                                       com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                                                                          if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                                                           ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, message});
                                                                           return;
                                                                       }

                                                                       // Failure sends stop but keeps the callback
                                                                       // reference, so a later broadcast can still reach
                                                                       // it.
                                                                       if (callback != null) {
                                                                           callback.stop();
                                                                       }

                                                                   }
                                                               });
                                                           }
                                                       }
                                );


                                // Verification and the first-install report start straight away,
                                // without waiting for the user-info fetch.
                                IdentityVerify.getInstance().startVerification();
                                checkFirstInstallLogin();
                            }
                            break;
                        // Ordinal 1 stops the pending callback and releases it.
                        case 1:
                            if (callback != null) {
                                callback.stop();
                                callback = null;
                            }
                            break;
                        // Ordinal 2 resets the pending callback and releases it.
                        case 2:
                            if (callback != null) {
                                callback.reset();
                                callback = null;
                            }
                            break;

                        // Ordinal 4 sends the user home and clears the cached name and avatar, so
                        // the next getAvatarUrl call picks a default again.
                        case 4:
                            // logout
                            TLog.loge("IhomeLogin", "logout success");
                            gotoHomePage();
                            setCachedUserName("");
                            setAvatarUrl("");
                            break;

                        default:
                            break;
                    }
                }
            }
        });

        // Subscribes stateListener so that an update under the userForbidStatus key triggers a
        // fresh user-info fetch.
        StateHub.getInstance().registerListener(CONTEXT_KEY, userForbidStatusKey, stateListener);
    }

    /**
     * 跳转到首页
     */
    private void gotoHomePage() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("u.()V", new Object[]{this});
            return;
        }
        
        IHomeAppEnv.getInstance().gotoHomePage();
    }


    //登陆方法

    public boolean loginDefault() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
         if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        

        // Same call as init's auto-login: no password page and no callback.
        return loginWithFlag(false);
    }

    /**
     * 使用自定义内容登录 如果登录成功有回调，可实现loginWithCallback
     *
     * @param bundle  定制登录页参数的Bundle，为空则使用新的空Bundle。
     */
    public boolean login(Bundle bundle) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
         if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)Z", new Object[]
                    {this, bundle})).booleanValue();
        }

        if (bundle == null) {
            bundle = new Bundle();
        }
        //重置登录标记
        LoginStatus.resetLoginFlag();

        Login.login(true, bundle);
        return true;
    }

    /**
     * These overloads all return true and differ only in which loginInternal arguments they fix;
     * loginWithFlag, loginWithCallback and loginWithBundle pass singleCallback false.
     */
    public boolean loginWithFlag(boolean usePassword) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
               if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Z)Z", new Object[]{this, new Boolean(usePassword)}))
                    .booleanValue();
        }

        return loginWithBundle(usePassword, null, null);
    }

    public boolean loginWithCallback(boolean usePassword, ActionCallbacks callback) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(ZLtb/dnp;)Z", new Object[]{this, new Boolean(usePassword), callback}))
                    .booleanValue();
        }

        return loginWithBundle(usePassword, null, callback);
    }

    /**
     * singleCallback becomes silentLogin, which holds callback.start() back until user info has
     * been fetched.
     */
    public boolean loginWithCallbackAndFlag(boolean usePassword, ActionCallbacks callback, boolean
            singleCallback) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(ZLtb/dnp;Z)Z", new Object[]{this, new
                    Boolean(usePassword), callback, new Boolean(singleCallback)})).booleanValue();
        }


        return loginInternal(usePassword, null, callback, singleCallback);
    }


    /**
     * @param bundle      bundle为空，则使用默认的登录页面。
     * @param callback    ActionCallbacks callback for login result.
     */
    public boolean loginWithBundle(boolean usePassword, Bundle bundle, ActionCallbacks
            callback) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(ZLandroid/os/Bundle;Ltb/dnp;)Z", new
                    Object[]{this, new Boolean(usePassword), bundle, callback})).booleanValue();
        }

        return loginInternal(usePassword, bundle, callback, false);
    }

    /**
     * Chooses between opening login now and deferring it. The deferred path needs all four: a
     * password login, no valid session, a stored login token, and under 10 s since the first
     * init(). Example: init at t=0 and a call at t=4000 ms with an expired session and a saved
     * token post message 1 for t=6500; a login broadcast before then cancels it, otherwise
     * handleMessage opens the page. The same call at t=12000 goes straight to loginSecondPage.
     * Always returns true.
     */
    public boolean loginInternal(boolean usePassword, Bundle bundle, ActionCallbacks callback,
                                 boolean singleCallback) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
         if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(ZLandroid/os/Bundle;Ltb/dnp;Z)Z", new
                    Object[]{this, new Boolean(usePassword), bundle, callback, new Boolean
                    (singleCallback)})).booleanValue();
        }
        
        // Reset for every attempt so that this attempt's success broadcast is handled.
        loginSucceeded = false;
        if (usePassword && !isSessionValid() && !TextUtils.isEmpty(SessionManager.getInstance
                (IHomeAppEnv.getInstance()
                        .getApplication()).getLoginToken())
                && Math.abs(System.currentTimeMillis() - lastLoginTime) < 10000) {
            // Only one deferred login is pending at a time; a new call replaces the earlier
            // callback, flag and timer.
            this.handler.removeMessages(1);
            this.callback = callback;
            this.silentLogin = singleCallback;
            Handler handler = this.handler;
            handler.sendMessageDelayed(handler.obtainMessage(1), 2500);
        } else {
            loginSecondPage(usePassword, bundle, callback, singleCallback);
        }
        return true;
    }

    /**
     * Stores the callback and flag for the receiver, then shows the login UI: password login
     * navigates to loginUrl, any other login calls the SDK directly.
     */
    private boolean loginSecondPage(boolean usePassword, Bundle bundle, ActionCallbacks
            callback, boolean singleCallback) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(ZLandroid/os/Bundle;Ltb/dnp;Z)Z", new
                    Object[]{this, new Boolean(usePassword), bundle, callback, new Boolean
                    (singleCallback)})).booleanValue();
        }
        
        TLog.loge(logTag, "login:secondPage");
        this.callback = callback;
        this.silentLogin = singleCallback;

        if (isSessionValid()) {
            AlarmUtil.commitXflushAlarm("IHome_Login_Session_Invalid", "登录态失效", null);
        }

        if (usePassword) {
            // The popLayerLogin flag is added only when the caller gave no bundle; a caller's
            // bundle passes through as is, and with the switch off a null bundle reaches
            // withExtras.
            if (AppConfig.enablePopLayerLogin) {
                if (bundle == null) {
                    bundle = new Bundle();
                    bundle.putBoolean("popLayerLogin", true);
                }
            }
            Nav.from(AppContextProvider.getContext()).withExtras(bundle).toUri(loginUrl);
        } else {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // usePassword is always false on this branch.
            Login.login(usePassword, bundle);
        }
        return true;
    }

    /**
     * Behaves like loginWithBundle with the same usePassword, bundle and callback.
     */
    @Deprecated
    public boolean loginLegacy(boolean usePassword, boolean isDegrade, Bundle bundle,
                               ActionCallbacks callback) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(ZZLandroid/os/Bundle;Ltb/dnp;)Z", new
                    Object[]{this, new Boolean(usePassword), new Boolean(isDegrade), bundle,
                    callback}))
                    .booleanValue();
        }

        
        return loginLegacyWithFlag(usePassword, isDegrade, bundle, callback, false);
    }

    /**
     * Behaves like loginWithCallbackAndFlag with a bundle added.
     */
    @Deprecated
    public boolean loginLegacyWithFlag(boolean usePassword, boolean isDegrade, Bundle bundle,
                                       ActionCallbacks callback, boolean singleCallback) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(ZZLandroid/os/Bundle;Ltb/dnp;Z)Z", new
                    Object[]{this, new Boolean(usePassword), new Boolean(isDegrade), bundle,
                    callback, new Boolean(singleCallback)})).booleanValue();
        }
        
        return loginInternal(usePassword, bundle, callback, singleCallback);
    }

    public void refreshCookies() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        
        Login.refreshCookies();
    }

    /**
     * Resets local state before the SDK logout. securityStatus -1 matches no UserStatus ordinal,
     * so isForbiddenWord and isForbiddenAll return false and getUserStatus returns -1 unless
     * white-listed; removing message 1 stops a deferred login page from opening afterwards.
     */
    public boolean logout() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        

        loginSucceeded = false;
        PreferenceUtils.putString("ihomeHP", "verifyInvitation", "false");
        securityStatus = -1;
        Login.logout();
        handler.removeMessages(1);
        return true;
    }

    public boolean isSessionValid() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        

        return Login.checkSessionValid();
    }

    public boolean isLoginUrl(String url) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, url})).booleanValue();
        }


        return Login.isLoginUrl(url);
    }

    public boolean isLogoutUrl(String url) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, url}))
                    .booleanValue();
        }
        

        return Login.isLogoutUrl(url);
    }

    public String getSid() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
        }
        

        return Login.getSid();
    }

    public String getEcode() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (String) ipChange.ipc$dispatch("h.()Ljava/lang/String;", new Object[]{this});
        }
        

        return Login.getEcode();
    }

    public String getUserId() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (String) ipChange.ipc$dispatch("i.()Ljava/lang/String;", new Object[]{this});
        }
        

        return Login.getUserId();
    }

    public String getCachedUserName() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (String) ipChange.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
        }
        
        return cachedUserName;
    }

    /**
     * Fills and caches a default when avatarUrl is null or empty. The choice reads securityStatus
     * directly, without the white-list check, and stays until the field is set again. Example:
     * status 4 (FORBIDDENALL) with no avatar gives the first URL, while status 0 or -1 gives the
     * second.
     */
    public String getAvatarUrl() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (String) ipChange.ipc$dispatch("k.()Ljava/lang/String;", new Object[]{this});
        }

        if (TextUtils.isEmpty(avatarUrl)) {
            if (securityStatus == UserStatus.FORBIDDENALL.ordinal()) {
                avatarUrl = "//gw.alicdn.com/tfs/TB18r_evvb2gK0jSZK9XXaEgFXa-318-318.png";
            } else {
                avatarUrl = "//gw.alicdn.com/tfs/TB1DVCcX8iE3KVjSZFMXXbQhVXa-480-480.png";
            }
        }

        return avatarUrl;
    }

    public void setCachedUserName(String cachedUserName) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, cachedUserName});
            return;
        }
        
        this.cachedUserName = cachedUserName;
    }

    public void setAvatarUrl(String avatarUrl) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, avatarUrl});
            return;
        }
        
        this.avatarUrl = avatarUrl;
    }

    public boolean isReady() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("l.()Z", new Object[]{this})).booleanValue();
        }
        

        return ready;
    }

    /**
     * White-listed users read as NORMAL (0); otherwise this returns the raw securityStatus, which
     * can be -1 after logout or any int passed to setSecurityStatus.
     */
    public int getUserStatus() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange.ipc$dispatch("m.()I", new Object[]{this})).intValue();
        }
        

        if (isInWhiteList()) {
            return UserStatus.NORMAL.ordinal();
        } else {
            return securityStatus;
        }
    }

    /**
     * Stores the value without range checks, then records a tracking event with login state, the
     * new status and white-list membership, each as a string.
     */
    public void setSecurityStatus(int securityStatus) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(securityStatus)});
            return;
        }
        
        this.securityStatus = securityStatus;
        Map<String, String> map = new HashMap<String, String>();
        boolean isInWhiteList = isInWhiteList();
        boolean isLogin = isSessionValid();
        map.put("isLogin", String.valueOf(isLogin));
        map.put("opSecStatus", String.valueOf(securityStatus));
        map.put("inWhiteList", String.valueOf(isInWhiteList));
        TrackingUtils.trackCustomEvent(logTag, "operationSecurityStatus", map);
    }

    /**
     * True for status 1 (FORBIDDENWORD) or 4 (FORBIDDENALL) unless white-listed; FROZEN, BLACK and
     * DESTORYED give false.
     */
    public boolean isForbiddenWord() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("n.()Z", new Object[]{this})).booleanValue();
        }
        

        //not forbidden when in white list
        if (isInWhiteList()) {
            return false;
        }

        return securityStatus == UserStatus.FORBIDDENWORD.ordinal() || securityStatus == UserStatus.FORBIDDENALL.ordinal();
    }

    /**
     * False without a valid session, so only a logged-in user id is compared; a null or empty list
     * also gives false. Each entry is matched exactly and case-sensitively.
     */
    private boolean isInWhiteList() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("v.()Z", new Object[]{this})).booleanValue();
        }
        
        boolean isInWishList = false;
        if (!isSessionValid()) {
            return false;
        }
        String userId = getUserId();
        String[] strs = IHomeCommonOrangeUtil.getInstance().getWhiteList();
        if (strs != null && strs.length > 0) {
            for (String str : strs) {
                if (userId.equals(str)) {
                    isInWishList = true;
                    break;
                }
            }
        }
        return isInWishList;
    }

    /**
     * Narrower than isForbiddenWord: only status 4 counts, again overridden by the white list.
     */
    public boolean isForbiddenAll() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("o.()Z", new Object[]{this})).booleanValue();
        }
        

        if (isInWhiteList()) {
            return false;
        }

        return securityStatus == UserStatus.FORBIDDENALL.ordinal();
    }

    public String getNick() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (String) ipChange.ipc$dispatch("p.()Ljava/lang/String;", new Object[]{this});
        }
        

        return Login.getNick();
    }

    public String getHeadPicUrl() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (String) ipChange.ipc$dispatch("q.()Ljava/lang/String;", new Object[]{this});
        }
        

        return Login.getHeadPicLink();
    }

    public void setPendingToken(String token) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, token});
            return;
        }
        
        this.pendingToken = token;
    }

    public void setLoginInProgress(boolean loginInProgress) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(loginInProgress)});
            return;
        }
        
        this.loginInProgress = loginInProgress;
    }

    public void applyToken(InternalTokenCallback cb) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/login4android/login/InternalTokenCallback;)V",
                    new Object[]{this, cb});
            return;
        }
        

        Login.applyToken(cb);
    }

    /**
     * Goes through LoginBroadcastHelper with the context from AppContextProvider;
     * registerReceivers adds its login receiver this way.
     */
    public void registerLoginReceiver(BroadcastReceiver receiver) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/BroadcastReceiver;)V", new Object[]{this,
                    receiver});
            return;
        }
        
        LoginBroadcastHelper.registerLoginReceiver(AppContextProvider.getContext(), receiver);
    }

    /** Whether the intent is one of the sign-in broadcasts the login receivers hear. */
    public boolean isLoginBroadcast(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return false;
        }
        // Compares the action string exactly with each LoginAction name; extras are not checked.
        for (LoginAction action : LoginAction.values()) {
            if (action.name().equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    public void registerLoginReceiverWithFilter(BroadcastReceiver receiver, IntentFilter filter) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/BroadcastReceiver;Landroid/content/IntentFilter;)V", new Object[]{this, receiver, filter});
            return;
        }
        
        LoginBroadcastHelper.registerLoginReceiver(AppContextProvider.getContext(), receiver,
                filter);
    }

    public void unregisterLoginReceiver(BroadcastReceiver receiver) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/content/BroadcastReceiver;)V", new Object[]{this,
                    receiver});
            return;
        }
        
        LoginBroadcastHelper.unregisterLoginReceiver(AppContextProvider.getContext(), receiver);
    }

    /**
     * True when the intent has no PROCESS_NAME extra, when this process's name is unknown, or when
     * the two match ignoring case. Example: an extra of x:remote seen in process x gives false, so
     * the receiver skips it.
     */
    public boolean isCurrentProcessIntent(@NonNull Intent intent) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Z", new
                    Object[]{this, intent})).booleanValue();
        }
        

        return TextUtils.isEmpty(intent.getStringExtra("PROCESS_NAME")) ||
                ProcessNameHelper.getProcessName(AppContextProvider.getContext()) == null ||
                ProcessNameHelper.getProcessName(AppContextProvider.getContext())
                        .equalsIgnoreCase(intent.getStringExtra
                                ("PROCESS_NAME"));
    }

    /**
     * Runs on the main looper. Message 1 is the deferred password login posted by loginInternal;
     * logout, a new deferral and any handled login broadcast remove it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
              if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }

            if (msg.what == 1) {
                // callback and silentLogin are read when the message runs, so they hold the values
                // stored by the latest deferral.
                IHomeLogin.this.loginSecondPage(true, null, callback, silentLogin);
            }
        }
    };

    /**
     * Reacts only to the userForbidStatus key; updates under other keys are logged and ignored.
     */
    private StateUpdateListener stateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(final String key, Object value) {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
                return;
            }

            TLog.loge(logTag, "onStateUpdate: key: " + key + " value:" + value);
            if (userForbidStatusKey.equals(key)) {
                IdentityVerify.getInstance().fetchUserInfo(new IdentityVerify.VerifyCallback() {
                    @Override
                    public void onSuccess() {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                            ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }

                        TLog.loge(logTag, "updateState: " + IHomeLogin.getInstance().securityStatus);
                        // Publishes the instance's current securityStatus under
                        // updateForbidStatusAction once the fetch succeeds; a failed fetch
                        // publishes nothing.
                        StateHub.getInstance().putState(CONTEXT_KEY, updateForbidStatusAction, IHomeLogin.getInstance().securityStatus);
                    }

                    @Override
                    public void onFailure(String message) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, message});
                        }

                    }
                });
            }
        }
    };

    /**
     * Does nothing when no NumberAuthService is registered. After the service's init, whatever
     * status onInit reports, the service is looked up again and preFecth runs through a
     * CoordinatorWrapper.
     */
    private void initNumberAuth() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("w.()V", new Object[]{this});
            return;
        }

        if (com.ali.user.mobile.service.ServiceFactory.getService(com.ali.user.mobile.service.NumberAuthService.class) != null) {
            com.ali.user.mobile.service.ServiceFactory.getService(com.ali.user.mobile.service.NumberAuthService.class).init(AppContextProvider.getContext(), new com.ali.user.mobile.model.NumAuthCallback() {
                @Override
                public void onInit(boolean status) {
                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                       if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                        ipChange.ipc$dispatch("onInit.(Z)V", new Object[]{this, new Boolean(status)});
                        return;
                    }


                    if (com.ali.user.mobile.service.ServiceFactory.getService(com.ali.user.mobile.service.NumberAuthService.class) != null) {
                        new CoordinatorWrapper<String>().execute(new Runnable() {
                            @Override
                            public void run() {
                                com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                                   if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }

                                com.ali.user.mobile.service.ServiceFactory.getService(com.ali.user.mobile.service.NumberAuthService.class).preFecth();
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Reports the first login after install at most once. Example: on a first run the field is
     * true and nothing is stored, so the default true triggers the report and both flags become
     * false; on a later run the stored false clears the field and it returns without reporting.
     */
    private void checkFirstInstallLogin() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
           if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("x.()V", new Object[]{this});
            return;
        }
        

        // Once cleared in this instance, the flag skips the preference read on later successes.
        if (!firstInstall) {
            return;
        }
        firstInstall = PreferenceUtils.getBoolean("ihomeHP", "firstInstallLogin", true);
        if (!firstInstall) {
            return;
        }
        IdentityVerify.getInstance().reportFirstLogin();
        firstInstall = false;
        // Persisted so the report is not repeated after a restart.
        PreferenceUtils.putBoolean("ihomeHP", "firstInstallLogin", false);
    }

    /**
     * Declaration order matters: securityStatus is compared against these ordinals, from NORMAL at
     * 0 to DESTORYED at 5.
     */
    public enum UserStatus {
        NORMAL, FORBIDDENWORD, FROZEN, BLACK, FORBIDDENALL, DESTORYED;

        public transient static volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

        /**
         * Maps 1 to 5 onto the constant with that ordinal; 0, negatives such as logout's -1, and
         * anything above 5 give NORMAL.
         */
        public static UserStatus toStatus(int status) {
            com.android.alibaba.ip.runtime.IpChange $ipChangev = $ipChange;
             if ($ipChangev instanceof com.android.alibaba.ip.runtime.IpChange) {
                return (UserStatus) $ipChangev.ipc$dispatch("toStatus.(I)Lcom/taobao/homeai/beans/impl/IHomeLogin$UserStatus;", new Object[]{status});
            }
            

            switch (status) {
                case 1:
                    return FORBIDDENWORD;
                case 2:
                    return FROZEN;
                case 3:
                    return BLACK;
                case 4:
                    return FORBIDDENALL;
                case 5:
                    return DESTORYED;
                default:
                    return NORMAL;
            }
        }
    }

    /**
     * Guards the success branch of the login receiver; registerReceivers, loginInternal and logout
     * clear it.
     */
    private boolean loginSucceeded = false;
    private boolean loginInProgress = false;

    /**
     * Public and per instance; becomes false once the first-install report has run or the stored
     * preference shows it already did.
     */
    public boolean firstInstall = true;
    /**
     * Starts at 0, NORMAL's ordinal, until setSecurityStatus or logout changes it.
     */
    private int securityStatus;
}
