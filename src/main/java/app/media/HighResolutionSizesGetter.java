/*
 * Returns the high-resolution output sizes of one image format from the wrapped stream
 * configuration; mapFromKeys drops formats for which this gives null.
 */
package app.media;

import android.hardware.camera2.params.StreamConfigurationMap;

public class HighResolutionSizesGetter implements IntFunction {

    private final StreamConfigurationMap map;

    public HighResolutionSizesGetter(StreamConfigurationMap map) {
        this.map = map;
    }

    @Override
    public Object apply(int t) {
        return map.getHighResolutionOutputSizes(t);
    }

}
