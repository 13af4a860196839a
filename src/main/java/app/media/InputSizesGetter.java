/*
 * Returns the input sizes of one input format from the wrapped stream configuration, so that
 * mapFromKeys can key the sizes by format.
 */
package app.media;

import android.hardware.camera2.params.StreamConfigurationMap;

public class InputSizesGetter implements IntFunction {

    private final StreamConfigurationMap map;

    public InputSizesGetter(StreamConfigurationMap map) {
        this.map = map;
    }

    @Override
    public Object apply(int t) {
        return map.getInputSizes(t);
    }
}
