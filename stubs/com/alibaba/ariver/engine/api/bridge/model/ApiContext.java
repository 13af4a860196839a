// Stand-in for the mini-app engine's bridge call context (com.alibaba.ariver.engine.api.bridge.model.ApiContext): the screen a page's call came from; no engine runs a mini-app here, so a call carries no mini-app id.
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;
import android.content.Context;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.fastjson.JSONObject;

public class ApiContext {
    private final Activity activity;

    public ApiContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The application's context. */
    public Context getAppContext() {
        return activity.getApplicationContext();
    }

    /** The calling mini-app's id: none, since no engine runs one here. */
    public String getAppId() {
        return null;
    }

    /** Sends an event to the calling page's render; no render engine is rebuilt, so none is delivered. */
    public void sendEvent(String name, JSONObject data, EngineUtils.SendToRenderCallback callback) {
    }
}
