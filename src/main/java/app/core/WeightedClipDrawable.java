/*
 * Paints a horizontal strip split into one segment per clip, each as wide as its weight's share of
 * the total, with drawables from its ClipTimelineSource owner.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class WeightedClipDrawable extends Drawable {
    public static final int KEY_WEIGHT_SUM = 0;
    public static final int KEY_WEIGHT = 2;

    private final Rect bounds = new Rect();
    private ClipTimelineSource owner;

    public void setOwner(ClipTimelineSource source) {
        this.owner = source;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect b = getBounds();
        // Pixels per unit of weight: bounds 600 px wide over a total of 30 give 20, so a clip of
        // weight 4.5 spans 90 px.
        final float ratio = (float) b.width() / this.owner.getClipOffset(KEY_WEIGHT_SUM);

        // x1 stays a float and only each rectangle is truncated, so rounding does not build up
        // across clips.
        float x1 = b.left;
        final int clips = this.owner.getClipCount();
        for (int idx = 0; idx < clips; ++idx) {
            final float weight = this.owner.getClipMetric(idx, KEY_WEIGHT);
            final float x2 = x1 + weight * ratio;
            bounds.set((int) x1, b.top, (int) x2, b.bottom);
            // Zero-width segments are skipped, so no drawable is fetched for them.
            if (x2 != x1) {
                final Drawable dw = this.owner.getClipDrawable(idx);
                dw.setBounds(bounds);
                dw.draw(canvas);
            }
            x1 = x2;
        }
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
