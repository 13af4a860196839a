/*
 * Reports the playhead position while the timeline scrolls. On each scroll step it turns the
 * decoration's scroll offset into a fraction of the trimmed range. It passes that fraction to the
 * kit's scale listener only when it lies inside the range. Scroll state changes are only logged.
 */
package com.taobao.android.publisher.modules.newedit.video.track.kit;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TimelineScrollListener extends RecyclerView.OnScrollListener {
    /**
     * When set, both callbacks hand their arguments to this object and skip the local body.
     */
    public static transient volatile IpChange $ipChange;
    public final VideoTrackTimelineKit kit;

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
            return;
        }
        // The base call runs before the percent is computed, so the percent reflects the position
        // after this scroll step.
        super.onScrolled(recyclerView, dx, dy);
        // The fraction is (offset - cutStart) / (cutEnd - cutStart). Example: cutStart 100, cutEnd
        // 600 and offset 350 give 250 / 500 = 0.5. If the two cuts were equal, the division would
        // give an infinite or NaN value, and the check below rejects it.
        float percent = ((float) (VideoTrackTimelineKit.TrackDecoration.scrollOffset(VideoTrackTimelineKit.trackDecoration(this.kit)) - VideoTrackTimelineKit.trackDecoration(this.kit).cutStart)) / ((float) (VideoTrackTimelineKit.trackDecoration(this.kit).cutEnd - VideoTrackTimelineKit.trackDecoration(this.kit).cutStart));
        // Offsets before cutStart or past cutEnd are not reported, and nothing is sent while no
        // scale listener is set.
        if (percent >= 0.0f && percent <= 1.0f && VideoTrackTimelineKit.scaleListener(this.kit) != null) {
            VideoTrackTimelineKit.scaleListener(this.kit).onScaled(percent);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // State changes are only written to the log at error level; no other work is done on them.
        Log.e("VideoTrackTimelineKit", "onScrollStateChanged.newState:" + newState);
    }

    public TimelineScrollListener(VideoTrackTimelineKit kit2) {
        this.kit = kit2;
    }

    /**
     * Dispatches a method name by its hash code to the base onScrolled or onScrollStateChanged;
     * any other name throws InstantReloadException.
     */
    public static Object ipc$super(TimelineScrollListener listener, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode != 806944192) {
            if (hashCode != 2142696127) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/android/publisher/modules/newedit/video/track/kit/VideoTrackTimelineKit$3"));
            }
            listener.super$onScrollStateChanged((RecyclerView) args[0], ((Number) args[1]).intValue());
            return null;
        }
        listener.super$onScrolled((RecyclerView) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue());
        return null;
    }

    private void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    private void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
