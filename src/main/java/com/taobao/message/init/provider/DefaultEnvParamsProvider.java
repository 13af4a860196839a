/*
 * Supplies environment values to the messaging kit from four sources. The debug flag, main-process
 * flag and Application are fixed at construction; debugger, APM and shared-preference values are
 * read live on each call; the remaining methods return constants. Feature checks go to an optional
 * FeatureChecker, and each answer is cached per feature name for the life of this object. When the
 * static $ipChange hook is set, every method hands its call to ipc$dispatch, casts the result to
 * its declared type and skips its own body.
 */
package com.taobao.message.init.provider;

import android.app.Activity;
import android.app.Application;
import android.os.Debug;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.application.common.ApmFacade;
import com.taobao.application.common.ConfigProvider;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.tao.TaoPackageInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultEnvParamsProvider implements EnvParamsProvider {
    public static transient volatile IpChange $ipChange = null;
    private Application application;
    private FeatureChecker featureChecker;
    /**
     * Caches FeatureChecker answers by feature name and never removes an entry, so a feature
     * already checked is not asked again even if the checker's answer would change.
     * ConcurrentHashMap rejects a null key, so once a checker is set, checkFeature needs a
     * non-null name.
     */
    private final Map<String, Boolean> featureCheckCache = new ConcurrentHashMap(4);
    /**
     * The initializer value true is always overwritten, because both constructors end in the
     * four-argument one.
     */
    private boolean isDebug = true;
    private boolean isMainProcess;

    public DefaultEnvParamsProvider(Application application) {
        // Delegates with debug and main-process both true and no FeatureChecker, so checkFeature
        // answers false for every feature.
        this(application, true, true, null);
    }

    public DefaultEnvParamsProvider(Application application, boolean isDebug, boolean isMainProcess, FeatureChecker featureChecker) {
        this.application = application;
        this.isDebug = isDebug;
        this.isMainProcess = isMainProcess;
        this.featureChecker = featureChecker;
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public boolean isDebug() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isDebug.()Z", new Object[]{this})).booleanValue() : this.isDebug;
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public boolean isDebuggerConnected() {
        IpChange ipChange = $ipChange;
        // Asks the Android Debug class on each call, so the answer follows a debugger attaching or
        // detaching at run time.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isDebuggerConnected.()Z", new Object[]{this})).booleanValue() : Debug.isDebuggerConnected();
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public long getBizCode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getBizCode.()J", new Object[]{this})).longValue() : 70;
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public String getTTID() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getTTID.()Ljava/lang/String;", new Object[]{this}) : TaoPackageInfo.getTTID();
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public String getAppKey() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[]{this}) : null;
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public Application getApplication() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Application) ipChange.ipc$dispatch("getApplication.()Landroid/app/Application;", new Object[]{this}) : this.application;
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public boolean isAppBackGround() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isAppBackGround.()Z", new Object[]{this})).booleanValue();
        }
        // A missing APM config counts as background: a null config returns true. Otherwise the
        // stored isInBackground flag is read, with false as its default.
        ConfigProvider config = ApmFacade.getConfig();
        return config == null || config.getBoolean("isInBackground", false);
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public String getMtopAccessKey() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getMtopAccessKey.()Ljava/lang/String;", new Object[]{this}) : "taobao-app";
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public String getMtopAccessToken() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getMtopAccessToken.()Ljava/lang/String;", new Object[]{this}) : "taobao-app-secret";
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public long getMaxRebaseSessionCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMaxRebaseSessionCount.()J", new Object[]{this})).longValue();
        }
        return 0;
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public String getAusBizType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getAusBizType.()Ljava/lang/String;", new Object[]{this}) : "";
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public Map<String, String> getRemoteApis() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Map) ipChange.ipc$dispatch("getRemoteApis.()Ljava/util/Map;", new Object[]{this}) : null;
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public int getNamespace(String key, String subKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getNamespace.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, key, subKey})).intValue();
        }
        // Both key and subKey are ignored; every pair yields 0.
        return 0;
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public boolean isAppFirstInstall() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isAppFirstInstall.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public int getEnvType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getEnvType.()I", new Object[]{this})).intValue();
        }
        // The inner lookup supplies the default for the outer one. So envType is preferred, the
        // second key is the fallback, and 0 is the last resort. For example, with envType unset
        // and the second key holding 2, the result is 2.
        return SharedPreferencesUtil.getIntSharedPreference("envType", SharedPreferencesUtil.getIntSharedPreference("env_taobao", 0));
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public boolean isMainProcess() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isMainProcess.()Z", new Object[]{this})).booleanValue() : this.isMainProcess;
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public Activity getCurrentActivity() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Activity) ipChange.ipc$dispatch("getCurrentActivity.()Landroid/app/Activity;", new Object[]{this}) : ApmFacade.getCurrentActivity();
    }

    @Override // com.taobao.message.kit.provider.EnvParamsProvider
    public boolean checkFeature(String feature) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkFeature.(Ljava/lang/String;)Z", new Object[]{this, feature})).booleanValue();
        }
        // Read once into a local, so the null check and the later check call use the same
        // reference.
        FeatureChecker checker = this.featureChecker;
        if (checker == null) {
            // Without a checker the answer is false and nothing is cached.
            return false;
        }
        // A lock-free lookup comes first; only a cache miss takes the lock.
        Boolean bool = this.featureCheckCache.get(feature);
        if (bool == null) {
            synchronized (this.featureCheckCache) {
                // Repeated under the lock so that two threads missing at once call the checker
                // only once per feature; the second thread finds the value the first one stored.
                bool = this.featureCheckCache.get(feature);
                if (bool == null) {
                    // The checker's boolean is boxed and stored, so a later call with the same
                    // name returns it without calling the checker.
                    bool = checker.check(feature);
                    this.featureCheckCache.put(feature, bool);
                }
            }
        }
        return bool.booleanValue();
    }
}
