/*
 * Adapts pinch steps from PinchZoomTouchListener to ClipLocalVideoActivity.onPinchZoom, passing
 * each newSpan / lastSpan ratio unchanged. A set $ipChange hook receives the call instead, with
 * the ratio boxed.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;

public class ZoomListener implements PinchZoomTouchListener.ZoomCallback {

    public static transient volatile IpChange $ipChange;
    private final ClipLocalVideoActivity activity;

    public ZoomListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onZoom(float ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(ratio)});
        } else {
            activity.onPinchZoom(ratio);
        }

    }
}
