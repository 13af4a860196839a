/*
 * Builds a GradientDrawable with a fill, a stroke and a corner radius from plain values. When a
 * GradientColorVO is given, its colors fill the shape as a gradient, running top-to-bottom for the
 * vertical type and left-to-right for any other type, and the solid color argument is ignored.
 * Without a GradientColorVO, the shape is filled with the solid color. The stroke and the radius
 * are applied in both cases.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.stylekit.datatype.GradientColorVO;

public class GradientDrawableFactory {
    /**
     * When set, the factory call is forwarded to this hook instead of running here.
     */
    public static transient volatile IpChange $ipChange;

    public static GradientDrawable createGradientDrawable(int color, int strokeColor, int strokeWidth, float cornerRadius, GradientColorVO gradientColorVO) {
        IpChange ipChange = $ipChange;
        GradientDrawable gradientDrawable;
        if (ipChange != null) {
            return (GradientDrawable) ipChange.ipc$dispatch("a.(IIIFLcom/tmall/stylekit/datatype/GradientColorVO;)Landroid/graphics/drawable/GradientDrawable;", new Object[]{Integer.valueOf(color), Integer.valueOf(strokeColor), Integer.valueOf(strokeWidth), Float.valueOf(cornerRadius), gradientColorVO});
        }
        if (gradientColorVO != null) {
            gradientDrawable = gradientColorVO.type == GradientColorVO.VERTICAL ? new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColorVO.colors) : new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColorVO.colors);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
        }
        // The colors blend along the orientation chosen above.
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }
}
