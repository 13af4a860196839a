/*
 * Gates an activity behind login. On create it records the current user name and, when login is
 * required, registers a login broadcast receiver and opens the login page if the session is
 * invalid. Broadcasts reach handleLoginAction through a receiver that holds the controller weakly.
 * On success it either completes login or checks for an account switch, and on failure it sets
 * loginAborted. When the activity gains focus before completion, the session decides the next
 * step: complete, reopen the login page, or finish the activity. Completion sets finished and runs
 * the callback, and a refresh deferred through pendingRefresh runs on resume.
 */
package com.taobao.homeai.foundation.base.AopConroller;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.foundation.utils.DebugLog;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import java.lang.ref.WeakReference;

import mtopsdk.mtop.intf.Mtop;

/**
 * 登陆检查逻辑
 */

public class LoginController extends BaseController2 {

    /**
     * Invoked from finishLogin, which can run again on resume after a pending refresh, and from
     * checkUserChanged on an account switch while on top, so an implementation may be called more
     * than once.
     */
    public interface LoginCallback {
        public void onLoginComplete();
    }

    public static class CustomLoginBroadcastReceiver extends BroadcastReceiver {

        /**
         * Held weakly so the registered receiver does not keep the controller and its activity
         * reachable.
         */
        private WeakReference<LoginController> controllerRef;

