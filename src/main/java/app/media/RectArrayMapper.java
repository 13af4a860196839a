/*
 * Stateless Transform that turns one Rect into [left, top, right, bottom].
 */
package app.media;

import android.graphics.Rect;

public class RectArrayMapper implements Transform {
    public static final RectArrayMapper INSTANCE = new RectArrayMapper();

    @Override
    public Object apply(Object t) {
        return CameraCharacteristicsConverter.toRectArray((Rect)t);
    }

}
