// Stand-in for the wallet-inside SDK's environment of the host app (com.alipay.android.phone.inside.api.IMspEnvProvider): the host's sign-in session and the business it comes from.
package com.alipay.android.phone.inside.api;

public interface IMspEnvProvider {
    String getSessionId();

    String getBizFrom();
}
