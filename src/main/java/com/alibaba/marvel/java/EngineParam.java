/*
 * Carries what the engine needs from the Android app: an application Context, the AssetManager
 * reached through it, and a flag saying whether an audio library was loaded. Each getter returns
 * the stored value unless the $ipChange hook supplies the answer.
 */
package com.alibaba.marvel.java;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class EngineParam {

    public static transient volatile IpChange $ipChange;
    private Context context;

    private boolean isTaoAudioLibLoaded;

    public EngineParam (Context context, boolean isTaoAudioLibLoaded) {
        // Keeps the application context rather than the one passed in, so holding this object does
        // not pin an Activity. A null context throws NullPointerException here.
        this.context = context.getApplicationContext();
        this.isTaoAudioLibLoaded = isTaoAudioLibLoaded;
    }

    /**
     * Asks the stored application context for its AssetManager on every call; nothing is cached.
     */
    public AssetManager getAssets() {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AssetManager) ipChange.ipc$dispatch("getAssets.()Landroid/content/res/AssetManager;", new Object[]{this});
        }

        return context.getAssets();
    }

    public boolean isTaoAudioLibLoaded() {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isTaoAudioLibLoaded.()Z", new Object[]{this})).booleanValue();
        }

        return isTaoAudioLibLoaded;
    }

    public Context getContext () {
		 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this});
        }

        return context;
    }
}
