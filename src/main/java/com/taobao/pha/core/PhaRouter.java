/*
 * Declares the navigation and event hooks a host implements: opening, redirecting or reloading
 * pages from a Uri, a URL string or a parameter map, going back, and sending, tracking, logging or
 * script-call events. The navigation methods act on a given Android Context, while the event and
 * global-parameter methods take none.
 */
package com.taobao.pha.core;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.Map;

public interface PhaRouter {

    /**
     * The Uri is marked NonNull, unlike the String in openUrl, so callers must check it first.
     */
    void openUri(Context context, @NonNull Uri uri);

    void openUrl(Context context, String url);

    void openWithParams(Context context,
                        Map<String, String> params);

    void setEnabled(Context context, boolean enabled);

    void setGlobalParams(Map<String, String> params);

    void sendEvent(String code);

    void trackEvent(String key, String value, Map<String, String> params);

    void logEvent(String code, int msgType, String param1, String param2, String param3, Map<String, String> params);

    void goBack(Context context);

    void redirectUri(Context context, @NonNull Uri uri);

    void redirectUrl(Context context, String url);

    void callJs(String code, String id, Map<String, String> params);

    void reload(Context context);

}
