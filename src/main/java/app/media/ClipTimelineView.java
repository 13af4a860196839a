/*
 * Adapts a RecordModel's clip list into a TimelineAdapter whose rows are drawn by a
 * SegmentedDrawable. The constructor sets that drawable as the clip-list view's background and
 * hands it this adapter through setProvider. It then registers this object on the model as both
 * clip listener and callback. Every clip add, remove or index change invalidates the drawable.
 * Count, widths, offsets and item drawables are read live from the model on each call. One item
 * drawable is restyled per index, so a returned drawable reflects only the latest index asked for.
 */
package app.media;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.clip.ClipSegment;
import com.taobao.taopai.clip.ClipSequence;
import com.taobao.taopai.clip.ClipState;

public class ClipTimelineView extends TimelineAdapter.DefaultTimelineAdapter implements ClipSequence.ClipObserver,ClipSequence.ClipListener {
    private SegmentedDrawable background = new SegmentedDrawable();
    /**
     * Reused by every getItemDrawable call instead of allocating a state array per item; a slot a
     * clip state does not need is set to 0.
     */
    private int[] stateSet = new int[2];
    private SegmentedDrawable selectedBackground = new SegmentedDrawable();
    private View view;

    private RecordModel clipController;
    private Drawable itemDrawable;

    public ClipTimelineView(View view, RecordModel clipController) {
        this.view = view;

        // Hands this adapter to the drawable so it can query count, widths, offsets and item
        // drawables.
        background.setProvider(this);

        this.clipController = clipController;

        this.view.findViewById(R.id.taopai_recorder_video_timeline_clip_list).setBackground(background);
        // A single drawable instance is shared by all items and restyled in getItemDrawable.
        itemDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.taopai_social_recorder_timeline_clip_item_selector);
        // Registration runs last, after the background and item drawable exist, so callbacks never
        // see them unset.
        bindListeners();
    }

    private void bindListeners() {
        clipController.addClipListener(this);
        clipController.addClipCallback(this);
        // Forces a first draw from the model's current clips, without waiting for a clip event.
        invalidate();
    }

    private void invalidate() {
        background.invalidateSelf();
    }

    @Override
    public void onClipIndexChanged(ClipSequence clipSequence, int index) {
        invalidate();
    }

    @Override
    public void onClipAdded(ClipSequence clipSequence, ClipSegment clip) {
        invalidate();
    }

    @Override
    public void onClipRemoved(ClipSequence clipSequence, ClipSegment clip) {
        invalidate();
    }

    @Override
    public float getItemWidth(int index, int which) {
        // The clip is looked up before `which` is checked, so getClip runs for every width kind.
        ClipSegment clip = clipController.getClip(index);
        // Only width kind 2 is answered here, as the clip's duration in seconds. Any other kind
        // reaches DefaultTimelineAdapter, which throws UnsupportedOperationException.
        if (which != 2) {
            return super.getItemWidth(index, which);
        } else {
            return clip.getDurationSeconds();
        }
    }

    @Override
    public Drawable getItemDrawable(int index) {
        ClipState clipState = clipController.getClipState(index);
        // CAPTURING clears both slots, SELECTED sets checked and selected, and READY sets enabled
        // only.
        switch (clipState) {
            case CAPTURING:
                stateSet[0] = 0;
                stateSet[1] = 0;
                break;
            case SELECTED:
                stateSet[0] = android.R.attr.state_checked;
                stateSet[1] = android.R.attr.state_selected;
                break;
            case READY:
                stateSet[0] = android.R.attr.state_enabled;
                stateSet[1] = 0;
                break;
        }
        // Drawable.setState ignores a state equal to its current one. Because the same stateSet
        // array is mutated and passed every time, it would always compare equal. Clearing to null
        // first makes the next call count as a change.
        itemDrawable.setState(null);
        itemDrawable.setState(stateSet);
        itemDrawable.invalidateSelf();
        return itemDrawable;
    }

    @Override
    public float getItemOffset(int index) {
        // Item 0's offset is the model's getClipDuration() value. Any other index falls to the
        // default adapter and throws.
        if (index == 0) {
            return clipController.getClipDuration();
        } else {
            return super.getItemOffset(index);
        }
    }

    @Override
    public int getCount() {
        return clipController.getClipCount();
    }
}
