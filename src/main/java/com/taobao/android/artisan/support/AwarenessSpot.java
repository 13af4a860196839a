/*
 * Acts as a trigger executor that passes an action on to the awareness service found through
 * AliAdaptServiceManager. The constructor looks that service up and initialises it with the
 * context. execute reads awarenessType from the JSON data, maps it to an executor name and calls
 * doExecutor with source Artisan, that name and the full JSON text.
 */
package com.taobao.android.artisan.support;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

import app.core.TriggerExecutor;

import tb.AwarenessService;

@Keep
public class AwarenessSpot implements TriggerExecutor {
    private static final String NAME = "AwarenessSpot";
    public static transient volatile IpChange $ipChange;
    private Context mContext;
    private AwarenessService mTBAwareness;

    /**
     * Returns true without a dispatcher even when no awareness service was found, in which case
     * execute does nothing.
     */
    public boolean isReady() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isReady.()Z", new Object[]{this})).booleanValue() : true;
    }

    public AwarenessSpot(Context context) {
        this.mContext = context;
        this.mTBAwareness = AliAdaptServiceManager.getInstance().findAliAdaptService(AwarenessService.class);
        AwarenessService awarenessService = this.mTBAwareness;
        if (awarenessService != null) {
            awarenessService.init(context);
        }
    }

    public void execute(String str, @Nullable JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execute.(Ljava/lang/String;Lorg/json/JSONObject;)V", new Object[]{this, str, jSONObject});
        } else if (this.mTBAwareness != null && jSONObject != null) {
            String optString = jSONObject.optString("awarenessType");
            if (!TextUtils.isEmpty(optString)) {
                // Only four types pass. poplayer becomes popLayer, notification becomes push, and
                // alert and bgMonitor keep their names; any other value returns without calling
                // the service.
                if (optString.equals("poplayer")) {
                    optString = "popLayer";
                } else if (optString.equals("alert")) {
                    optString = "alert";
                } else if (optString.equals("notification")) {
                    optString = "push";
                } else if (optString.equals("bgMonitor")) {
                    optString = "bgMonitor";
                } else {
                    return;
                }
                // The payload is the whole JSON object as text, not only its awarenessType.
                this.mTBAwareness.doExecutor("Artisan", optString, jSONObject.toString());
            }
        }
    }
}
