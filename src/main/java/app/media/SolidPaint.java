/*
 * Stroke paint that reports a single color as an ARGB int.
 */
package app.media;

import android.support.annotation.ColorInt;

public interface SolidPaint extends StrokePaint {
    @ColorInt
    int getColor();

}
