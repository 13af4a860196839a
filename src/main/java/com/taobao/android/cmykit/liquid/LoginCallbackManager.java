/*
 * Runs one of a pair of callbacks depending on how a login prompt ends. setLoginCallbacks asks
 * IHomeLogin to start a login and stores a success runnable and a cancel runnable. The broadcast
 * receiver registered in the constructor handles the result later. When a login-success or
 * login-cancel intent arrives that IHomeLogin accepts as belonging to the current process, the
 * receiver runs the matching runnable and then clears both, so each pair runs at most once. Logout
 * intents are ignored.
 */
package com.taobao.android.cmykit.liquid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.beans.impl.IHomeLogin;

public class LoginCallbackManager {

    public transient static volatile IpChange $ipChange;
    public Runnable loginSuccessCallback; // 登录成功回调
    public Runnable loginCancelCallback; // 取消登录回调

    public LoginCallbackManager() {
        // Each manager instance registers its own receiver, so creating several managers means
        // several receivers react to the same broadcast.
        IHomeLogin.getInstance().registerLoginReceiver(new BroadcastReceiver() {

            public transient static volatile IpChange $ipChange;
            @Override
            public void onReceive(final Context context, final Intent intent) {

                // When `$ipChange` is set, the call and its arguments go to `ipc$dispatch` and the
                // body below is skipped. setLoginCallbacks has the same guard.
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                    return;
                }

                // Intents that IHomeLogin does not accept for the current process are dropped
                // before any callback can run.
                if (!IHomeLogin.getInstance().isCurrentProcessIntent(intent)) {
                    return;
                }
                if ("NOTIFY_LOGOUT".equals(intent.getAction())) {
                    // 退出登录不做处理
                } else if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
                    if (loginSuccessCallback != null) {
                        loginSuccessCallback.run();
                    }
                    // Both fields are cleared whichever outcome arrived, so later broadcasts do
                    // nothing until setLoginCallbacks stores a new pair.
                    loginSuccessCallback = null;
                    loginCancelCallback = null;
                } else if ("NOTIFY_LOGIN_CANCEL".equals(intent.getAction())) {
                    if (loginCancelCallback != null) {
                        loginCancelCallback.run();
                    }
                    // The success callback is dropped too, so a success broadcast after a cancel
                    // cannot run it.
                    loginSuccessCallback = null;
                    loginCancelCallback = null;
                }
            }
        });
    }

    public void setLoginCallbacks(Runnable successCallback, Runnable cancelCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;Ljava/lang/Runnable;)V", new Object[]{this, successCallback, cancelCallback});
            return;
        }

        // Storing the runnables overwrites any pair still pending from an earlier call, so only
        // the latest callbacks can run.
        IHomeLogin.getInstance().loginWithFlag(true);
        this.loginSuccessCallback = successCallback;
        this.loginCancelCallback = cancelCallback;
    }

}
