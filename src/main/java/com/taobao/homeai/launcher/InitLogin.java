package com.taobao.homeai.launcher;

import android.app.Application;

import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.login4android.api.Login;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Sets up the login at launch: the launch's login state follows the stored session.
 */
public class InitLogin implements Serializable {

    public void init(Application application, HashMap<String, Object> extras) {
        LauncherRuntime.sLoginState.isLogin = Login.checkSessionValid();
    }
}
