/*
 * Describes an app's identity and metadata, launch parameters, page URL and run state, plus
 * actions to send events as a Bundle or JSON, pause, resume, return home and destroy; extensions
 * are looked up by class.
 */
package app.media;

import android.os.Bundle;
import android.support.annotation.WorkerThread;

import com.alibaba.fastjson.JSONObject;

public interface AppInfo2 {

    <T> T getExtension(Class<T> extensionClass);

    String getAppId();

    String getAppKey();

    String getAppName();

    String getAppIcon();

    String getAppVersion();

    String getAppPath();

    String getAppTitle();

    String getAppType();

    /** Who runs the app (a shop's or brand's name). */
    String getAppOwner();

    /**
     * The annotation marks this check for a background thread, not the main thread.
     */
    @WorkerThread
    boolean isInstalled();

    void destroy();

    void sendEvent(String event, Bundle params);

    void sendEventJson(String event, JSONObject params);

    boolean isDebug();

    boolean isOnline();

    void onPause();

    void onResume();

    String getPageUrl();

    Bundle getLaunchParams();

    boolean isRunning();

    boolean isSuspended();

    boolean isFinished();

    com.alibaba.triver.kit.api.model.FrameType getFrameType();

    /** Back to the app's home page. */
    void backToHome();

    /**
     * Type codes are strings, so compare them with equals rather than ==.
     */
    public static final String TINY_APP = "1";
    public static final String TINY_SHOP = "2";
    public static final String INTER_APP = "3";
    public static final String TINY_TOOLS = "4";
    public static final String TINY_CANAL = "10";
    public static final String SUB_TYPE_LIGHT_SHOP = "13";
    public static final String SUB_TYPE_STORE = "14";
    public static final String SUB_TYPE_BRAND_ZONE = "16";
}
