// Stand-in for the mini-app kit's app context (com.alibaba.triver.kit.api.AppContext): the running mini-app's id, logo, name and frame type, whether a page may refresh it, its restart, the way back to its home page, an event sent to its pages, the data the engine keeps for it by type, its launch url and frame template, a page it opens, its type, start parameters, whether it may be favoured and has an authorize setting, and its close and back (the title bars call some of these by other names).
package com.alibaba.triver.kit.api;

import android.os.Bundle;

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

    String getAppType();

    Bundle getStartParams();

    boolean isFavorAllowed();

    boolean isAuthorizeSettingEnabled();

    void close();

    void back();

    default boolean hasAuthorizeSetting() {
        return isAuthorizeSettingEnabled();
    }

    default String getTitle() {
        return getAppName();
    }

    default String getLogo() {
        return getAppLogo();
    }

    default <T> T getExtension(Class<T> type) {
        return getData(type);
    }
}
