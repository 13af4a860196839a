package com.taobao.android.launcher.config.ab;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.LaunchJobConfig;
import app.core.StartupJobConfig;

/**
 * 创建参数的工厂
 */
public class LaunchConfigFactory {
    public static transient volatile IpChange $ipChange;
    /**
     * Uses the "ngLaunch" switch: LaunchJobConfig (the staged config) when it is enabled, otherwise StartupJobConfig.
     * Each call builds a new instance.
     */
    public static com.taobao.android.launcher.config.LaunchConfig2<String> createLaunchConfig(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (com.taobao.android.launcher.config.LaunchConfig2) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/android/launcher/config/b;", new Object[]{context}) : LaunchSwitch.isNgLaunchEnabled(context) ? new LaunchJobConfig() : new StartupJobConfig();
    }
}
