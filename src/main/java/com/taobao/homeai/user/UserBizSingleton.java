/*
 * Provides a single shared UserBizSingleton, created lazily by getInstance, which holds an Android
 * Handler.
 */
package com.taobao.homeai.user;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;

public class UserBizSingleton {
    public static transient volatile IpChange $ipChange;
    private static UserBizSingleton instance;
    /**
     * new Handler() binds to the Looper of the creating thread, so the first getInstance call must
     * run on a thread that has one.
     */
    private Handler handler = new Handler();

    public static UserBizSingleton getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (UserBizSingleton) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/user/b;", new Object[0]);
        } else if (instance == null) {
            instance = new UserBizSingleton();
        }
        return instance;
    }
}