        public CustomLoginBroadcastReceiver(LoginController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                LoginController controller = controllerRef.get();
                // Broadcasts are dropped when the intent is null, the controller has been
                // collected or no activity is attached.
                if (intent != null && controller != null && controller.activity != null) {
                    String action = intent.getAction();
                    controller.handleLoginAction(action);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Set by the first finishLogin. Once set, a later success broadcast goes to checkUserChanged,
     * and focus changes no longer act.
     */
    private boolean finished = false;

    /**
     * Set by a failure or cancel broadcast. It is cleared by a success broadcast, by
     * openLoginPage, or on resume unless login is still required and no session exists.
     */
    public boolean loginAborted = false;

    /**
     * Set when an account switch cannot be reported at once; onResume consumes it by calling
     * finishLogin.
     */
    private boolean pendingRefresh = false;
    private boolean finishOnFailure = false;
    private boolean needLogin = true;
    private CustomLoginBroadcastReceiver loginReceiver;
    private LoginCallback callback;
    private String userId;

    public LoginController(Activity activity, boolean needLogin, boolean finishOnFailure, LoginCallback callback) {
        super(activity);
        this.needLogin = needLogin;
        this.finishOnFailure = finishOnFailure;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.logDebug(this.getClass().getSimpleName(),"onCreate");
        // Baseline name that checkUserChanged compares against.
        this.userId = HomeLogin.getInstance().getUserName();
        // When needLogin is false, registerReceiver(false) fails its needLogin-or-force test, so
        // no receiver is registered.
        if(needLogin) {
            registerReceiver(true);

            if (!HomeLogin.getInstance().isSessionValid()) {
                Nav.from((Activity)activity).toUri("http://login.m.taobao.com/login.htm");
            }
        }else {
            registerReceiver(false);
        }
    }

    private void registerReceiver(boolean force) {
        if(needLogin || force) {
            // The existing receiver is reused, so repeated registration always uses the same
            // instance.
            if (loginReceiver == null) {
                loginReceiver = new CustomLoginBroadcastReceiver(this);
            }
            LoginBroadcastHelper.registerLoginReceiver(AppGlobals.getApplication(), loginReceiver);
        }
    }

    public void unregisterReceiver() {
        if(loginReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(AppGlobals.getApplication(), loginReceiver);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //登录被取消且仍未登录时，保持取消状态，不刷新
        if(!needLogin || !loginAborted || HomeLogin.getInstance().isSessionValid()) {
            loginAborted = false;
            if(pendingRefresh) {
                pendingRefresh = false;
                finishLogin();
            }
        }
    }

    private static boolean isLoginSuccess(String action) {
        return action.compareTo("NOTIFY_LOGIN_SUCCESS") == 0 ;
    }

    private static boolean isLoginFailure(String action,boolean finishOnFailure) {
        // NOTIFY_LOGOUT counts as failure only when finishOnFailure is false. With finishOnFailure
        // true, a logout matches neither branch of handleLoginAction and is ignored.
        return (!finishOnFailure && action.compareTo("NOTIFY_LOGOUT") == 0) ||
               action.compareTo("NOTIFY_LOGIN_CANCEL") == 0 ||
               action.compareTo("NOTIFY_LOGIN_FAILED") == 0;
    }

    public void handleLoginAction(String action) {
        // Null or empty actions are ignored, which also keeps the compareTo calls off a null
        // receiver.
        if (action != null && action.length() > 0) {
            if (isLoginSuccess(action)) {
                loginAborted = false;
                //登录成功后重新初始化网络请求的环境
                if(HomeLogin.getInstance().isSessionValid()) {
                    Mtop.a((Activity) activity).a(
                            HomeLogin.getInstance().getSid(), HomeLogin.getInstance().getEcode(), HomeLogin.getInstance().getUserId());
                }

                //首次登录成功，执行callback回调
                if(!finished) {
                    finishLogin();
                }else { //之前已经登陆上了，现在换了账号， 需要刷新页面
                    checkUserChanged();
                }
            } else if (isLoginFailure(action,finishOnFailure)) {
                loginAborted = true;
                if(needLogin) {
                    HomeLogin.getInstance().isSessionValid();
                }
            }
        }
    }

    public boolean checkUserChanged() {
        if(needLogin) {
            String newUserId = HomeLogin.getInstance().getUserName();
            // With no baseline, the current name becomes it. A null baseline thus counts as a
            // change only when the current name is also null.
            if (userId == null) {
                userId = newUserId;
            }
            if (userId == null || !TextUtils.equals(newUserId, userId)) {
                // The callback runs at once only when finishOnFailure is false and this activity
                // is on top; otherwise the refresh waits for onResume.
                if (!finishOnFailure && isTopActivity()) {
                    if (callback != null) {
                        callback.onLoginComplete();
                    }
                } else { //否则只需要下次恢复时候刷新
                    pendingRefresh = true;
                }
            }
        }
        // Returns true in every case.
        return true;
    }

    private void openLoginPage() {
        // Navigation is skipped if login was aborted or the activity is finishing, but
        // loginAborted is reset either way.
        if(!loginAborted && !((Activity)activity).isFinishing()) {
            Nav.from((Activity)activity).toUri("http://login.m.taobao.com/login.htm");
        }
        loginAborted = false;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibity) {
        super.onVisibilityChanged(isVisibity);

        //判断登录是否成功
        if(isVisibity && !finished) {
            // With login required: a valid session completes, no session opens the login page
            // unless aborted, and an aborted login finishes the activity.
            if(needLogin) {
                if(HomeLogin.getInstance().isSessionValid()) { //登录成功
                    finishLogin();
                }else if(!loginAborted){
                    openLoginPage();
                }else {
                    ((Activity) activity).finish();
                }
            }else {
                finishLogin();
            }
        }
    }

    private void finishLogin() {
        // finished is set before the callback, so a success broadcast during or after the callback
        // goes to checkUserChanged instead.
        this.finished = true;
        if(callback != null) {
            callback.onLoginComplete();
        }
    }

    private boolean isTopActivity() {
        boolean ret = false;
        ActivityManager am = (ActivityManager)AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Compares the class name of the first running task's top activity with the host's
            // class. A NullPointerException leaves the result false.
            ActivityManager.RunningTaskInfo taskInfo = am.getRunningTasks(1).get(0);
            String activityName = taskInfo.topActivity.getClassName();
            ret = ((Activity) activity).getClass().getName().equals(activityName);
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return ret;
    }


}
