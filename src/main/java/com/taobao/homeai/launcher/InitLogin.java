package com.taobao.homeai.launcher;

import android.app.Application;

import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.login4android.api.Login;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Sets up the login at launch (the sign-in SDK, the app's login receivers and the automatic
 * login); the launch's login state follows the stored session.
 */
public class InitLogin implements Serializable {

    public void init(Application application, HashMap<String, Object> extras) {
        IHomeLogin.getInstance().init();
        LauncherRuntime.sLoginState.isLogin = Login.checkSessionValid();
    }
}
