// Stand-in for android.taobao.windvane.WindVaneSDK: the WindVane web container's start state; init records the app and its parameters (no web core is started), after which it reports started; no trusted-domain list is configured, so no url is trusted
package android.taobao.windvane;

import android.app.Application;
import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVConfig;
import android.taobao.windvane.config.h;

public class WindVaneSDK {

    private static volatile boolean initialized;
    private static EnvEnum envMode = EnvEnum.ONLINE;
    private static h params;
    private static String cacheDir;

    /** Whether a page's url is one the container trusts: no domain list is configured here, so none is. */
    public static boolean isTrustedUrl(String url) {
        return false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setEnvMode(EnvEnum mode) {
        envMode = mode;
    }

    private static boolean logOpen;

    /** Whether the container writes its log. */
    public static void openLog(boolean open) {
        logOpen = open;
    }

    /** Starts the container with its cache folder under the default name. */
    public static void init(Context context, h config) {
        init(context, "windvane", 0, config);
    }

    /** dir names the container's cache folder; the int is the SDK's start flags. */
    public static void init(Context context, String dir, int flags, h config) {
        WVConfig.application = (Application) context.getApplicationContext();
        cacheDir = dir;
        params = config;
        initialized = true;
    }
}
