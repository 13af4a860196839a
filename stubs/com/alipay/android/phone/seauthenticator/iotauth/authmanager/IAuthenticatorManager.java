// Stand-in for the IFAA authenticator manager's interface (com.alipay.android.phone.seauthenticator.iotauth.authmanager.IAuthenticatorManager): the callback a request answers through.
package com.alipay.android.phone.seauthenticator.iotauth.authmanager;

import com.alipay.security.mobile.auth.message.AuthenticatorResponse;

public interface IAuthenticatorManager {

    interface Callback {
        void onResult(AuthenticatorResponse response);
    }
}
