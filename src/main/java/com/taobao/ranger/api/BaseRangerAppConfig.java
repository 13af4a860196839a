/*
 * Fallback RangerAppConfig that subclasses override piece by piece: with the $ipChange hook unset,
 * it reports no context, app version "0", user id "0", an empty utdid, disabled, no extra info and
 * no scanning, and its openUrl and openScanPage do nothing. Only the app name and short name come
 * from elsewhere, read from OrangeConfig under the android_ranger namespace with an empty string
 * as the default. When the static $ipChange hook is set, each method except isScanEnabled returns
 * whatever its ipc$dispatch returns.
 */
package com.taobao.ranger.api;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

public abstract class BaseRangerAppConfig implements RangerAppConfig {
    public static transient volatile IpChange $ipChange;
    /**
     * Namespace read from OrangeConfig for appName and appShortName.
     */
    public static final String CONFIG_NAMESPACE = "android_ranger";

    @Override // com.taobao.ranger.api.RangerAppConfig
    public Context getContext() {
        IpChange $ipChange = BaseRangerAppConfig.$ipChange;
        return $ipChange != null ? (Context) $ipChange.ipc$dispatch("a.()Landroid/content/Context;", new Object[]{this}) : null;
    }

    @Override // com.taobao.ranger.api.RangerAppConfig
    public String getAppName() {
        IpChange $ipChange = BaseRangerAppConfig.$ipChange;
        // Looked up on each call rather than cached, so whatever OrangeConfig holds for appName at
        // call time is returned; an unset key yields "".
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this}) : OrangeConfig.getInstance().getConfig(CONFIG_NAMESPACE, "appName", "");
    }

    @Override // com.taobao.ranger.api.RangerAppConfig
    public String getAppShortName() {
        IpChange $ipChange = BaseRangerAppConfig.$ipChange;
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this}) : OrangeConfig.getInstance().getConfig(CONFIG_NAMESPACE, "appShortName", "");
    }

    @Override // com.taobao.ranger.api.RangerAppConfig
    public String getAppVersion() {
        IpChange $ipChange = BaseRangerAppConfig.$ipChange;
        // With this default, RangerHolder.getVersion reports "0" unless a subclass overrides it.
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this}) : "0";
    }

    @Override // com.taobao.ranger.api.RangerAppConfig
    public void openUrl(Context context, String str) {
        IpChange $ipChange = BaseRangerAppConfig.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{this, context, str});
        }
    }

    @Override // com.taobao.ranger.api.RangerAppConfig
    public String getUtdid() {
        IpChange $ipChange = BaseRangerAppConfig.$ipChange;
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this}) : "";
    }

    @Override // com.taobao.ranger.api.RangerAppConfig
    public boolean isEnabled() {
        IpChange $ipChange = BaseRangerAppConfig.$ipChange;
        // Disabled by default; DefaultRangerAppConfig returns true.
        return $ipChange != null ? ((Boolean) $ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue() : false;
    }

    @Override // com.taobao.ranger.api.RangerAppConfig
    public void openScanPage(Context context) {
        IpChange $ipChange = BaseRangerAppConfig.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
        }
    }

    @Override // com.taobao.ranger.api.RangerAppConfig
    public String getUserId() {
        IpChange $ipChange = BaseRangerAppConfig.$ipChange;
        // RangerHolder.getSdkVersion appends this to "4.0_", so a config keeping this default gets
        // "4.0_0" as its data folder name.
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this}) : "0";
    }

    @Override // com.taobao.ranger.api.RangerAppConfig
    public String getExtraInfo() {
        IpChange $ipChange = BaseRangerAppConfig.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("h.()Ljava/lang/String;", new Object[]{this});
        }
        return null;
    }

    /** No scanning unless a subclass offers it. */
    @Override // com.taobao.ranger.api.RangerAppConfig
    public boolean isScanEnabled() {
        return false;
    }
}
