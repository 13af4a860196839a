/*
 * Static accessors for the message kit's runtime environment. Most of them read one value from the
 * environment-parameters provider held by ConfigManager's singleton. getUtdid derives a device id
 * from the application, and isTestVersion asks an IAppVersionProvider looked up in
 * GlobalContainer. Only getApplication and isDebug allow for a missing provider, and
 * isMainProgress turns any exception into true. The other getters use the provider directly, so it
 * must be registered before they are called. When $ipChange is set, each method that tests it
 * passes its signature string and arguments to ipc$dispatch and returns that result instead of
 * running its own body.
 */
package com.taobao.message.kit.util;

import android.app.Activity;
import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.provider.IAppVersionProvider;
import com.ut.device.UTDevice;

/**
 * Extend environment config for message kit
 *
 */
public class Env {

    /**
     * When non-null, the methods that test it return whatever ipc$dispatch yields for their
     * signature and arguments. It is volatile, so a value set on one thread is seen by callers on
     * other threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Fallback for getApplication. It is volatile, so a value written by setGlobalAppContext on
     * one thread is visible to readers on another.
     */
    private static volatile Application sGlobalApplication;

    /**
     * The app as the SDK's start hands it in, for getApplication while no environment provider is
     * registered.
     */
    public static void setGlobalAppContext(Application application) {
        sGlobalApplication = application;
    }

    /**
     * Returns the app set by setGlobalAppContext (null before) instead of throwing when no
     * environment provider is registered; getUtdid relies on this.
     */
    public static Application getApplication() {
        if (null != $ipChange) {
            return (Application) $ipChange.ipc$dispatch("getApplication.()Landroid/app/Application;", new Object[0]);
        }
        // A registered provider takes precedence over sGlobalApplication, even when the provider
        // itself returns null.
        return null == ConfigManager.getInstance().getEnvParamsProvider() ? sGlobalApplication :
                ConfigManager.getInstance().getEnvParamsProvider().getApplication();
    }

    public static String getTTID() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTTID.()Ljava/lang/String;", new Object[0]);
        }
        // Like the other plain getters, this throws NullPointerException when no provider is
        // registered, because the provider is used without a null check.
        return ConfigManager.getInstance().getEnvParamsProvider().getTTID();
    }

    public static String getAppKey() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[0]);
        }
        return ConfigManager.getInstance().getEnvParamsProvider().getAppKey();
    }

    public static long getBizCode() {
        if (null != $ipChange) {
            // The dispatch result comes back boxed, so it is read through Number and narrowed with
            // longValue rather than cast to Long.
            return ((Number) $ipChange.ipc$dispatch("getBizCode.()J", new Object[0])).longValue();
        }
        return ConfigManager.getInstance().getEnvParamsProvider().getBizCode();
    }

    public static boolean isDebug() {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("isDebug.()Z", new Object[0]);
        }
        // Returns false when no provider is registered. LocalLog.isDebug relies on this, so its
        // debug-gated messages are suppressed until a provider exists.
        return null == ConfigManager.getInstance().getEnvParamsProvider() ? false :
                ConfigManager.getInstance().getEnvParamsProvider().isDebug();
    }

    public static boolean isDebuggerConnected() {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("isDebuggerConnected.()Z", new Object[0]);
        }
        return ConfigManager.getInstance().getEnvParamsProvider().isDebuggerConnected();
    }

    public static int getType() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getType.()I", new Object[0])).intValue();
        }
        return ConfigManager.getInstance().getEnvParamsProvider().getEnvType();
    }

    public static boolean isAppBackground() {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("isAppBackground.()Z", new Object[0]);
        }
        return ConfigManager.getInstance().getEnvParamsProvider().isAppBackGround();
    }

    public static String getMtopAccessKey() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getMtopAccessKey.()Ljava/lang/String;", new Object[0]);
        }
        return ConfigManager.getInstance().getEnvParamsProvider().getMtopAccessKey();
    }

    public static String getMtopAccessToken() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getMtopAccessToken.()Ljava/lang/String;", new Object[0]);
        }
        return ConfigManager.getInstance().getEnvParamsProvider().getMtopAccessToken();
    }

    /** The mtop key for one data source (im_cc, imba, ...): this app signs every source with its one key. */
    public static String getMtopAccessKey(String dataSourceType) {
        // There is no $ipChange check here; any dispatch happens inside the no-argument overload.
        return getMtopAccessKey();
    }

    public static String getMtopAccessToken(String dataSourceType) {
        // dataSourceType is ignored, as in the key overload, and any dispatch happens in
        // getMtopAccessToken().
        return getMtopAccessToken();
    }

    public static long getMaxRebaseSessionCount() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getMaxRebaseSessionCount.()J", new Object[0])).longValue();
        }
        return ConfigManager.getInstance().getEnvParamsProvider().getMaxRebaseSessionCount();
    }

    public static boolean isMainProgress() {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("isMainProgress.()Z", new Object[0]);
        }
        // Defaults to true, so the process counts as the main one both when no provider is
        // registered (the NullPointerException is caught below) and when the provider call fails.
        boolean result = true;
        try {
            result = ConfigManager.getInstance().getEnvParamsProvider().isMainProcess();
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e("MsgNewInitializer", "isMainProgress error " + e);
        }
        return result;
    }

    public static boolean checkFeature(final String featureName) {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("checkFeature.(Ljava/lang/String;)Z", new Object[]{featureName});
        }
        return ConfigManager.getInstance().getEnvParamsProvider().checkFeature(featureName);
    }

    public static Activity getCurrentActivity() {
        if (null != $ipChange) {
            return (Activity) $ipChange.ipc$dispatch("getCurrentActivity.()Landroid/app/Activity;", new Object[0]);
        }
        return ConfigManager.getInstance().getEnvParamsProvider().getCurrentActivity();
    }

    public static String getUtdid() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getUtdid.()Ljava/lang/String;", new Object[0]);
        }
        // With no provider and no earlier setGlobalAppContext call, getApplication returns null,
        // and this method returns null without calling UTDevice.
        if (null != getApplication()) {
            return UTDevice.getUtdid(getApplication());
        }
        return null;
    }

    /**
     * Whether this build is a test version, as the version provider that the app's message start
     * registers says; false while none is registered.
     */
    public static boolean isTestVersion() {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("isTestVersion.()Z", new Object[0]);
        }
        IAppVersionProvider provider = GlobalContainer.getInstance().get(IAppVersionProvider.class);
        return null != provider && provider.isTestVersion();
    }
}
