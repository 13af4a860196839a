/*
 * Paints translucent color bands over the thumbnail strip to show where effect tracks lie in time.
 * setEffectColors fills a map from effect id to color; setLeadingFade and setTrailingFade turn a
 * TrackGroup into a horizontal gradient using that map. onDrawOver then stretches each gradient
 * over the strip's pixel span, using the adapter's scroll offset and content width. Colors are
 * looked up when a gradient is built, so setEffectColors must run before the fade setters for its
 * colors to appear.
 */
package app.media;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;

public class FadeDecoration extends RecyclerView.ItemDecoration
{
    private final EffectAdapter adapter;
    /**
     * Effect id to color with the requested alpha; ids missing from it are drawn transparent.
     */
    private final SparseIntArray effectColors = new SparseIntArray();
    private final Paint paint = new Paint();
    /**
     * Reused on every draw to map the unit-wide gradient onto the scrolled content.
     */
    private final Matrix matrix = new Matrix();
    
    /**
     * leadingFade covers from the view's center (or from the content start when there is no
     * trailingFade) to the content end; trailingFade covers from the content start to the center.
     * Either is null when no group was set.
     */
    private LinearGradient leadingFade;
    private LinearGradient trailingFade;
    
    public static transient volatile IpChange $ipChange;

    public FadeDecoration(EffectAdapter adapter)
    {
        this.adapter = adapter;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setLeadingFade(@Nullable TrackGroup group, float duration)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/TrackGroup;F)V", new Object[]{this, group, new Float(duration)});
            return;
        }

        // A null group clears this band; the list is redrawn only while the adapter is attached.
        leadingFade = createGradient(group, duration);
        RecyclerView recyclerView = this.adapter.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.invalidate();
            }
        }

    public void setTrailingFade(@Nullable TrackGroup group, float duration)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/TrackGroup;F)V", new Object[]{this, group, new Float(duration)});
            return;
        }

        trailingFade = createGradient(group, duration);
        RecyclerView recyclerView = this.adapter.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }

    public void setEffectColors(EffectItem[] effects, int alpha)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([Ltb/fgn;I)V", new Object[]{this, effects, new Integer(alpha)});
            return;
        }

        // Rebuilt from scratch on each call; a later item with the same effectId overwrites an
        // earlier one, and alpha replaces each color's own alpha.
        effectColors.clear();
        for (EffectItem item : effects) {
            int color = ColorUtils.setAlphaComponent(item.color, alpha);
            effectColors.put(item.effectId, color);
        }
    }

    private @Nullable LinearGradient createGradient(@Nullable TrackGroup group, float duration)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (LinearGradient)ipChange.ipc$dispatch("c.(Lcom/taobao/tixel/dom/v1/TrackGroup;F)Landroid/graphics/LinearGradient;", new Object[]{this, group, new Float(duration)});
        }

        if (null == group) {
            return null;
        }

        // Gaps are checked against the previous child's out point only, so children are expected
        // in ascending time order; a null entry marks an effect-free stretch before the next
        // track.
        ArrayList<EffectTrack> tracks = new ArrayList<>();
        float lastEndpoint = 0;
        for (DomNode node : group.getChildNodes()) {
            EffectTrack track = (EffectTrack)node;
            if (track.getInPoint() > lastEndpoint) {
                tracks.add(null); // represents no-effect area
            }
            tracks.add(track);
            lastEndpoint = track.getOutPoint();
        }

        int[] colors = new int[tracks.size()];
        float[] locations = new float[tracks.size()];

        // Each stop sits at a fraction of duration: with duration 10, track A from 2 to 4 and
        // track B from 4 to 7, the list is gap, A, B, giving stops 0.2 transparent, 0.4 A's color
        // and 0.7 B's color.
        for (int i = 0, count = tracks.size(); i < count; ++i) {
            EffectTrack track = tracks.get(i);
            if (track == null) {
                // A gap is only ever added directly before a track, so i + 1 is in range.
                EffectTrack nextTrack = tracks.get(i + 1);
                locations[i] = nextTrack.getInPoint() / duration;
                colors[i] = Color.TRANSPARENT;
            } else {
                locations[i] = track.getOutPoint() / duration;
                // Unknown effect ids fall back to transparent.
                colors[i] = effectColors.get(track.getEffect(), Color.TRANSPARENT);
            }
        }

        // Built in unit coordinates, which the matrix in onDrawOver scales to the content's size
        // in pixels.
        return GradientFactory.createGradient(
                colors, locations, Color.TRANSPARENT,
                0, 0, 1, 0,
                Shader.TileMode.REPEAT);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDrawOver.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, c, parent, state});
            return;
        }

        int height = parent.getBottom();
        int contentHeight = parent.getHeight();
        
        EffectAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }

        int scrollOffset = adapter.getScrollOffset();
        int contentWidth = adapter.getContentWidth();

        int halfParentWidth = parent.getWidth() / 2;

        int centerRight = scrollOffset;

        // Scale, then translate: a gradient location f lands at scrollOffset + f * contentWidth,
        // so with offset 200 and width 900 a track ending at 0.5 of the duration ends at x = 650.
        matrix.setScale(contentWidth, contentHeight);
        matrix.postTranslate(scrollOffset, 0);
        if (trailingFade != null) {
            trailingFade.setLocalMatrix(matrix);
            paint.setShader(trailingFade); // TODO reuse if possible
            // The trailing band runs from the content start to the view's center, and the leading
            // band then starts at that center instead of at the content start.
            centerRight = halfParentWidth;
            c.drawRect(scrollOffset, 0, centerRight, height, paint);
        }

        if (leadingFade != null) {
            leadingFade.setLocalMatrix(matrix);
            paint.setShader(leadingFade); // TODO reuse if possible
            // The leading band ends at the content's right end: offset 200 and width 900 on a 1000
            // px view give a trailing band from 200 to 500 and a leading band from 500 to 1100.
            int leftEdge = scrollOffset + contentWidth;
            c.drawRect(centerRight, 0, leftEdge, height, paint);
        }
    }

    /**
     * Handles no method names: it always throws InstantReloadException with the requested name and
     * its hash code.
     */
    public static Object ipc$super(FadeDecoration instance, String name, Object... args) throws InstantReloadException
    {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/fgo"));
    }
}
