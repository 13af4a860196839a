/*
 * Each item's width is the bounds width divided by the provider's KEY_WEIGHT_SUM value, times the
 * item's KEY_WEIGHT value. Items are placed in order starting at the left edge. setProvider has to
 * be called before the first draw.
 */
package app.media;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the provider's drawables side by side, each one as wide as its share of the total weight.
 */
public class SegmentedDrawable extends Drawable {


    public static final int KEY_WEIGHT_SUM = 0;

    public static final int KEY_WEIGHT = 2;

    private final Rect rect = new Rect();

    private TimelineAdapter provider;

    @Override
    public void draw(final Canvas canvas) {
        Rect bounds = getBounds();
        // Width per unit of weight. For example, bounds 300 px wide with a sum of 6 give 50, so an
        // item of weight 2 spans 100 px, from 0 to 100.
        float sum = bounds.width() / provider.getItemOffset(KEY_WEIGHT_SUM);
        float offset = bounds.left;
        int n = provider.getCount();
        for (int i = 0; i < n; i++) {
            float w = provider.getItemWidth(i, KEY_WEIGHT);
            float next = offset + sum * w;
            // The single rect is reused for every item. Edges are truncated to int here, while
            // offset stays a float, so truncation does not build up across items.
            rect.set((int) offset, bounds.top, (int) next, bounds.bottom);
            // An item whose width comes out as zero is not drawn, and the offset does not move.
            if (next != offset) {
                Drawable drawable = provider.getItemDrawable(i);
                drawable.setBounds(rect);
                drawable.draw(canvas);
                offset = next;
            }
        }
    }

    public void setProvider(TimelineAdapter provider) {
        this.provider = provider;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
