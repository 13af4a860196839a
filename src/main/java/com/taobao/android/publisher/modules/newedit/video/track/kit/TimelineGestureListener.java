/*
 * Turns single taps on the timeline into the kit's editable flag. A tap inside the band between
 * the two trim handles turns editing on, and a tap anywhere else turns it off. The hit test uses
 * the handle rectangles that the track decoration last drew, so the result depends on a draw
 * having happened before the tap.
 */
package com.taobao.android.publisher.modules.newedit.video.track.kit;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TimelineGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * When set, each method here forwards its arguments to this object through ipc$dispatch and
     * returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public final VideoTrackTimelineKit kit;

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent e) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, e})).booleanValue();
        } else if (VideoTrackTimelineKit.trackDecoration(this.kit) == null) {
            return false;
        } else {
            Rect leftRect = VideoTrackTimelineKit.TrackDecoration.leftRect(VideoTrackTimelineKit.trackDecoration(this.kit));
            Rect rightRect = VideoTrackTimelineKit.TrackDecoration.rightRect(VideoTrackTimelineKit.trackDecoration(this.kit));
            // a tap outside the selected range clears the selection
            boolean dismiss = e.getX() - ((float) leftRect.left) < 0.0f || e.getX() - ((float) rightRect.left) > 0.0f || e.getY() - ((float) leftRect.top) < 0.0f || e.getY() - ((float) leftRect.bottom) > 0.0f;
            if (dismiss) {
                this.kit.setEditable(false);
            } else {
                this.kit.setEditable(true);
            }
            // The base class result is returned whichever way the flag was set, so this listener
            // never claims the tap itself.
            return super.onSingleTapUp(e);
        }
    }

    public TimelineGestureListener(VideoTrackTimelineKit kit2) {
        this.kit = kit2;
    }

    /**
     * Maps a method name to this class's base implementation by its hash code. onSingleTapUp is
     * the only name known; any other name throws InstantReloadException.
     */
    public static Object ipc$super(TimelineGestureListener listener, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != 1575121015) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$2"));
        }
        boolean handled = listener.super$onSingleTapUp((MotionEvent) args[0]);
        return new Boolean(handled);
    }

    private boolean super$onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }
}
