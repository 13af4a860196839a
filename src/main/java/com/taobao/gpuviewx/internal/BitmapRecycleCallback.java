/*
 * Adapter that a GlObjectCollection notifies about the textures of one BitmapLayer; it forwards
 * each report to that layer together with the recycle flag fixed at construction.
 */
package com.taobao.gpuviewx.internal;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.BitmapTexture2;
import app.core.Updatable;

public final class BitmapRecycleCallback implements Updatable {
    public static transient volatile IpChange $ipChange;
    private final BitmapLayer mLayer;
    private final boolean mRecycle;

    public BitmapRecycleCallback(BitmapLayer layer, boolean recycle) {
        mLayer = layer;
        mRecycle = recycle;
    }

    /**
     * obj must be a BitmapTexture2 array, as it is cast to one; any other type throws
     * ClassCastException.
     */
    @Override
    public void update(Object obj, Updatable.Status2 status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ltb/ciz$a;)V", new Object[]{this, obj, status});
        } else {
            mLayer.onTexturesReleased(mRecycle, (BitmapTexture2[]) obj, status);
        }
    }
}
