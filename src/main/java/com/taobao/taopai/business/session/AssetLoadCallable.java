/*
 * Wraps an AssetManager in a Callable, so Bootstrap.loadDrawProgram runs only when call() is
 * invoked, on whatever thread invokes it. The result is returned as a plain Object.
 */
package com.taobao.taopai.business.session;

import android.content.res.AssetManager;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Callable;

public class AssetLoadCallable implements Callable {
    /**
     * When set, this hook receives every call() through ipc$dispatch in place of the local body.
     */
    public static transient volatile IpChange $ipChange;
    private final AssetManager assetManager;

    public AssetLoadCallable(AssetManager assetManager2) {
        this.assetManager = assetManager2;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Bootstrap.loadDrawProgram(this.assetManager) : ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
    }
}
