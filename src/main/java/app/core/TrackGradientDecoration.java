/*
 * Paints colored bands over an effect-track RecyclerView to show where effects lie along the
 * timeline. setEffectAlphas maps each trackId to its color at a given alpha, and setStartGroup and
 * setEndGroup turn a TrackGroup into a hard-stop gradient via GradientFactory and invalidate the
 * list. Colors are looked up when a gradient is built, so setEffectAlphas has to run before the
 * group setters. onDrawOver scales both unit-wide gradients to the host's scroll range, shifts
 * them by its scroll offset, and paints the end gradient from the offset to half the view width
 * and the start gradient from there to the end of the range.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;

public class TrackGradientDecoration extends RecyclerView.ItemDecoration {
    public static transient volatile IpChange $ipChange;
    private final EffectAdapter2 host;
    private LinearGradient startGradient;
    private LinearGradient endGradient;
    /**
     * Maps trackId to color with alpha applied; existing gradients keep their old colors until a
     * group setter rebuilds them.
     */
    private final SparseIntArray effectAlphas = new SparseIntArray();
    private final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();

    public TrackGradientDecoration(EffectAdapter2 effectAdapter) {
        this.host = effectAdapter;
        this.paint.setStyle(Paint.Style.FILL);
    }

    public void setStartGroup(@Nullable TrackGroup trackGroup, float duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TrackGroup;F)V", new Object[]{this, trackGroup, new Float(duration)});
            return;
        }
        this.startGradient = buildGradient(trackGroup, duration);
        RecyclerView recyclerView = this.host.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }

    public void setEndGroup(@Nullable TrackGroup trackGroup, float duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/TrackGroup;F)V", new Object[]{this, trackGroup, new Float(duration)});
            return;
        }
        this.endGradient = buildGradient(trackGroup, duration);
        RecyclerView recyclerView = this.host.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }

    public void setEffectAlphas(EffectItem[] effectItems, int alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([Ltb/dqg;I)V", new Object[]{this, effectItems, new Integer(alpha)});
            return;
        }
        // The whole mapping is replaced on each call, so effects left out become transparent in
        // later builds.
        this.effectAlphas.clear();
        for (EffectItem effectItem : effectItems) {
            this.effectAlphas.put(effectItem.trackId, ColorUtils.setAlphaComponent(effectItem.color, alpha));
        }
    }

    @Nullable
    private LinearGradient buildGradient(@Nullable TrackGroup trackGroup, float duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LinearGradient) ipChange.ipc$dispatch("c.(Lcom/taobao/tixel/dom/v1/TrackGroup;F)Landroid/graphics/LinearGradient;", new Object[]{this, trackGroup, new Float(duration)});
        } else if (trackGroup == null) {
            return null;
        } else {
            // a null entry marks a gap before the next track
            ArrayList tracks = new ArrayList();
            float lastOutPoint = 0.0f;
            // Children are walked in order and each is cast to EffectTrack; a gap entry is added
            // whenever a track starts after the previous one ended. Example: tracks [1, 2] and [3,
            // 5] become {gap, T1, gap, T2}.
            for (DomNode node : trackGroup.getChildNodes()) {
                EffectTrack effectTrack = (EffectTrack) node;
                if (effectTrack.getInPoint() > lastOutPoint) {
                    tracks.add(null);
                }
                tracks.add(effectTrack);
                lastOutPoint = effectTrack.getOutPoint();
            }
            int[] colors = new int[tracks.size()];
            float[] positions = new float[tracks.size()];
            // Each entry is the right edge of a band as a fraction of duration: a track ends at
            // its out point in its effect color, a gap ends at the next track's in point,
            // transparent. With duration 10 the example gives positions {0.1, 0.2, 0.3, 0.5},
            // colors {0, c1, 0, c2}.
            for (int i = 0; i < tracks.size(); i++) {
                EffectTrack track = (EffectTrack) tracks.get(i);
                if (track == null) {
                    // A gap entry is always followed by the track that caused it, so i + 1 stays
                    // in range.
                    positions[i] = ((EffectTrack) tracks.get(i + 1)).getInPoint() / duration;
                    colors[i] = 0;
                } else {
                    positions[i] = track.getOutPoint() / duration;
                    // track.getEffect() is looked up among the trackIds from setEffectAlphas;
                    // unknown keys yield 0, which is transparent.
                    colors[i] = this.effectAlphas.get(track.getEffect(), 0);
                }
            }
            // endColor 0 leaves everything after the last out point transparent; the gradient
            // spans x from 0 to 1 so onDrawOver can stretch it with a matrix.
            return GradientFactory.createGradient(colors, positions, 0, 0.0f, 0.0f, 1.0f, 0.0f, Shader.TileMode.REPEAT);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDrawOver.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, canvas, recyclerView, state});
            return;
        }
        int bottom = recyclerView.getBottom();
        int height = recyclerView.getHeight();
        if (this.host != null) {
            int scrollOffset = this.host.getScrollOffset();
            int scrollRange = this.host.getScrollRange();
            int width = recyclerView.getWidth() / 2;
            // Maps unit x to scrollOffset + x * scrollRange; e.g. range 1000 and offset -200 put
            // position 0.5 at x 300. Both gradients share this matrix and the single paint.
            this.matrix.setScale((float) scrollRange, (float) height);
            this.matrix.postTranslate((float) scrollOffset, 0.0f);
            if (this.endGradient != null) {
                this.endGradient.setLocalMatrix(this.matrix);
                this.paint.setShader(this.endGradient);
                // The end gradient covers from the scroll offset up to half the view width.
                canvas.drawRect((float) scrollOffset, 0.0f, (float) width, (float) bottom, this.paint);
            } else {
                // Without an end gradient, the start gradient begins at the scroll offset instead
                // of mid-view.
                width = scrollOffset;
            }
            if (this.startGradient != null) {
                this.startGradient.setLocalMatrix(this.matrix);
                this.paint.setShader(this.startGradient);
                // The start gradient fills from the split point to the end of the scroll range.
                canvas.drawRect((float) width, 0.0f, (float) (scrollOffset + scrollRange), (float) bottom, this.paint);
            }
        }
    }
}
