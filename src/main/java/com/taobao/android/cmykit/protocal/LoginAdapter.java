/*
 * Backs the app.core BroadcastService interface with the app's login and identity services.
 * getAction supplies the current user id, and isActive combines that id with an identity check.
 * addListener runs identity verification and reports back once it succeeds, and isEnabled triggers
 * a login request. The receiver methods register and unregister login broadcasts against the
 * application context. Every method first defers to the static $ipChange through ipc$dispatch when
 * it is set.
 */
package com.taobao.android.cmykit.protocal;

import android.content.BroadcastReceiver;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.utils.IdentityVerifier;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import app.core.BroadcastService;
import app.core.Listener;

public class LoginAdapter implements BroadcastService {

    public static transient volatile IpChange $ipChange;
    /**
     * Holds the callback made by the most recent addListener call; each call replaces it, and the
     * instance keeps it referenced after verification starts.
     */
    private IdentityVerifier.VerifyCallback sessionListener;

    /**
     * get the user ID
     */
    @Override
    public String getAction() {
        final IpChange ipChange = LoginAdapter.$ipChange;
        // isActive relies on this value and treats null and empty the same through
        // TextUtils.isEmpty.
        return ipChange != null ? ((String)ipChange.ipc$dispatch("a.()Ljava/lang/String;",new Object[]{this}))
                : HomeLogin.getInstance().getUserId();
    }

    /**
     * whether a user id is present and the identity check passes
     */
    @Override
    public boolean isActive() {
        final IpChange ipChange = LoginAdapter.$ipChange;
        // True only when getAction (the user id) is non-empty and checkVerifiedOrRedirect returns true. With no
        // user id, the check is never run.
        return ipChange != null ? (boolean) ipChange.ipc$dispatch("b.()Z",new Object[]{this})
                :!(TextUtils.isEmpty(getAction()) || !IdentityVerifier.getInstance().checkVerifiedOrRedirect());
    }

    /**
     * set the Listener
     */
    @Override
    public void addListener(final Listener listener) {
        final IpChange ipChange = LoginAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/asa;)V",new Object[]{this,listener});
        } else {
            // Only onVerified is overridden, so the listener hears nothing unless verification
            // succeeds.
            sessionListener = new IdentityVerifier.VerifyCallback() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onVerified() {
                    final IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.()V",new Object[]{this});
                    } else {
                        listener.onComplete();
                    }

                }
            };

            // Verification starts at once on every addListener call, so adding two listeners
            // starts two verifications, and only the second callback stays in sessionListener.
            IdentityVerifier.getInstance().verifyIdentity(sessionListener);
        }
    }

    /**
     * request a login
     */
    @Override
    public boolean isEnabled() {
        final IpChange ipChange = LoginAdapter.$ipChange;
        // The boolean returned is requestLogin's own result, with true as its only argument.
        return ipChange != null ? ((boolean) ipChange
                .ipc$dispatch("c.()Z",new Object[]{this}))
                : HomeLogin.getInstance().requestLogin(true);
    }

    /**
     * register the broadcast receiver
     */
    @Override
    public void registerReceiver(final BroadcastReceiver receiver) {
        final IpChange ipChange = LoginAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/BroadcastReceiver;)V",new Object[]{this,receiver});
        } else {
            // Uses the application context rather than a caller's context, so registration is not
            // tied to an Activity; unregisterReceiver must be given the same receiver object.
            LoginBroadcastHelper.registerLoginReceiver(AppGlobals.getApplication(), receiver);
        }
    }

    /**
     * unregister the broadcast receiver
     */
    @Override
    public void unregisterReceiver(final BroadcastReceiver receiver) {
        final IpChange ipChange = LoginAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/content/BroadcastReceiver;)V", new Object[]{this,receiver});
        } else {
            LoginBroadcastHelper.unregisterLoginReceiver(AppGlobals.getApplication(), receiver);
        }
    }
}
