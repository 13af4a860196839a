/*
 * Wraps the login SDK behind one shared instance. initLogin maps the app's build environment to an
 * SDK environment, initializes the SDK, registers a broadcast receiver for login events and
 * installs custom login screens and appearance options. The request methods store one
 * ViewLifecycle in a shared field, and the receiver later calls it: onStart for the first event
 * ordinal, then onStop and onRelease for the next two. Ordinal 4 clears the cached profile and
 * reopens the login page with a callback that opens the main page. Callbacks are dispatched only
 * after initLogin has registered the receiver.
 */
package com.taobao.homeai.beans.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.LoginAppProvider;
import com.taobao.homeai.fragment.LoginCustomFragment;
import com.taobao.homeai.fragment.LoginMobileFragment;
import com.taobao.homeai.foundation.utils.SpUtils;
import com.taobao.homeai.utils.IdentityVerifier;
import com.taobao.homeai.utils.ProcessUtils2;
import com.taobao.homeai.utils.VideoWhitelist;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.InternalTokenCallback;
import com.taobao.tao.Globals;

import app.core.ViewLifecycle;

public class HomeLogin {

    private final String loginUrl = "homeapp://m.app.example/login";
    private final String mainUrl = "homeapp://m.app.example/main";

    private static String logTag = "IHomeLogin";
    private String userName;
    private String avatarUrl;
    /**
     * Single slot shared by every request method: each request overwrites it, so only the most
     * recent requester is notified. When it is null on success, identity verification is deferred
     * instead.
     */
    private ViewLifecycle callback = null;

    public static String userInfoSuccessAction = "GET_IHOME_USER_INFO_SUCCESS";

    public static HomeLogin getInstance() {
        return HomeLoginHolder.getInstance();
    }

    /**
     * 单例
     */
    public static class HomeLoginHolder {
        /**
         * Built when the holder class is first initialized, which the JVM's class-initialization
         * rules make happen once even under concurrent first calls.
         */
        private static HomeLogin instance = new HomeLogin();

        public static HomeLogin getInstance() {
            return instance;
        }
    }

