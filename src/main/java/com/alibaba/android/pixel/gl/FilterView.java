package com.alibaba.android.pixel.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The GL surface that the pixel engine renders into (OpenGL ES 2.0, as its GLES20 calls need).
 * Written from its caller PixelView.
 */
public class FilterView extends GLSurfaceView {
    public FilterView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }
}
