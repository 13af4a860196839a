/*
 * Places evenly spaced ticks from startX across length and snaps a SeekThumb's center to the
 * nearest one. getIndex rounds the thumb's offset to a tick number, and getPositionX turns that
 * number back into an x coordinate.
 */
package com.taobao.android.minivideo.video;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

public class ProgressTicks {

    private final float startX;
    private final float endX;
    public float step;
    private int segmentCount;

    private final float centerY;
    private final float top;
    private final float bottom;

    private final float strokeWidth;

    private final Paint paint;

    public ProgressTicks(Context context, float startX, float centerY, float length, int segmentCount, float strokeWidthInDip, float paintStrokeWidth, int color) {
        this.startX = startX;
        this.endX = startX + length;

        this.centerY = centerY;

        // The argument counts ticks, so the gaps between them number one fewer; for example,
        // length 300 with 4 ticks gives 3 gaps and a step of 100.
        this.segmentCount = segmentCount - 1;
        step = length / this.segmentCount;

        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidthInDip, context.getResources().getDisplayMetrics());

        top = this.centerY - strokeWidth / 2;
        bottom = this.centerY + strokeWidth / 2;

        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(paintStrokeWidth);
        paint.setAntiAlias(true);
    }

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public float getPositionX(SeekThumb seekThumb) {
        final int index = getIndex(seekThumb);
        return startX + index * step;
    }

    // 取离滑块中心最近的刻度序号
    public int getIndex(SeekThumb seekThumb) {
        // Adding half a step before truncating rounds to the nearest tick: with startX 0 and step
        // 100, center 160 gives 2.1 → 2, and center 140 gives 1.9 → 1.
        return (int) (((seekThumb.getCenterX() - startX) + (step/2)) / step);
    }
}
