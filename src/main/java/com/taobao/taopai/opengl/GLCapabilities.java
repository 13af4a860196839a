/*
 * Reads the current GL context's version, vendor strings and a few limits once in the constructor
 * and keeps them in final fields. It must run on a thread with the context current.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;
import android.opengl.GLES30;

public class GLCapabilities
{

    public final int packedVersion;
    public final String versionString;
    public final String vendor;
    public final String renderer;

    public final int maxTextureImageUnits;
    public final int maxTextureSize;
    public final int maxVertexUniformVectors;
    public final int maxVaryingVectors;

    public GLCapabilities(int contextVersion)
    {
        // Below 3 the version is the requested one with minor 0; from 3 up the driver's own
        // numbers are used.
        int major = contextVersion;
        int minor = 0;
        // One array is reused for every query, since getInteger returns its first element right
        // away.
        int[] values = new int[1];

        // GL_MAJOR_VERSION and GL_MINOR_VERSION are supported by GLES30+ only.
        if (3 <= contextVersion) {
            major = OpenGL.getInteger(GLES30.GL_MAJOR_VERSION, values);
            minor = OpenGL.getInteger(GLES30.GL_MINOR_VERSION, values);
        }
        // Major goes in the upper 16 bits: version 3.1 packs to (3 << 16) + 1 = 196609, and
        // getMajorVersion shifts it back to 3.
        packedVersion = (major << 16) + minor;
        versionString = GLES20.glGetString(GLES20.GL_VERSION);

        vendor = GLES20.glGetString(GLES20.GL_VENDOR);
        renderer = GLES20.glGetString(GLES20.GL_RENDERER);

        maxTextureImageUnits = OpenGL.getInteger(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, values);
        maxTextureSize = OpenGL.getInteger(GLES20.GL_MAX_TEXTURE_SIZE, values);
        maxVaryingVectors = OpenGL.getInteger(GLES20.GL_MAX_VARYING_VECTORS, values);
        maxVertexUniformVectors = OpenGL.getInteger(GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS, values);
    }

    public int getMajorVersion()
    {
        return packedVersion >> 16;
    }

    public boolean isGles3()
    {
        return 3 <= getMajorVersion();
    }
}
