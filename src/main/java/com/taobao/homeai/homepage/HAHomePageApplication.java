/*
 * An Application whose onCreate only runs the platform's default startup, unless a patch object in
 * $ipChange replaces it. ipc$super and the private super$onCreate bridge let such a patch still
 * reach Application.onCreate. The method name is matched by its hash code, and any other hash
 * throws InstantReloadException.
 */
package com.taobao.homeai.homepage;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class HAHomePageApplication extends Application {
    public static transient volatile IpChange $ipChange;

    @Override // android.app.Application
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate();
        } else {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
        }
    }

    // Lets a patch call the superclass implementation of an overridden method by its name.
    public static Object ipc$super(HAHomePageApplication application, String methodName, Object... args)
            throws InstantReloadException {
        // The check compares hash codes only, so any name with this hash is accepted. args are
        // ignored and the result is always null.
        if (methodName.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/homepage/HAHomePageApplication"));
        }
        application.super$onCreate();
        return null;
    }

    /**
     * This bridge is needed because the static ipc$super cannot call super on an instance
     * directly.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}
