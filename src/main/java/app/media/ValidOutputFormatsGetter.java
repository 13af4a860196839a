/*
 * Returns the output formats that the wrapped stream configuration allows for a given input
 * format, later turned into map values by IntArrayConverter.
 */
package app.media;

import android.hardware.camera2.params.StreamConfigurationMap;

public class ValidOutputFormatsGetter implements IntFunction {

    private final StreamConfigurationMap map;

    public ValidOutputFormatsGetter(StreamConfigurationMap map) {
        this.map = map;
    }

    @Override
    public Object apply(int t) {
        return map.getValidOutputFormatsForInput(t);
    }

}
