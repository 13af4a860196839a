/*
 * A static login facade: getters for user ID, nick, user name, sid, ecode, avatar link and login
 * token return the same-named calls on the parent package's Login class, while session checks and
 * login requests go through the IHomeLogin singleton. Every method first reads the static
 * $ipChange field, and when it is non-null forwards the call to its ipc$dispatch with a string
 * naming the method and its JVM signature plus the boxed arguments, skipping the local body.
 */
package com.taobao.login4android.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.utils.TrackingUtils;

import app.media.ActionCallbacks;

public class Login {
    /**
     * When null, every method here runs its own body; once set, it receives every call of this
     * class, keyed by descriptor strings such as "getNick.()Ljava/lang/String;".
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Without a dispatcher this method does nothing; it is synchronized on the Login class, so
     * concurrent init calls run one at a time.
     */
    public synchronized static void init(Context context) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null && ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{context});
        }
    }

    public static String getUserId() {
        IpChange ipChange2 = $ipChange;
        return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? com.taobao.login4android.Login.getUserId() : (String) ipChange2.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[0]);
    }

    public static String getNick() {
        IpChange ipChange2 = $ipChange;
        return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? com.taobao.login4android.Login.getNick() : (String) ipChange2.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[0]);
    }

    public static String getUserName() {
        IpChange ipChange2 = $ipChange;
        return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? com.taobao.login4android.Login.getUserName() : (String) ipChange2.ipc$dispatch("getUserName.()Ljava/lang/String;", new Object[0]);
    }

    /**
     * Delegates to the two-argument overload with a null Bundle, so both overloads share one login
     * path; the descriptor "login.(Z)V" keeps the two overloads apart in dispatch.
     */
    public static void login(boolean autologin) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            login(autologin, (Bundle) null);
        } else {
            ipChange2.ipc$dispatch("login.(Z)V", new Object[]{new Boolean(autologin)});
        }
    }

    public static void login(final boolean autologin, final Bundle bundle) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            if (autologin) {
                // Trace for login(true, b): this first call passes false with a callback, and only
                // if the callback's stop() fires is loginWithBundle(true, b, null) made.
                IHomeLogin.getInstance().loginWithBundle(false, bundle, new ActionCallbacks() {
                    // The anonymous callback has its own dispatch field; its dispatch keys are the
                    // short names "a.()V", "b.()V" and "c.()V", with the callback itself as the
                    // only argument.
                    public static transient volatile IpChange $ipChange;

                    @Override // app.media.ActionCallbacks
                    public void start() {
                        // start() only logs and sends a tracking event, so a success needs no
                        // further call.
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            Log.e("IHomeLogin", "autologin success");
                            TrackingUtils.trackCustomEvent("IHomeLogin", "autologin success", null);
                            return;
                        }
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    }

                    @Override // app.media.ActionCallbacks
                    public void stop() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            Log.e("IHomeLogin", "autologin faile");
                            // The captured autologin is always true here, because this callback is
                            // built only in the autologin branch; passing a null callback means a
                            // second failure triggers no further retry.
                            IHomeLogin.getInstance().loginWithBundle(autologin, bundle, null);
                            TrackingUtils.trackCustomEvent("IHomeLogin", "autologin fail", null);
                            return;
                        }
                        ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    }

                    @Override // app.media.ActionCallbacks
                    public void reset() {
                        // reset() logs and tracks a cancel without retrying, unlike stop().
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            Log.e("IHomeLogin", "autologin cancel");
                            TrackingUtils.trackCustomEvent("IHomeLogin", "autologin cancel", null);
                            return;
                        }
                        ipChange.ipc$dispatch("c.()V", new Object[]{this});
                    }
                });
            } else {
                // Without autologin a single call is made with no callback, so no log or tracking
                // event is recorded.
                IHomeLogin.getInstance().loginWithBundle(autologin, bundle, null);
            }
        } else {
            ipChange2.ipc$dispatch("login.(ZLandroid/os/Bundle;)V", new Object[]{new Boolean(autologin), bundle});
        }
    }

    /**
     * Validity comes from IHomeLogin, not the parent Login class; the dispatched result is
     * unboxed, so a null return would throw NullPointerException.
     */
    public static boolean checkSessionValid() {
        IpChange ipChange2 = $ipChange;
        return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? IHomeLogin.getInstance().isSessionValid() : ((Boolean) ipChange2.ipc$dispatch("checkSessionValid.()Z", new Object[0])).booleanValue();
    }

    public static String getSid() {
        IpChange ipChange2 = $ipChange;
        return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? com.taobao.login4android.Login.getSid() : (String) ipChange2.ipc$dispatch("getSid.()Ljava/lang/String;", new Object[0]);
    }

    public static String getEcode() {
        IpChange ipChange2 = $ipChange;
        return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? com.taobao.login4android.Login.getEcode() : (String) ipChange2.ipc$dispatch("getEcode.()Ljava/lang/String;", new Object[0]);
    }

    public static String getHeadPicLink() {
        IpChange ipChange2 = $ipChange;
        return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? com.taobao.login4android.Login.getHeadPicLink() : (String) ipChange2.ipc$dispatch("getHeadPicLink.()Ljava/lang/String;", new Object[0]);
    }

    /**
     * Like the other getters, the token is returned as is, with no caching in this class.
     */
    public static String getLoginToken() {
        IpChange ipChange2 = $ipChange;
        return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? com.taobao.login4android.Login.getLoginToken() : (String) ipChange2.ipc$dispatch("getLoginToken.()Ljava/lang/String;", new Object[0]);
    }
}
