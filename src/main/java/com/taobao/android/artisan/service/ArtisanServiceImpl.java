/*
 * Implements ArtisanApi by passing each call on to the ArtisanManager singleton. init initialises
 * it with a context, update() starts it and onPause stops it. register and unregister add or
 * remove a TriggerExecutor under a key, and the getters resolve a URL or read one or all config
 * objects for an id. When $ipChange is set, each method instead hands its signature and arguments
 * to ipc$dispatch and returns that result.
 */
package com.taobao.android.artisan.service;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.artisan.ArtisanManager;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import tb.ArtisanApi;

import app.core.TriggerExecutor;

public class ArtisanServiceImpl implements Serializable, ArtisanApi {

    public static transient volatile IpChange $ipChange;

    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            ArtisanManager.getInstance().initialize(context);
        }
    }

    public void update() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("update.()V", new Object[]{this});
        } else {
            // update() starts the shared manager and onPause() stops it; this class keeps no state
            // of its own between the two.
            ArtisanManager.getInstance().start();
        }
    }

    /**
     * This overload has no body of its own: without a dispatcher both floats are ignored and
     * nothing happens.
     */
    public void update(float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("update.(FF)V", new Object[]{this, new Float(f), new Float(f2)});
        }
    }

    public void register(String key, TriggerExecutor iActionExecutor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("register.(Ljava/lang/String;Ltb/cfr;)V", new Object[]{this, key, iActionExecutor});
        } else {
            // The key is passed through unchanged, so unregister must use the same string to reach
            // this executor through unregisterExecutor.
            ArtisanManager.getInstance().registerExecutor(key, iActionExecutor);
        }
    }

    public void unregister(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unregister.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            ArtisanManager.getInstance().unregisterExecutor(key);
        }
    }

    public String getLocalUrl(String originUrl) {
        IpChange ipChange = $ipChange;
        // Returns whatever resolveUrl gives for originUrl; no fallback to the original URL is
        // applied here.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getLocalUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, originUrl}) : ArtisanManager.getInstance().resolveUrl(originUrl);
    }

    /**
     * getModuleData reads one object through getConfig and getAllModuleData reads a list through
     * getConfigList, both for the same id.
     */
    public JSONObject getModuleData(String id) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (JSONObject) ipChange.ipc$dispatch("getModuleData.(Ljava/lang/String;)Lorg/json/JSONObject;", new Object[]{this, id}) : ArtisanManager.getInstance().getConfig(id);
    }

    public List<JSONObject> getAllModuleData(String id) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List) ipChange.ipc$dispatch("getAllModuleData.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, id}) : ArtisanManager.getInstance().getConfigList(id);
    }

    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            ArtisanManager.getInstance().stop();
        }
    }
}
