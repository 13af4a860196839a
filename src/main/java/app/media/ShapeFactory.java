/*
 * Creates path properties from a float array of points, and stroke paints that are either default
 * or a single ARGB color.
 */
package app.media;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public interface ShapeFactory {
    @NonNull
    PathProperty createPath(@NonNull final float[] points);

    @NonNull
    StrokePaint createPaint();

    @NonNull
    StrokePaint createSolidPaint(@ColorInt final int color);
}
