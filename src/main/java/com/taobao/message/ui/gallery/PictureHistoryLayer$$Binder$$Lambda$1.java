/*
 * Adapts a PictureHistoryLayer to the FunctionCallback interface so it can be passed where a
 * function is expected. apply casts its input to ComponentGallery and returns the result of
 * PictureHistoryLayer$$Binder._lambda$bind$251 for the held layer.
 */
package com.taobao.message.ui.gallery;

import com.android.alibaba.ip.runtime.IpChange;

import tb.FunctionCallback;

public final class PictureHistoryLayer$$Binder$$Lambda$1 implements FunctionCallback {
    /**
     * When set, each method hands its call to this object with its descriptor and arguments,
     * returns what it returns, and skips the local body.
     */
    public static transient volatile IpChange $ipChange;
    private final PictureHistoryLayer arg$1;

    private PictureHistoryLayer$$Binder$$Lambda$1(PictureHistoryLayer pictureHistoryLayer) {
        this.arg$1 = pictureHistoryLayer;
    }

    public static FunctionCallback lambdaFactory$(PictureHistoryLayer layer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/gallery/PictureHistoryLayer;)Ltb/fti;", new Object[]{layer});
        }
        return new PictureHistoryLayer$$Binder$$Lambda$1(layer);
    }

    @Override
    public Object apply(Object value) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, value});
        }
        return PictureHistoryLayer$$Binder._lambda$bind$251(this.arg$1, (ComponentGallery) value);
    }
}
