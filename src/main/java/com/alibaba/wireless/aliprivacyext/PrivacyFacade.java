/*
 * Puts the privacy SDK behind one singleton: static setup initializes AuthManager once and
 * registers plugins, while instance methods pass straight through to AuthManager. Shared state is
 * a single flag recording whether the SDK has been initialized.
 */
package com.alibaba.wireless.aliprivacyext;

import android.app.Activity;
import android.content.Context;

import com.alibaba.wireless.aliprivacy.AuthCallback;
import com.alibaba.wireless.aliprivacy.AuthManager;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;
import com.alibaba.wireless.aliprivacyext.plugins.PluginRegistry;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AuthResultCallback;
import app.core.InitCallback;
import app.core.InitConfig;

public class PrivacyFacade {

    /**
     * The flag is set only after AuthManager.init returns, so if init throws, the next call tries
     * again.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 初始化隐私SDK（仅一次），并注册 Weex、WindVane 插件
     */
    public static void initialize(Context context) {
        initSdkOnce(context);
        // Plugin registration is not guarded by the flag and runs on every call to initialize.
        PluginRegistry.initPlugins();
    }

    /**
     * Synchronized on the class so two threads cannot both pass the check and initialize twice.
     */
    public static synchronized void initSdkOnce(Context context) {
        if (initialized.get()) {
            return;
        }

        AuthManager.init(context, new InitConfig(), new InitCallback());
        initialized.set(true);
    }

    /**
     * The instance is created when Holder is first loaded, on the first getInstance call.
     */
    public static class Holder {
        public static final PrivacyFacade INSTANCE = new PrivacyFacade();
    }

    public static PrivacyFacade getInstance() {
        return Holder.INSTANCE;
    }

    private PrivacyFacade() {

    }

    /**
     * 检查权限状态
     */
    public AuthStatus checkAuthStatus(Activity fromActivity, AuthType authType) {
        return AuthManager.getAuthStatus(fromActivity, authType);
    }

    /**
     * Opens the permission's settings screen through AuthManager.openAuthSettings, not the runtime
     * request.
     */
    public void requestAuth(Context fromActivity, AuthType authType, AuthResultCallback callback) {
        AuthManager.openAuthSettings(fromActivity, authType, callback);
    }

    /**
     * Unlike requestAuth, this goes through AuthManager.requestAuth.
     */
    public void requestAuthWithListener(Context fromActivity, AuthType authType, AuthCallback callback) {
        AuthManager.requestAuth(fromActivity, authType, callback);
    }

}
