/*
 * Restores the scroll position after a pinch zoom. It is posted by TimelineScaleGestureListener
 * and passes the percent that listener saved at scale begin to the kit's setProgress. It runs on
 * the main looper, after the zoom has changed the track.
 */
package com.taobao.android.publisher.modules.newedit.video.track.kit;

import com.android.alibaba.ip.runtime.IpChange;

public class ScaleEndRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final TimelineScaleGestureListener scaleListener;

    @Override // java.lang.Runnable
    public void run() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        this.scaleListener.kit.setProgress(TimelineScaleGestureListener.getScrollPercent(this.scaleListener));
    }

    public ScaleEndRunnable(TimelineScaleGestureListener listener) {
        this.scaleListener = listener;
    }
}
