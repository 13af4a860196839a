// Stand-in for the mini-app kit's app context (com.alibaba.triver.kit.api.AppContext): the running mini-app's id, logo, name and frame type, whether a page may refresh it, its restart, the way back to its home page, an event sent to its pages, the data the engine keeps for it by type, its launch url and frame template, and a page it opens.
package com.alibaba.triver.kit.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.FrameType;

public interface AppContext {

    String getAppId();

    String getAppLogo();

    String getAppName();

    FrameType getFrameType();

    boolean isRefreshEnabled();

    void restart();

    void backToHome();

    /** An event to the mini-app's pages. */
    void sendEvent(String event, JSONObject params);

    /** The app's data of a type (its config, its retry info...), or null. */
    <T> T getData(Class<T> type);

    String getLaunchUrl();

    String getFrameTempType();

    /** Opens a page of the app, or a link, inside the app. */
    void navigateTo(String url);
}
