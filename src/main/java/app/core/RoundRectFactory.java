/*
 * Creates an antialiased solid ShapeDrawable whose four corners are all rounded by the same radius
 * and filled with the given color. The $ipChange hook replaces the call when set.
 */
package app.core;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.ColorInt;

import com.android.alibaba.ip.runtime.IpChange;

public class RoundRectFactory {
    public static transient volatile IpChange $ipChange;

    public static ShapeDrawable createRoundRect(int radius, @ColorInt int color) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ShapeDrawable) change.ipc$dispatch("a.(II)Landroid/graphics/drawable/ShapeDrawable;", new Object[]{Integer.valueOf(radius), Integer.valueOf(color)});
        }
        // Eight values, an x and a y radius for each corner, all equal. For example, radius 8
        // gives circular 8-pixel corners on every side.
        float[] outerR = {(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius};
        // Null inset and null inner radii make a solid shape with no inner hole.
        RoundRectShape rr = new RoundRectShape(outerR, (RectF) null, (float[]) null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.setAlpha(255);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAntiAlias(true);
        // FILL_AND_STROKE paints both the interior and the outline in the same color.
        drawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        return drawable;
    }
}
