/*
 * Adapts a camera2 StreamConfigurationMap to the OutputSizeTable interface, turning each list of
 * output sizes into int arrays through CaptureResults.toIntArrays. Sizes can be looked up by image
 * format or by output class.
 */
package app.media;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.taobao.tixel.android.camera.OutputSizeTable;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraSizeMap implements OutputSizeTable {
    private final StreamConfigurationMap map;

    public CameraSizeMap (StreamConfigurationMap map) {
        this.map = map;
    }

    @Override
    public int[][] getSizesForFormat (int format) {
        return CaptureResults.toIntArrays(map.getOutputSizes(format));
    }

    @Override
    public int[][] getHighResolutionOutputSizes (int format) {
        // StreamConfigurationMap has high-resolution sizes only from API 23 (M); below that this
        // returns null, not an empty array, so callers must check for null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return CaptureResults.toIntArrays(map.getHighResolutionOutputSizes(format));
        }
        else {
            return null;
        }
    }

    @Override
    public int[][] getSizesForClass (Class<?> cls) {
        return CaptureResults.toIntArrays(map.getOutputSizes(cls));
    }
}
