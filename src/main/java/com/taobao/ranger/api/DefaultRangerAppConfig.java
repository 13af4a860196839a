/*
 * Host-app RangerAppConfig that RangerConnector creates and hands to the Ranger service through
 * setCompat when the binding connects. It fills each value from the app's own components: context
 * from Globals, version from TaoPackageInfo, user id from Login and utdid from UTDevice, and it
 * opens URLs, including the scan page, through Nav. Version and utdid are fetched once and cached,
 * with a fallback value stored when the lookup throws, while the context is held weakly and
 * fetched again once cleared. Each method except isScanEnabled first defers to the $ipChange hook
 * when it is set.
 */
package com.taobao.ranger.api;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.api.Login;
import com.taobao.tao.Globals;
import com.taobao.tao.TaoPackageInfo;
import com.ut.device.UTDevice;

import java.lang.ref.WeakReference;

public class DefaultRangerAppConfig extends BaseRangerAppConfig {
    public static transient volatile IpChange $ipChange;
    /**
     * Static, so one utdid is shared by every instance once any of them has fetched it.
     */
    private static String cachedUtdid;
    /**
     * Fixed value getAppName returns in place of the base class's OrangeConfig lookup.
     */
    private String appId = "sample_android";
    private String cachedVersion;
    /**
     * Held weakly; getContext creates a new reference whenever this one is null or its referent
     * has been cleared.
     */
    private WeakReference<Context> contextRef;

    @Override // com.taobao.ranger.api.BaseRangerAppConfig, com.taobao.ranger.api.RangerAppConfig
    public Context getContext() {
        IpChange $ipChange = DefaultRangerAppConfig.$ipChange;
        if ($ipChange != null) {
            return (Context) $ipChange.ipc$dispatch("a.()Landroid/content/Context;", new Object[]{this});
        }

        if (this.contextRef == null || this.contextRef.get() == null) {
            this.contextRef = new WeakReference<>(Globals.getApplication());
        }
        return this.contextRef.get();
    }

    @Override // com.taobao.ranger.api.BaseRangerAppConfig, com.taobao.ranger.api.RangerAppConfig
    public String getAppName() {
        IpChange $ipChange = DefaultRangerAppConfig.$ipChange;
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this}) : this.appId;
    }

    @Override // com.taobao.ranger.api.BaseRangerAppConfig, com.taobao.ranger.api.RangerAppConfig
    public String getAppShortName() {
        IpChange $ipChange = DefaultRangerAppConfig.$ipChange;
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this}) : "TBa";
    }

    @Override // com.taobao.ranger.api.BaseRangerAppConfig, com.taobao.ranger.api.RangerAppConfig
    public String getAppVersion() {
        IpChange $ipChange = DefaultRangerAppConfig.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        String str = this.cachedVersion;
        // A null from TaoPackageInfo.getVersion is not cached, so the lookup repeats on the next
        // call; a thrown error caches "VER", after which the lookup is not tried again.
        if (str != null) {
            return str;
        }
        try {
            this.cachedVersion = TaoPackageInfo.getVersion();
        } catch (Throwable e) {
            e.printStackTrace();
            this.cachedVersion = "VER";
        }
        return this.cachedVersion;
    }

    @Override // com.taobao.ranger.api.BaseRangerAppConfig, com.taobao.ranger.api.RangerAppConfig
    public void openUrl(Context context, String str) {
        IpChange $ipChange = DefaultRangerAppConfig.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{this, context, str});
        } else {
            Nav.from(context).toUri(str);
        }
    }

    @Override // com.taobao.ranger.api.BaseRangerAppConfig, com.taobao.ranger.api.RangerAppConfig
    public String getUtdid() {
        IpChange $ipChange = DefaultRangerAppConfig.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        String str = cachedUtdid;
        // As with the version, a null utdid from UTDevice leaves the cache empty and is retried
        // next time, while an exception stores "" and later calls return that empty string.
        if (str != null) {
            return str;
        }
        try {
            cachedUtdid = UTDevice.getUtdid(getContext());
            return cachedUtdid;
        } catch (Throwable e) {
            cachedUtdid = "";
            return cachedUtdid;
        }
    }

    @Override // com.taobao.ranger.api.BaseRangerAppConfig, com.taobao.ranger.api.RangerAppConfig
    public void openScanPage(Context context) {
        IpChange $ipChange = DefaultRangerAppConfig.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        // Opens a fixed scan-code short link through openUrl, so the scan page goes through Nav
        // like any other URL.
        openUrl(context, "http://shortlink.example/n/scancode");

    }

    @Override // com.taobao.ranger.api.BaseRangerAppConfig, com.taobao.ranger.api.RangerAppConfig
    public boolean isEnabled() {
        IpChange $ipChange = DefaultRangerAppConfig.$ipChange;
        return $ipChange != null ? ((Boolean) $ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue() : true;
    }

    /** The app has a scan page (openScanPage), so the console offers it. */
    @Override // com.taobao.ranger.api.BaseRangerAppConfig, com.taobao.ranger.api.RangerAppConfig
    public boolean isScanEnabled() {
        return true;
    }

    @Override // com.taobao.ranger.api.BaseRangerAppConfig, com.taobao.ranger.api.RangerAppConfig
    public String getUserId() {
        IpChange $ipChange = DefaultRangerAppConfig.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
        }
        // This user id feeds RangerHolder.getSdkVersion: user "123" gives "4.0_123" as the data
        // folder name, so a different logged-in user points Ranger at another folder.
        return Login.getUserId();
    }
}
