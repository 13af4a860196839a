// Stand-in for the IFAA authenticator manager (com.alipay.android.phone.seauthenticator.iotauth.authmanager.GlobalAuthenticatorManager), a device service: this host has no fingerprint or face authenticator, so every request answers "not supported" and there is no secure data.
package com.alipay.android.phone.seauthenticator.iotauth.authmanager;

import android.content.Context;

import com.alipay.security.mobile.auth.message.AuthenticatorResponse;

public class GlobalAuthenticatorManager implements IAuthenticatorManager {
    private static GlobalAuthenticatorManager instance;

    public static synchronized GlobalAuthenticatorManager getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalAuthenticatorManager();
        }
        return instance;
    }

    public void startReg(Context context, String request, int authType, Callback callback) {
        callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_NOT_SUPPORTED));
    }

    public void startAuth(Context context, String request, Callback callback) {
        callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_NOT_SUPPORTED));
    }

    public void startDeReg(String request, int authType, Callback callback) {
        callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_NOT_SUPPORTED));
    }

    public String getSecData() {
        return "";
    }

    /** A user's secure data; with no authenticator, none. */
    public String getSecData(String userId) {
        return "";
    }

    /** The texts the client set for the face page; no authenticator client is here, so none. */
    public static String getClientText(String key) {
        return null;
    }

    /** Opens the system's biometric settings; a host without an authenticator has none. */
    public void startBIOManager(int authType) {
    }
}
