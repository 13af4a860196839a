/*
 * Runnable that hands a caller a one-time token: it reuses the token cached in Login, otherwise
 * requests a new one for the current user and site through UserLoginServiceImpl.applyToken and
 * caches it with an expiry time. If that request returns code 13032, it runs an auto login and
 * passes on the token Login holds afterwards. Results and failures reach the InternalTokenCallback
 * mostly through MainThreadExecutor, and each outcome is also reported to AppMonitorAdapter. It
 * reads and writes the shared static state in Login (session, one-time token, expiry), so running
 * tasks at the same time can overwrite each other's cached token.
 */
package com.taobao.login4android.login;

import android.text.TextUtils;

import com.ali.user.mobile.exception.RpcException;
import com.ali.user.mobile.log.ApiReferer;
import com.ali.user.mobile.log.AppMonitorAdapter;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.MLoginTokenReturnValue;
import com.ali.user.mobile.utils.MainThreadExecutor;
import com.ali.user.mobile.utils.SiteUtil;
import com.taobao.login4android.Login;
import com.taobao.login4android.biz.autologin.AutoLoginBusiness;
import com.taobao.login4android.log.LoginTLogAdapter;

class LoginTokenTask implements Runnable{
    private final int site;
    /**
     * Receives exactly one onSucess or onFail per run; which thread it runs on depends on the
     * branch taken.
     */
    private final InternalTokenCallback callback;
    final LoginController controller;
    
    /**
     * Keeps the controller only for processing an auto-login response after code 13032; site is
     * passed on to applyToken.
     */
    LoginTokenTask(LoginController loginController, InternalTokenCallback internalTokenCallback, int site) {
        this.controller = loginController;
        this.callback = internalTokenCallback;
        this.site = site;
    }

    @Override
    public void run() {
        // A non-null cached token is returned without any network call.
        String oneTimeToken = Login.getOneTimeToken();
        if (oneTimeToken != null) {
            final String oneTimeToken2 = oneTimeToken;
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LoginTokenTask.this.callback.onSucess(oneTimeToken2);
                }
            });
        } else if (TextUtils.isEmpty(Login.session.getUserId())) {
            // Unlike most branches, this failure is called directly on the thread running the
            // task, not posted to the main thread.
            this.callback.onFail("SessionInValid", "Session is null or Session is invalid.");
        } else {
            try {
                // Blocking RPC, so run() must not be executed on the main thread; the third
                // argument is passed as null.
                final RpcResponse<MLoginTokenReturnValue> applyToken = UserLoginServiceImpl.getInstance().applyToken(this.site, Login.session.getUserId(), null);
                if (applyToken == null) {
                    AppMonitorAdapter.commitFail("Page_Member_Other", "GetHavanaSSOtoken", "0", "");
                    MainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            LoginTokenTask.this.callback.onFail("RET_NULL", "apply token return null.");
                        }
                    });
                } else if (applyToken.code == 3000 && applyToken.returnValue != null) {
                    int i;
                    AppMonitorAdapter.commitSuccess("Page_Member_Other", "GetHavanaSSOtoken");
                   
                    // default token lifetime of 15 minutes when the server gives none
                    if(applyToken.returnValue.expireTime ==0)
                        i = 15*60;
                    else 
                        i = applyToken.returnValue.expireTime;    
                    
                    // Stores an absolute expiry in epoch seconds: with expireTime 0 and a current
                    // time of 1,000,000 s, the stored value is 1,000,900.
                    Login.setHavanaSsoTokenExpiredTime((i + (System.currentTimeMillis() / 1000)));
                    Login.setOneTimeToken(applyToken.returnValue.token);
                    final String oneTimeToken3 = applyToken.returnValue.token;
                    MainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            LoginTokenTask.this.callback.onSucess(oneTimeToken3);
                        }
                    });
                } else {
                    AppMonitorAdapter.commitFail("Page_Member_Other", "GetHavanaSSOtoken", "0", String.valueOf(applyToken.code));
                    // Every code other than 13032 clears the cached token and expiry, so the next
                    // run requests a fresh token.
                    if (applyToken.code != 13032) {
                        // Also called on the task's own thread, and before the cache is cleared.
                        this.callback.onFail("NET_FETCH_TOKEN_FAIL_NOT_SESSION_INVALID", "网络获取旺信token失败，非session失效");
                        Login.setHavanaSsoTokenExpiredTime(0);
                        Login.setOneTimeToken(null);
                    } else {
                        // session expired: try an auto login, then hand out the refreshed token
                        RpcResponse autoLoginResponse = new AutoLoginBusiness().autoLogin(Login.getLoginToken(), Login.getUserId(), SiteUtil.getDefaultLoginSite(), ApiReferer.generateApiReferer());
                        if (autoLoginResponse != null && "SUCCESS".equals(autoLoginResponse.actionType)) {
                            LoginController loginController = this.controller;
                            loginController.processAutoLoginResponse(autoLoginResponse, false);
                            // Reads the token back from Login instead of from the auto-login
                            // response, so the caller gets whatever Login holds after
                            // processAutoLoginResponse has run.
                            final String oneTimeToken4 = Login.getOneTimeToken();
                            MainThreadExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    LoginTokenTask.this.callback.onSucess(oneTimeToken4);
                                }
                            });
                        } else {
                            MainThreadExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the message of the original applyToken response, not of
                                    // the auto-login response.
                                    LoginTokenTask.this.callback.onFail("AUTO_LOGIN_FAIL", applyToken.message + ", mtop autoLoginFail");
                                }
                            });
                        }
                    }
                }
            } catch (final RpcException e) {
                e.printStackTrace();
                LoginTLogAdapter.e("loginsdk.LoginController", e);
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        LoginTokenTask.this.callback.onFail("CAUSE_EXCEPTION", e.getMessage() + "|" + e.getExtCode());
                    }
                });
            } catch (final Exception e2) {
                e2.printStackTrace();
                LoginTLogAdapter.e("loginsdk.LoginController", e2);
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        LoginTokenTask.this.callback.onFail("CAUSE_EXCEPTION", e2.getMessage());
                    }
                });
            }
        }
    }

}
