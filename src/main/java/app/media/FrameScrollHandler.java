/*
 * Scrubs through the frames of a GLDivaView as the user drags. It registers itself as its own
 * scroll listener and adds each scroll distance to offset. offset is then turned into a frame
 * index relative to the last drawn frame, and when that index changes the frame is drawn and
 * offset starts again from zero.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.diva.player.gl.GLDivaView;

public class FrameScrollHandler extends ScrollGestureHandler<GLDivaView> implements ScrollGestureHandler.OnScrollListener {
    public static transient volatile IpChange $ipChange;
    // drag distance that spans the whole frame sequence
    private final float range;
    /**
     * Scroll distance accumulated since the last redraw; reset when a frame is drawn or when a
     * drag pushes past either end.
     */
    private float offset = 0;

    public FrameScrollHandler(Context context, GLDivaView gLDivaView) {
        super(context, gLDivaView);
        range = DensityUtils.dpToPx(this.context, 125);
        setOnScrollListener(this);
    }

    @Override // app.media.ScrollGestureHandler.OnScrollListener
    public void onScroll(float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(FF)V", new Object[]{this, new Float(f), new Float(f2)});
            return;
        }
        this.offset += f;
        if (view != null && view.getDataSource() != null) {
            String.format("[onTouch]mFocusX:%s, mFocusY:%s", Float.valueOf(this.offset), Float.valueOf(this.offset));
            int lastDrewFrameIdx = view.getLastDrewFrameIdx();
            int frameCount = view.getDataSource().getFrameCount();
            // map the accumulated drag to a frame index, clamped to the frame range
            int min = (int) (this.offset / range * frameCount) + lastDrewFrameIdx;
            if (min < 0) {
                min = 0;
            } else if (min >= frameCount) {
                min = frameCount - 1;
            }
            String.format("[onTouch] consume touch event, lastIndex:%s, newIndex:%s", Integer.valueOf(lastDrewFrameIdx), Integer.valueOf(min));
            // Redraws unless the index is unchanged and something is already on screen, so the
            // first scroll draws even without movement.
            if (!(min == lastDrewFrameIdx && view.hasFrameDrew())) {
                view.draw(view.getDataSource().getFrame(min), min);
                this.offset = 0.0f;
                Log.e("DIVA_PLAYER", "[onTouch] consume touch event, update canvas.");
            }
            // Dragging further past the first or last frame discards the excess, so reversing
            // direction moves frames at once.
            if ((min == 0 && f < 0.0f) || (min == frameCount - 1 && f > 0.0f)) {
                this.offset = 0;
            }
        }
    }

    // Instant Run hook for super calls; this class patches none
    public static Object ipc$super(FrameScrollHandler frameScrollHandler, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/clj"));
    }
}
