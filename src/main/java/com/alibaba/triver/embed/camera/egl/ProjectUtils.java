package com.alibaba.triver.embed.camera.egl;

import android.opengl.GLES20;
import android.util.Log;

import app.core.ShaderUtils;

/**
 * The camera frame renderer's GL program (written from its caller YuvRenderer): a quad at
 * "position" through the "vMatrix" transform, coloured from a camera frame in NV21, its Y plane in
 * "samplerY" (luminance) and its interleaved V/U plane in "samplerUV" (luminance-alpha).
 */
public class ProjectUtils {

    private static final String TAG = "CameraProgram";

    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n"
            + "attribute vec2 texcoord;\n"
            + "uniform mat4 vMatrix;\n"
            + "varying vec2 vTexcoord;\n"
            + "void main() {\n"
            + "  gl_Position = vMatrix * position;\n"
            + "  vTexcoord = texcoord;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying vec2 vTexcoord;\n"
            + "uniform sampler2D samplerY;\n"
            + "uniform sampler2D samplerUV;\n"
            + "void main() {\n"
            + "  float y = texture2D(samplerY, vTexcoord).r;\n"
            + "  vec4 vu = texture2D(samplerUV, vTexcoord);\n"
            + "  float v = vu.r - 0.5;\n"
            + "  float u = vu.a - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
            + "}\n";

    /** The linked program, 0 when it does not compile or link. */
    public static int createProgram() {
        return ShaderUtils.linkProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /** Logs the GL error that the operation named op left, if any. */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError " + error);
        }
    }
}
