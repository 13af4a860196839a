/*
 * Verifies the signed-in user with a remote sync request and keeps the last checked user id both
 * in memory and in shared preferences. checkLogin loads that id, compares it with the current
 * user, marks login as in progress and starts the request. Every response callback calls
 * updateLoginState, which saves the current id, clears the in-progress flag and, for a changed
 * user, sends the login-checked broadcast. For an unchanged user that broadcast goes out before
 * the request instead. The id is also handed to IHomeLogin as its pending token whenever it is
 * loaded or saved.
 */
package com.taobao.homeai.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.ContextHolder;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.TacRequest.MtopSyncUserRequest;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitFactory;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.view.HomeToast;
import com.taobao.login4android.Login;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行登陆操作的类。
 */

public class LoginHelper {
    /**
     * When this is non-null, each method that tests it passes its arguments to ipc$dispatch and
     * returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * User id from the last completed check; it is null until loadLastUserId reads it from
     * preferences, and it is read from there again whenever it is null.
     */
    private static String lastCheckUserId;

    /**
     * Called on every path by which a check ends, so the in-progress flag that checkLogin sets is
     * cleared again.
     */
    public static void updateLoginState(boolean online, final boolean finalIsSameUser) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{new Boolean(online), new Boolean(finalIsSameUser)});
            return;
        }
        clearLoginState(online, finalIsSameUser);
    }

    /**
     * 校验当前登录状态，结束后执行 complete。
     */
    public static void checkLogin(Runnable complete) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{complete});
            return;
        }
        // Must run before the comparison, so that a cold start compares against the persisted id
        // rather than null.
        loadLastUserId();

        // Example: the persisted id is "1001" and Login.getUserId() returns "1001", so isSameUser
        // is true. After a switch to "1002" it is false, and the broadcast waits for
        // clearLoginState.
        final boolean isSameUser = TextUtils.equals(lastCheckUserId, Login.getUserId());
        //与上次校验的用户相同时，先行发送校验完成广播
        if (isSameUser) {
            LocalBroadcastManager.getInstance(IHomeAppEnv.getInstance().getApplication())
                                 .sendBroadcast(new Intent("com.taobao.homeai.login_checked"));
        }

        // Cleared in clearLoginState, which every callback below reaches through updateLoginState.
        IHomeLogin.getInstance().setLoginInProgress(true);
        MtopSyncUserRequest request = new MtopSyncUserRequest();
        // The callbacks capture complete and isSameUser; startRequest sends the request once the
        // listener is attached.
        MtopFitFactory.create(request, new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // A success without a data object skips the steps below and only updates the
                // state and runs complete.
                if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                    // Reported before the body is parsed, so it still happens when the module
                    // object is missing.
                    LaunchReporter.uploadFirstLogin(IHomeAppEnv.getInstance().getApplication());
                    try {
                        // getJSONObject throws JSONException when "module" is missing or is not an
                        // object; the catch then falls through to the normal success steps.
                        JSONObject object = mtopResponse.getDataJsonObject().getJSONObject("module");
                        if (object.has("errorCode")) {
                            String key = object.getString("errorCode");
                            // On this error code the flow logs out, updates the state, runs complete
                            // and returns, skipping the success broadcast.
                            if (!TextUtils.isEmpty(key) && (key.equalsIgnoreCase("I_PARAM_0037"))) {
                                String error = object.getString("errorMessage");
                                HomeToast.makeText(IHomeAppEnv.getInstance().getApplication(), error)
                                         .show();
                                // The logout is requested before the state is saved, so
                                // clearLoginState reads the user id only after it.
                                IHomeLogin.getInstance().logout();
                                LoginHelper.updateLoginState(false, isSameUser);
                                if (complete != null) {
                                    complete.run();
                                }
                                return;
                            }
                        }

                        // A non-empty pageUrl opens that page through Nav; the success steps still
                        // follow.
                        if (object.has("pageUrl")) {
                            String pageUrl = object.getString("pageUrl");
                            if (!TextUtils.isEmpty(pageUrl)) {
                                Nav.from(IHomeAppEnv.getInstance().getApplication()).toUri(pageUrl);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // complete runs before the success broadcast and before updateLoginState. At
                    // that moment the in-progress flag is still set and lastCheckUserId still
                    // holds the previous id.
                    if (complete != null) {
                        complete.run();
                    }
                    Intent intent = new Intent("ihome.login.success.action");
                    LocalBroadcastManager.getInstance(ContextHolder.getContext())
                                         .sendBroadcast(intent);
                    // Runs last here: the new user id is stored, and for a changed user the
                    // login-checked broadcast is sent.
                    LoginHelper.updateLoginState(true, isSameUser);
                } else {
                    // Without a data object the state update comes before complete, and neither
                    // the success broadcast nor the fail broadcast is sent.
                    LoginHelper.updateLoginState(true, isSameUser);
                    if (complete != null) {
                        complete.run();
                    }
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // A system error counts as signed out but sends no fail broadcast, unlike onError.
                TLog.loge("InitLogin", "check login welcome onSystemError");
                LoginHelper.updateLoginState(false, isSameUser);
                if (complete != null) {
                    complete.run();
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                LoginHelper.updateLoginState(false, isSameUser);
                if (complete != null) {
                    complete.run();
                }
                // The fail broadcast follows both complete and the state update.
                Intent intent = new Intent("ihome.login.fail.action");
                LocalBroadcastManager.getInstance(ContextHolder.getContext())
                                     .sendBroadcast(intent);
            }
        })
                     .startRequest();
    }

    /**
     * Stores the current user id as the last checked one and ends the in-progress state. The
     * login-checked broadcast is sent here only for a changed user, because checkLogin already
     * sent it for the same user.
     */
    private static void clearLoginState(boolean isLogin, boolean isSameUser) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(ZZ)V", new Object[]{new Boolean(isLogin), new Boolean(isSameUser)});
            return;
        }
        String userId = Login.getUserId();
        saveLastUserId(userId);
        IHomeLogin.getInstance().setLoginInProgress(false);
        if (!isSameUser) {
            LocalBroadcastManager.getInstance(IHomeAppEnv.getInstance().getApplication())
                                 .sendBroadcast(new Intent("com.taobao.homeai.login_checked"));
        }
    }

    public static void loadLastUserId() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{});
            return;
        }
        // Preferences are read only while the cache is null. A missing key yields "", which still
        // counts as loaded, so later calls do not read again.
        if (lastCheckUserId == null) {
            SharedPreferences sharedPreferences = ContextHolder.getContext().getSharedPreferences("ihomeLogin", Context.MODE_PRIVATE);
            try {
                lastCheckUserId = sharedPreferences.getString("lastCheckUserId", "");
                IHomeLogin.getInstance().setPendingToken(lastCheckUserId);
            } catch (Throwable e) {
                sharedPreferences.edit().remove("lastCheckUserId").apply();
            }
        }
    }

    public static void saveLastUserId(String lastUserId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{lastUserId});
            return;
        }
        // The previous cache value decides whether preferences need to be written.
        String previousUserId = LoginHelper.lastCheckUserId;
        IHomeLogin.getInstance().setPendingToken(lastUserId);
        LoginHelper.lastCheckUserId = lastUserId;

        // Only a new, non-empty id is written; an empty or null id updates the cache and the
        // pending token but leaves the stored id alone. Example: with "1001" saved, saving ""
        // keeps "1001" on disk while the cache becomes "". Saving null instead makes the next
        // loadLastUserId reload "1001". apply writes asynchronously.
        if (!TextUtils.equals(previousUserId, lastUserId) && !TextUtils.isEmpty(lastUserId)) {
            ContextHolder.getContext()
                             .getSharedPreferences("ihomeLogin", Context.MODE_PRIVATE)
                             .edit()
                             .putString("lastCheckUserId", lastUserId)
                             .apply();
        }
    }
}
