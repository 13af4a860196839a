/*
 * Publish controller that hands one TokenResultListener to its base class and captures a second
 * listener plus two strings for its own use. Its one behaviour, the overridden a(), is native, and
 * so is reached only after the library in the static block has loaded.
 */
package com.mobile.auth.gatewayauth.utils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.mobile.auth.gatewayauth.TokenResultListener;

public final class Checker$1 extends TaskUtils.BasePublishController {

    public static transient volatile IpChange $ipChange;
    public final TokenResultListener listener;
    public final String firstValue;
    public final String secondValue;

    /**
     * The first listener goes to the superclass constructor and the second is kept here, so the
     * two may be different objects; both strings are stored unchanged, null included.
     */
    public Checker$1(final TokenResultListener tokenResultListener, final TokenResultListener listener, final String firstValue, final String secondValue) {
        super(tokenResultListener);
        this.listener = listener;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public native void a();
    
    /**
     * Always throws InstantReloadException, whatever name is passed; the message reports that name
     * and its hash code, and no name is ever matched.
     */
    public static Object ipc$super(Checker$1 checker$1, String s, Object... array) throws InstantReloadException {
        final int hashCode = s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, hashCode, "com/mobile/auth/gatewayauth/utils/Checker$1"));
    }

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }

}
