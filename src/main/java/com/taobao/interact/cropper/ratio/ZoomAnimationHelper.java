package com.taobao.interact.cropper.ratio;

import android.view.View;

/**
 * Runs a zoom animation's next frame, written from its caller (ZoomImageView's animated zoom): the
 * frame runs on the view's next animation time step.
 */
public class ZoomAnimationHelper {

    public static void postOnAnimation(View view, Runnable frame) {
        view.postOnAnimation(frame);
    }
}
