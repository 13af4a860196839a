/*
 * Reports whether debug behaviour is on by returning FeatureSwitch2.isEnabled(), unless $ipChange
 * is set, in which case its ipc$dispatch supplies the answer.
 */
package com.taobao.android.base;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.FeatureSwitch2;

public class Versions {

    public static transient volatile IpChange $ipChange;

    public static boolean isDebug() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return FeatureSwitch2.isEnabled();
        }
        return ((Boolean) ipChange.ipc$dispatch("isDebug.()Z", new Object[0])).booleanValue();
    }

}
