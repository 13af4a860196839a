package com.taobao.tixel.android.camera;

/**
 * The output sizes a camera supports (its characteristic KEY_SCALER_STREAM_CONFIGURATION_MAP),
 * each as {width, height}: for an output class such as SurfaceTexture, or for an image format such
 * as JPEG. Null when the camera has none.
 */
public interface OutputSizeTable {
    int[][] getSizesForClass(Class<?> outputClass);

    int[][] getSizesForFormat(int format);

    /** The sizes the device gives in the format only at a lower frame rate; null where it lists none. */
    int[][] getHighResolutionOutputSizes(int format);
}
