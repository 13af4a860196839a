/*
 * Keeps an anti-aliased Paint whose stroke width is converted from dip to pixels for the current
 * display, plus an offset stored as given.
 */
package com.taobao.android.minivideo.video;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

public class LinePaintConfig {

    private final float offset;

    private final float strokeWidth;

    private final Paint paint;

    public LinePaintConfig(Context context, float offset, float strokeWidthInDip, int color) {
        // Example: 2 dip on a screen of density 2.0 gives a 4 pixel stroke.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidthInDip, context.getResources().getDisplayMetrics());

        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        this.offset = offset;
    }
}
