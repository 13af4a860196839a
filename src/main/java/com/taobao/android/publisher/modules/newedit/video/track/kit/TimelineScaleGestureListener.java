/*
 * Steps the timeline through the kit's fixed list of zoom levels with pinch gestures. onScaleBegin
 * saves the current scroll percent and resets the tracked factor, and onScale keeps only the
 * factor of the latest event. onScaleEnd moves the kit's zoom index one step in the pinch
 * direction and applies the ratio between the new and old levels. It then posts a ScaleEndRunnable
 * that scrolls back to the saved percent. The kit's zoom index and zoom list are the state shared
 * with the rest of the timeline.
 */
package com.taobao.android.publisher.modules.newedit.video.track.kit;

import android.view.ScaleGestureDetector;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TimelineScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Factor reported by the most recent onScale event only, not a product over the whole gesture;
     * 1.0 means no scale event has arrived since the gesture began.
     */
    private float scaleFactor;
    /**
     * Position within the cut range, from 0 to 1, captured when the pinch starts and read back by
     * ScaleEndRunnable after the zoom.
     */
    private float scrollPercent;
    public final VideoTrackTimelineKit kit;

    /**
     * Static accessor that lets ScaleEndRunnable read the percent saved at the start of the pinch.
     */
    public static float getScrollPercent(TimelineScaleGestureListener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$1;)F", new Object[]{listener})).floatValue();
        }
        return listener.scrollPercent;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public boolean onScale(ScaleGestureDetector detector) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("onScale.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector})).booleanValue();
        }
        // The factor from ScaleGestureDetector is the span change since the previous event.
        // Because only the last value is kept, the direction of the final movement decides zoom in
        // or out.
        this.scaleFactor = detector.getScaleFactor();
        String str = "onScale:" + this.scaleFactor;
        return super.onScale(detector);
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("onScaleBegin.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector})).booleanValue();
        }
        // Captured before any zoom is applied, because applyZoom rescales the cut range and would
        // change the percent computed from it.
        this.scrollPercent = VideoTrackTimelineKit.scrollPercent(this.kit);
        // Reset so that a pinch producing no onScale event ends with 1.0 and is ignored.
        this.scaleFactor = 1.0f;
        String str = "onScaleBegin.factor:" + detector.getScaleFactor() + ", scrollPercent:" + this.scrollPercent;
        return super.onScaleBegin(detector);
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public void onScaleEnd(ScaleGestureDetector detector) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onScaleEnd.(Landroid/view/ScaleGestureDetector;)V", new Object[]{this, detector});
            return;
        }
        String str = "onScaleEnd:" + this.scaleFactor;
        // A factor of exactly 1.0 means no effective pinch, so the zoom index, the scale and the
        // scroll position stay untouched.
        if (this.scaleFactor == 1.0f) {
            return;
        }
        // Remembered so the applied factor can be the ratio of the new level to the old level
        // rather than an absolute scale.
        int oldIndex = VideoTrackTimelineKit.zoomIndex(this.kit);
        if (this.scaleFactor > 1.0f) {
            // At the last level (index size - 1) a zoom in leaves the index unchanged, and
            // applyZoom then runs with a ratio of 1.
            if (VideoTrackTimelineKit.zoomIndex(this.kit) < VideoTrackTimelineKit.zoomLevels(this.kit).size() - 1) {
                VideoTrackTimelineKit.incrementZoomIndex(this.kit);
            }
        } else if (VideoTrackTimelineKit.zoomIndex(this.kit) > 0) {
            VideoTrackTimelineKit.decrementZoomIndex(this.kit);
        }
        // Example: going from index 3 (level 1.0) to index 4 (level 2.0) applies a factor of 2.0 /
        // 1.0 = 2.0 to the adapter scale.
        VideoTrackTimelineKit.applyZoom(this.kit, ((Float) VideoTrackTimelineKit.zoomLevels(this.kit).get(VideoTrackTimelineKit.zoomIndex(this.kit))).floatValue() / ((Float) VideoTrackTimelineKit.zoomLevels(this.kit).get(oldIndex)).floatValue());
        // Posted to the kit's main-looper handler, so the scroll back to the saved percent runs in
        // a later message than the data-set change made by applyZoom, not inside this callback.
        VideoTrackTimelineKit.handler(this.kit).post(new ScaleEndRunnable(this));
        super.onScaleEnd(detector);
    }

    public TimelineScaleGestureListener(VideoTrackTimelineKit kit2) {
        this.kit = kit2;
    }

    /**
     * Dispatches a method name by its hash code to the base versions of onScale, onScaleEnd or
     * onScaleBegin; any other name throws InstantReloadException.
     */
    public static Object ipc$super(TimelineScaleGestureListener listener, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode != -1949747311) {
            if (hashCode != -717469221) {
                if (hashCode != -503229180) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()),
                            "com/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$1"));
                }
                boolean handled = listener.super$onScale((ScaleGestureDetector) args[0]);
                return new Boolean(handled);
            }
            listener.super$onScaleEnd((ScaleGestureDetector) args[0]);
            return null;
        }
        boolean began = listener.super$onScaleBegin((ScaleGestureDetector) args[0]);
        return new Boolean(began);
    }

    private boolean super$onScale(ScaleGestureDetector detector) {
        return super.onScale(detector);
    }

    private void super$onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
    }

    private boolean super$onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }
}
