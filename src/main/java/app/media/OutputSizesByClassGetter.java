/*
 * Returns the output sizes the wrapped stream configuration offers for a given consumer class,
 * feeding surfaceOutputSizes through buildMap.
 */
package app.media;

import android.hardware.camera2.params.StreamConfigurationMap;

public class OutputSizesByClassGetter implements Transform {

    private final StreamConfigurationMap map;

    public OutputSizesByClassGetter(StreamConfigurationMap map) {
        this.map = map;
    }

    @Override
    public Object apply(Object t) {
        return map.getOutputSizes((Class<?>) t);
    }

}
