// Stand-in for the adapt layer's login service interface (com.ali.adapt.api.login.AliTaobaoLoginAdaptService): the calls its implementation answers.
package com.ali.adapt.api.login;

import android.content.Context;

public interface AliTaobaoLoginAdaptService {
    void login(AliTaobaoLoginCallback callback);

    void autoLogin(AliTaobaoLoginCallback callback, boolean useDialog);

    void addLoginCallback(AliTaobaoLoginCallback callback);

    void removeLoginCallback(AliTaobaoLoginCallback callback);

    String getSid();

    String getNick();

    String getUserName();

    String getUserId();

    String getEcode();

    void logout(Context callbackContext);
}
