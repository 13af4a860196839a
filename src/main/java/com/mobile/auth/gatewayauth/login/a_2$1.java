package com.mobile.auth.gatewayauth.login;

import com.android.alibaba.ip.runtime.IpChange;
import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

/**
 * Token callback for {@link a_2}; the callback itself is implemented in native code.
 */
public class a_2$1 implements TokenListener {
    /**
     * Same rule as in a_2: while this is null, nothing is redirected.
     */
    public static transient volatile IpChange $ipChange;

    static {
        // Loads the same library, because this class has its own native method.
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }

    /**
     * Final, set once by the constructor. A null session is stored as given.
     */
    public final a_2 val$a;

    public a_2$1(a_2 session) {
        this.val$a = session;
    }

    @Override
    public native void onGetTokenComplete(JSONObject json);
}
