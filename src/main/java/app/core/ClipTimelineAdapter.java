/*
 * Feeds the recorder's clip timeline from a ClipManager: the timeline drawable becomes the clip
 * list's background, and this adapter answers its clip count, offset, duration and per-clip
 * drawable. The adapter registers for clip and index events, and every event just invalidates the
 * timeline drawable so it redraws from the manager's current state. All clips share one item
 * drawable whose state is reset on each request.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.clip.ClipManager;
import com.taobao.taopai.clip.ClipState;
import com.taobao.taopai.clip.VideoClip;

public class ClipTimelineAdapter
        extends ClipTimelineSource.DefaultClipTimelineSource
        implements ClipManager.ClipListener, ClipManager.ClipIndexListener {

    private ClipManager clipManager;
    private WeightedClipDrawable timelineDrawable = new WeightedClipDrawable();
    /**
     * Two-slot state buffer reused on every getClipDrawable call and edited in place.
     */
    private int[] stateAttrs = new int[2];
    private WeightedClipDrawable selectionDrawable = new WeightedClipDrawable();
    private Drawable itemDrawable;
    private View view;
    private RecordModel recordSession;

    public ClipTimelineAdapter(
            View root,
            ClipManager clipManager,
            RecordModel recordSession) {
        this.view = root;
        timelineDrawable.setOwner(this);
        this.recordSession = recordSession;

        View clipList = root.findViewById(R.id.taopai_recorder_video_timeline_clip_list);
        clipList.setBackground(timelineDrawable);
        this.itemDrawable = ContextCompat.getDrawable(root.getContext(), R.drawable.taopai_social_recorder_timeline_clip_item_selector);
        // Binding runs last, after the drawable is attached and itemDrawable loaded, so the redraw
        // it requests finds both ready.
        bindClipManager(clipManager);
    }

    private void bindClipManager(ClipManager clipManager) {
        this.clipManager = clipManager;
        clipManager.addIndexListener(this);
        clipManager.addClipListener(this);
        invalidateTimeline();
    }

    private void invalidateTimeline() {
        timelineDrawable.invalidateSelf();
    }

    @Override
    public void onIndexChanged(ClipManager manager, final int index) {
        invalidateTimeline();
    }

    @Override
    public void onClipAdded(ClipManager manager, VideoClip clip) {
        invalidateTimeline();
    }

    @Override
    public void onClipRemoved(ClipManager manager, VideoClip clip) {
        invalidateTimeline();
    }

    @Override
    public float getClipMetric(int index, int metric) {
        VideoClip clip = clipManager.getClip(index);
        switch (metric) {
            // Only metric 2 is answered here; any other metric goes to the base class, which
            // throws.
            case 2:
                return clip.getScaledDurationSeconds();
            default:
                return super.getClipMetric(index, metric);
        }
    }

    @Override
    public Drawable getClipDrawable(int index) {
        // The same itemDrawable comes back for every index, so a caller must draw it before asking
        // for the next clip.
        ClipState state = clipManager.getClipState(index);

        switch (state) {
            case CAPTURING:
                // Two zeros add no state, so a capturing clip shows the selector's plain look.
                stateAttrs[0] = 0;
                stateAttrs[1] = 0;
                break;
            case SELECTED:
                stateAttrs[0] = android.R.attr.state_checked;
                stateAttrs[1] = android.R.attr.state_selected;
                break;
            case READY:
                stateAttrs[0] = android.R.attr.state_enabled;
                stateAttrs[1] = 0;
                break;
            // Any other state keeps whatever stateAttrs held from the previous call.
            default:
                break;
        }

        // stateAttrs is the same array each time, so clearing first keeps the next setState from
        // being skipped as equal to the stored state.
        itemDrawable.setState(null);
        itemDrawable.setState(stateAttrs);
        itemDrawable.invalidateSelf();
        return itemDrawable;
    }

    @Override
    public float getClipOffset(int index) {
        // Only the first clip has an offset, the manager's offset in seconds; other indices reach
        // the base class and throw.
        switch (index) {
            case 0:
                return clipManager.getOffsetSeconds();
            default:
                return super.getClipOffset(index);
        }
    }

    @Override
    public int getClipCount() {
        return clipManager.getClipCount();
    }
}
