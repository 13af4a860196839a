/*
 * Application subclass whose onCreate just runs the platform's onCreate, unless a patch object in
 * $ipChange takes the call over.
 */
package com.taobao.homeai.myhome;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MyHomeApplication extends Application {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    @Override // android.app.Application
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }
        super.onCreate();
    }

    /**
     * Lets a patch reach the superclass onCreate: a name whose hash equals the one expected value
     * runs super$onCreate and returns null, and any other name throws InstantReloadException.
     */
    public static Object ipc$super(MyHomeApplication application, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/myhome/MyHomeApplication"));
        }
        application.super$onCreate();
        return null;
    }

    /**
     * Gives ipc$super a way to call Application.onCreate, which the overriding onCreate would
     * otherwise shadow.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}
