/*
 * Stateless Transform that turns a Size array into an array of [width, height] pairs, or into null
 * for null.
 */
package app.media;

import android.util.Size;

public class SizesArrayMapper implements Transform {
    public static final SizesArrayMapper INSTANCE = new SizesArrayMapper();

    @Override
    public Object apply(Object t) {
        return CameraCharacteristicsConverter.toSizeArrays((Size[])t);
    }
}
