// Stand-in for the mini-app engine's bridge call context (com.alibaba.ariver.engine.api.bridge.model.ApiContext): the screen a page's call came from and the id of the mini-app that made it.
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;
import android.content.Context;

public class ApiContext {
    private final Activity activity;
    private final String appId;

    public ApiContext(Activity activity) {
        this(activity, null);
    }

    public ApiContext(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The application's context. */
    public Context getAppContext() {
        return activity.getApplicationContext();
    }

    /** The calling mini-app's id. */
    public String getAppId() {
        return appId;
    }
}
