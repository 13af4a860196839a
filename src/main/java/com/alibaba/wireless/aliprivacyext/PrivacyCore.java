/*
 * Wraps PrivacyAuth behind a lazily created singleton and owns one-time engine setup. initialize
 * first authorizes PrivacyAuth with the default config and handler, then registers the Weex and
 * WindVane bridges through PluginRegistry; the instance methods forward status queries, settings
 * requests and permission requests to PrivacyAuth. Each method checks $ipChange and, when it holds
 * an IpChange, passes the call to ipc$dispatch instead of running its own body.
 */
package com.alibaba.wireless.aliprivacyext;

import android.app.Activity;
import android.content.Context;

import com.alibaba.wireless.aliprivacy.AuthListener;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;
import com.alibaba.wireless.aliprivacy.PrivacyAuth;
import com.alibaba.wireless.aliprivacyext.plugins.PluginRegistry;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicBoolean;

import app.media.SettingsCallback;
import app.media.DefaultAuthConfig;
import app.media.DefaultAuthHandler;

public class PrivacyCore {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Shared by all callers and never reset once true, so the authorize call in setupEngine runs
     * at most once while this class stays loaded.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization makes that creation thread-safe without a lock.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        public static final PrivacyCore INSTANCE = new PrivacyCore();
    }

    public static void initialize(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        // Setup precedes registration; both steps check their own flags, so a repeated initialize
        // call repeats only those checks.
        setupEngine(context);
        PluginRegistry.registerAll();
    }

    /**
     * The class lock makes the flag check and set atomic; the flag is set only after authorize
     * returns, so if authorize throws, a later call tries again.
     */
    public static synchronized void setupEngine(Context context) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (!initialized.get()) {
                PrivacyAuth.authorize(context, new DefaultAuthConfig(), new DefaultAuthHandler());
                initialized.set(true);
            }
        } else {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;)V", new Object[]{context});
        }
    }

    public static PrivacyCore getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (PrivacyCore) ipChange.ipc$dispatch("a.()Lcom/alibaba/wireless/aliprivacyext/c;", new Object[0]) : SingletonHolder.INSTANCE;
    }

    private PrivacyCore() {
    }

    public AuthStatus getAuthStatus(Activity activity, AuthType authType) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (AuthStatus) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/alibaba/wireless/aliprivacy/AuthType;)Lcom/alibaba/wireless/aliprivacy/AuthStatus;", new Object[]{this, activity, authType}) : PrivacyAuth.getAuthStatus(activity, authType);
    }

    public void requestAuth(Context context, AuthType authType, SettingsCallback authCallback2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/wireless/aliprivacy/AuthType;Ltb/ayd;)V", new Object[]{this, context, authType, authCallback2});
        } else {
            PrivacyAuth.openAuthSettings(context, authType, authCallback2);
        }
    }

    public void requestAuthWithListener(Context context, AuthType authType, AuthListener authListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/wireless/aliprivacy/AuthType;Lcom/alibaba/wireless/aliprivacy/c;)V", new Object[]{this, context, authType, authListener});
        } else {
            PrivacyAuth.requestAuth(context, authType, authListener);
        }
    }
}
