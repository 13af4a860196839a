/*
 * Sends each zoom ratio reported by PinchZoomTouchListener unchanged to
 * ClipLocalVideoActivity.onZoomStep. When the static $ipChange hook is set, ipc$dispatch gets the
 * boxed ratio instead.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;

public class ZoomStepListener implements PinchZoomTouchListener.ZoomCallback {

    public static transient volatile IpChange $ipChange;
    private final ClipLocalVideoActivity activity;

    public ZoomStepListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onZoom(float ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(ratio)});
        } else {
            activity.onZoomStep(ratio);
        }

    }
}
