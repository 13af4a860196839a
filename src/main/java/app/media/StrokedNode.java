/*
 * Element node that exposes a stroke width and a stroke paint, which may be null.
 */
package app.media;

import android.support.annotation.Nullable;

public interface StrokedNode extends ElementNode {
    float getStrokeWidth();

    @Nullable
    StrokePaint getStrokePaint();
}
