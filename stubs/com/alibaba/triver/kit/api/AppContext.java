// Stand-in for the mini-app kit's app context (com.alibaba.triver.kit.api.AppContext): the running mini-app's id, logo, name and frame type, whether a page may refresh it, its restart, the way back to its home page and an event sent to its pages.
package com.alibaba.triver.kit.api;

import android.os.Bundle;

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
    void sendEvent(String event, Bundle params);
}
