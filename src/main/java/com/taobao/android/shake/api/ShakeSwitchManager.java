/*
 * Eager singleton: the one instance is created when the class initialises, the private constructor
 * blocks others, and the deprecated getInstance returns it.
 */
package com.taobao.android.shake.api;

import com.android.alibaba.ip.runtime.IpChange;

public class ShakeSwitchManager {
    public static transient volatile IpChange $ipChange;

    private static ShakeSwitchManager instance = new ShakeSwitchManager();

    @Deprecated
    public static ShakeSwitchManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ShakeSwitchManager) ipChange.ipc$dispatch("a.()Lcom/taobao/android/shake/api/b;", new Object[0]);
        }
        return instance;
    }

    @Deprecated
    private ShakeSwitchManager() {
    }
}