    public static boolean initialized = false;
    public boolean initLogin(){
        //设置环境
        LoginEnvType env = LoginEnvType.ONLINE;
        AppPackageInfo.Env sdkEnv = AppPackageInfo.getEnv();
        if (sdkEnv == AppPackageInfo.Env.PRODUCT) {
            env = LoginEnvType.ONLINE;
        } else if (sdkEnv == AppPackageInfo.Env.STAGE) {
            env = LoginEnvType.PRE;
        } else if (sdkEnv == AppPackageInfo.Env.TEST || sdkEnv == AppPackageInfo.Env.TEST_2) {
            env = LoginEnvType.DEV;
        }

        // The SDK is initialized before the receiver is registered, so login events are only
        // dispatched once the SDK is set up.
        Login.init(Globals.getApplication(), AppPackageInfo.getTtid(), AppPackageInfo.getAppVersion(), env, new LoginAppProvider());
        //设置通知监听
        registerLoginReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents without a PROCESS_NAME extra pass this check; those tagged with another
                // process name are ignored.
                if (intent == null || !getInstance().isSameProcess(intent)) {
                    return;
                }
                LoginAction action = LoginAction.valueOf(intent.getAction());
                if (action != null) {
                    // cases are LoginAction ordinals
                    switch (action.ordinal()) {
                        // Ordinal 0 notifies the pending caller, or schedules identity
                        // verification for later when no caller is waiting; user info is refreshed
                        // in both cases.
                        case 0:
                            Log.e(logTag, "LOGIN SUC");
                            if (callback != null) {
                                callback.onStart();
                            } else {
                                IdentityVerifier.getInstance().verifyLater();
                            }
                            IdentityVerifier.getInstance().refreshUserInfo();
                            break;
                        // Ordinals 1 and 2 only forward to onStop and onRelease when a callback is
                        // stored; ordinal 3 and any other value fall through to default and are
                        // ignored.
                        case 1:
                            if (callback != null) {
                                callback.onStop();
                            }
                            break;
                        case 2:
                            if (callback != null) {
                                callback.onRelease();
                            }
                            break;
                        // openLoginPage replaces the stored callback. Clearing the avatar to ""
                        // makes getAvatarUrl return the default image on its next call.
                        case 4:
                            VideoWhitelist.getInstance().postWhitelistRequest();
                            openLoginPage();
                            setUserName("");
                            setAvatarUrl("");
                            break;
                        default:
                            break;
                    }
                }
            }
        });


        // Hides the back button, help entry and country selector and shows the toolbar. The
        // fragment classes below replace the SDK's login and mobile-login screens.
        LoginApprearanceExtensions extensions = new LoginApprearanceExtensions() {

            @Override
            public boolean needLoginBackButton() {
                return false;
            }

            @Override
            public boolean needHelp() {
                return false;
            }

            @Override
            public boolean needCountryModule() {
                return false;
            }

            @Override
            public boolean isNeedToolbar() {
                return true;
            }
        };
        extensions.setFullyCustomizeLoginFragment(LoginCustomFragment.class);
        extensions.setFullyCustomizeMobileLoginFragment(LoginMobileFragment.class);
        AliUserLogin.setLoginAppreanceExtions(extensions);

        Log.e("IHomeLogin","IHomeLogin inited");
        return true;
    }
    /**
     * Goes straight to the SDK and leaves the stored callback untouched, so a callback from an
     * earlier request can still receive the next events.
     */
    public boolean login(Bundle extraArgs){
        Login.login(true, extraArgs);
        return true;
    }


    // 私有方法，打开登录界面和主界面
    private void openMainPage(){
        Nav.from(Globals.getApplication()).toUri(mainUrl);
    }
    /**
     * The callback opens the main page on release, and only in the main process; start and stop do
     * nothing.
     */
    private void openLoginPage(){
        this.requestLoginWithExtras(true, null, new ViewLifecycle() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onRelease() {
                if (ProcessUtils2.isMainProcess()) {
                    openMainPage();
                }
            }
        });
    }



    /**
     * 请求登录，通用参数设置方法
     * @param showUI  是否需要ui
     */
    public boolean requestLogin(boolean showUI){

        return this.requestLoginWithExtras(showUI,null,null);
    }

    /**
     * 请求登录，带回调
     */
    public boolean requestLoginWithCallback(boolean showUI, ViewLifecycle cb){

        return this.requestLoginWithExtras(showUI,null,cb);
    }

    /**
     * 请求登录，带扩展参数
     */
    public boolean requestLoginWithExtras(boolean showUI, Bundle extraArgs, final ViewLifecycle cb){
        Log.e(logTag,loginUrl+" ===dddd=== "+showUI);
        // Stored before navigating, so events raised by the login flow reach this callback;
        // passing null clears any earlier one.
        this.callback = cb;
        // With showUI true the app's own login route opens with the extras; otherwise the SDK is
        // asked to log in without UI.
        if(showUI){
            Nav.from(Globals.getApplication()).withExtras(extraArgs).toUri(loginUrl);
        }else {
            Login.login(showUI, extraArgs);
        }

        return true;
    }

    /**
     * 是否显示登录界面，带扩展参数
     */
    public boolean requestLoginWithOptions(boolean showUI, boolean useAuthBox, Bundle extraArgs, final ViewLifecycle cb){
        Log.e(logTag,loginUrl+" ====== "+showUI);
        this.callback = cb;
        // Tracing the cases: showUI true with useAuthBox false reaches the same loginUrl
        // navigation through requestLoginWithExtras, and showUI false takes the SDK no-UI path
        // whatever useAuthBox is.
        if(showUI&&useAuthBox){
            Nav.from(Globals.getApplication()).withExtras(extraArgs).toUri(loginUrl);
        }else {
            return requestLoginWithExtras(showUI,extraArgs,cb);
        }

        return true;
    }

    public void refreshCookies(){
        Login.refreshCookies();
    }
    public boolean logout(){
        // The string "false" is written under key verifyInvitation in the ihomeHP store before the
        // SDK logout runs.
        SpUtils.putString("ihomeHP","verifyInvitation","false");
        Login.logout();
        return true;
    }
    public boolean isSessionValid(){
        return Login.checkSessionValid();
    }
    public boolean isLoginUrl(String url){
        return Login.isLoginUrl(url);
    }
    public boolean isLogoutUrl(String url){
        return Login.isLogoutUrl(url);
    }
    public String getSid(){
        return Login.getSid();
    }
    public String getEcode(){
        return Login.getEcode();
    }
    public String getUserId(){
        return Login.getUserId();
    }
    // 从内存读取，不使用SP
    public String getUserName(){
        return this.userName;
    }
    // 获取头像，没有的情况，用默认头像
    public String getAvatarUrl(){
        // A null or empty avatar is replaced and the default is written back into the field, so it
        // stays until setAvatarUrl changes it.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = "//img.cdn.example/default-avatar.png";
        }
        return this.avatarUrl;
    }
    /**
     * userName stays null until set here; the receiver sets it to "" on ordinal 4.
     */
    public void setUserName(String name){
        this.userName = name;
    }
    public void setAvatarUrl(String avatarUrl){
        this.avatarUrl = avatarUrl;
    }
    public String getNick(){
        return Login.getNick();
    }
    public void applyToken(InternalTokenCallback callback){
        Login.applyToken(callback);
    }

    public void registerLoginReceiver(BroadcastReceiver receiver) {
        LoginBroadcastHelper.registerLoginReceiver(AppGlobals.getApplication(), receiver);
    }

    public void unregisterLoginReceiver(BroadcastReceiver receiver) {
        LoginBroadcastHelper.unregisterLoginReceiver(AppGlobals.getApplication(), receiver);
    }

    /**
     * judge whether the intent is in the same process or not
     */
    public boolean isSameProcess(@NonNull Intent intent) {
        // An absent or empty PROCESS_NAME counts as the same process; otherwise the current
        // process name is compared case-insensitively, e.g. "com.app" matches "COM.APP".
        return TextUtils.isEmpty(intent.getStringExtra("PROCESS_NAME"))
                || ProcessUtils2.getCurrentProcessName(AppGlobals.getApplication())
                .equalsIgnoreCase(intent.getStringExtra("PROCESS_NAME"));
    }

}
