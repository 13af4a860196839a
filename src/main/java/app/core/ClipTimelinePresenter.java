/*
 * Draws the clip timeline as the background of the clip list view and keeps it in step with a
 * ClipManager. The presenter is the ClipTimelineSource for a WeightedClipDrawable, which asks it
 * for the total length, the clip count, each clip's weight and a state-styled drawable per clip.
 * ClipManager callbacks only invalidate the drawable, so each redraw re-reads the manager's
 * current state.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.clip.ClipManager;
import com.taobao.taopai.clip.ClipState;
import com.taobao.taopai.clip.VideoClip;

public class ClipTimelinePresenter extends ClipTimelineSource.DefaultClipTimelineSource
    implements ClipManager.ClipListener, ClipManager.ClipIndexListener
{
    private View view;

    private ClipManager clipManager;

    private WeightedClipDrawable timelineDrawable = new WeightedClipDrawable();

    private Drawable itemDrawable;

    /**
     * Shared state array for itemDrawable, refilled for each clip; a 0 entry adds no state.
     */
    private int[] stateSet = new int[2];

    public ClipTimelinePresenter(View view, ClipManager clipManager) {
        this.view = view;
        // The owner must be set before the drawable is attached, because draw reads every value
        // through it.
        timelineDrawable.setOwner(this);
        this.view.findViewById(R.id.taopai_recorder_video_timeline_clip_list)
            .setBackground(timelineDrawable);

        itemDrawable = ContextCompat.getDrawable(view.getContext(),
            R.drawable.tp_recorder_timeline_clip_item_selector);

        // Runs last so clipManager is set before any callback or draw reads it; invalidateSelf
        // reaches the view through the callback that setBackground installs.
        this.setClipTimeline(clipManager);
    }

    private void setClipTimeline(ClipManager value) {
        this.clipManager = value;

        this.clipManager.addIndexListener(this);
        this.clipManager.addClipListener(this);

        this.invalidateTimeline();
    }

    private void invalidateTimeline() {
        this.timelineDrawable.invalidateSelf();
    }

    @Override
    public void onIndexChanged(ClipManager clipManager, int index) {
        this.invalidateTimeline();
    }

    @Override
    public void onClipAdded(ClipManager clipManager, VideoClip videoClip) {
        this.invalidateTimeline();
    }

    @Override
    public void onClipRemoved(ClipManager clipManager, VideoClip videoClip) {
        this.invalidateTimeline();
    }

    @Override
    public float getClipMetric(int clipIndex, int metric) {
        final float value;
        final VideoClip clip = this.clipManager.getClip(clipIndex);
        switch (metric) {
            default:
                value = super.getClipMetric(clipIndex, metric);
                break;
            // Scaled duration in seconds, the same unit as the total from getClipOffset, so their
            // ratio is the clip's share of the width.
            case WeightedClipDrawable.KEY_WEIGHT:
                value = clip.getScaledDurationSeconds();
                break;
        }
        return value;
    }

    @Override
    public Drawable getClipDrawable(int clipIndex) {
        // One itemDrawable serves every clip; this works because the timeline draws it right after
        // each call, before asking for the next clip.
        final ClipState state = this.clipManager.getClipState(clipIndex);
        switch (state){
            case READY:
                this.stateSet[0] = android.R.attr.state_enabled;
                this.stateSet[1] = 0;
                break;
            case CAPTURING:
                this.stateSet[0] = 0;
                this.stateSet[1] = 0;
                break;
            case SELECTED:
                this.stateSet[0] = android.R.attr.state_checked;
                this.stateSet[1] = android.R.attr.state_selected;
                break;
        }
        // Drawable.setState ignores an array equal to the one it holds, and stateSet is the same
        // array changed in place, so clearing to null first makes the new state apply.
        itemDrawable.setState(null);
        itemDrawable.setState(this.stateSet);
        itemDrawable.invalidateSelf();
        return itemDrawable;
    }

    @Override
    public float getClipOffset(int index) {
        switch (index){
            default:
                return super.getClipOffset(index);
            // The total timeline length in seconds, which sets the pixels-per-second scale.
            case WeightedClipDrawable.KEY_WEIGHT_SUM:
                return this.clipManager.getOffsetSeconds();
        }
    }

    @Override
    public int getClipCount() {
        return this.clipManager.getClipCount();
    }
}
