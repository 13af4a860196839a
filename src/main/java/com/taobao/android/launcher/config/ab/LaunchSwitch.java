/*
 * Answers launch switches for a Context: isPreLinkEnabled and isNgLaunchEnabled pass the fixed
 * keys "preLink" and "ngLaunch" to isSpeedEdition, which asks TBSpeed.isSpeedEdition. Whenever
 * $ipChange is set, each method instead returns what its ipc$dispatch call gives.
 */
package com.taobao.android.launcher.config.ab;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.speed.TBSpeed;

/**
 * 开关
 */
public class LaunchSwitch {
    public static transient volatile IpChange $ipChange;
    public static boolean isPreLinkEnabled(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue() : isSpeedEdition(context, "preLink");
    }

    /**
     * Takes any key: str is passed on unchanged, so the result for an unknown key is whatever
     * TBSpeed returns.
     */
    public static boolean isSpeedEdition(Context context, String str) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, str})).booleanValue() : TBSpeed.isSpeedEdition(context, str);
    }

    public static boolean isNgLaunchEnabled(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue() : isSpeedEdition(context, "ngLaunch");
    }

}
