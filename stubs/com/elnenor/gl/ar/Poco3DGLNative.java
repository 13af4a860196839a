// Stand-in for elnenor's native 3D renderer (com.elnenor.gl.ar.Poco3DGLNative, a native library not here): renderer ids are handed out in turn; init and colour calls keep nothing.
package com.elnenor.gl.ar;

public class Poco3DGLNative {
    private static long lastId;

    public static synchronized long createRender3DId() {
        return ++lastId;
    }

    public static void Render3DInit(long id) {
    }

    public static void configureObjDefaultColor(long id, float[] color) {
    }
}
