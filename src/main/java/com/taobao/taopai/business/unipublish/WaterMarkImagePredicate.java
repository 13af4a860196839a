/*
 * An event handler bound to one watermark decoration and one image key. When an event arrives, it
 * lets the decoration handle the failure for that image.
 */
package com.taobao.taopai.business.unipublish;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.EventHandler;
import app.core.FailureEvent;

public final class WaterMarkImagePredicate implements EventHandler {
    public static transient volatile IpChange $ipChange;

    private final WaterMarkDecoration decoration;
    private final String imageKey;

    public WaterMarkImagePredicate(WaterMarkDecoration decoration, String imageKey) {
        this.decoration = decoration;
        this.imageKey = imageKey;
    }

    @Override
    public boolean onHappen(Object event) {
        // A handler in $ipChange takes over the call, and its Boolean is unboxed as the result.
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("onHappen.(Ltb/dai;)Z", new Object[]{this, event})).booleanValue();
        }
        // The event is cast to FailureEvent, and the returned flag comes straight from
        // onImageFailed.
        return decoration.onImageFailed(imageKey, (FailureEvent)event);
    }
}
