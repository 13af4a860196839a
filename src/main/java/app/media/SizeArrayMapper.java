/*
 * Stateless Transform that turns one Size into [width, height].
 */
package app.media;

import android.util.Size;

public class SizeArrayMapper implements Transform {
    public static final SizeArrayMapper INSTANCE = new SizeArrayMapper();

    @Override
    public Object apply(Object t) {
        return CameraCharacteristicsConverter.toSizeArray((Size)t);
    }
}
