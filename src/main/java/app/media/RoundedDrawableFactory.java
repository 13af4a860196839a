/*
 * Builds a filled, anti-aliased rounded-rectangle ShapeDrawable with the same radius on every
 * corner.
 */
package app.media;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.ColorInt;

public class RoundedDrawableFactory {

    /**
     *
     * @param radius 圆角半径
     * @param fillColor 填充色
     * @return drawable 圆角背景 drawable
     */
    public static ShapeDrawable createRoundRectDrawable(int radius, @ColorInt int fillColor) {
        // RoundRectShape takes an x and a y radius for each of four corners, so eight equal values
        // give circular corners, e.g. radius 8 gives 8px rounded corners.
        float outerRadius[] = {radius, radius, radius, radius,
                radius, radius, radius, radius};

        // Null inset and inner radii produce a solid shape with no hole.
        RoundRectShape roundRectShape = new RoundRectShape(outerRadius, (RectF) null, (float[]) null);

        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.setAlpha(255);
        drawable.getPaint().setColor(fillColor);
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        return drawable;
    }
}
