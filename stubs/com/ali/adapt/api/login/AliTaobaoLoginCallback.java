// Stand-in for the adapt layer's login callback (com.ali.adapt.api.login.AliTaobaoLoginCallback): told each login result code.
package com.ali.adapt.api.login;

public interface AliTaobaoLoginCallback {
    void onLoginResult(int resultCode);
}
