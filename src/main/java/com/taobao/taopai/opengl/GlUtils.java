/*
 * Wraps raw GLES20 calls for creating and allocating textures, compiling shaders, linking programs
 * and mapping texture units. createProgram compiles both shaders through compileShader and links
 * them through linkProgram. It then deletes the shader objects whether or not linking succeeded.
 * Every method issues GL calls, so a GL context must be current on the calling thread.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;
import android.support.annotation.Nullable;

/**
 * Several low level GL utilities.
 */
public class GlUtils {

    /**
     * Create a texture object bound to the given target.
     *
     * @return the texture holding the generated GL texture name and its target.
     */
    public static Texture createTexture(int target) {
        // glGenTextures writes one new texture name into the array at offset 0.
        int[] size = new int[1];
        GLES20.glGenTextures(1, size, 0);
        Texture texture = new Texture();
        texture.textureId = size[0];
        texture.target = target;
        return texture;
    }

    public static Texture createTexture() {
        return createTexture(GLES20.GL_TEXTURE_2D);
    }

    public static Texture allocateTexture(int width, int height, int format, int type) {
        Texture texture = createTexture();

        // The new texture stays bound to its target after return; the glTexImage2D call below
        // passes null data, so it allocates level-0 storage of width by height with undefined
        // contents.
        GLES20.glBindTexture(texture.target, texture.textureId);
        // the internal format is the same as the pixel format
        GLES20.glTexImage2D(texture.target, 0, format, width, height, 0, format, type, null);
        return texture;
    }

    public static int createProgram(String vtx, String fgt, @Nullable String[] attributes, @Nullable int[][] indexes) throws Exception {
        // Both ids start at 0, and GL silently ignores deleting shader 0, so the finally block is
        // harmless when compilation stopped early; compileShader already deletes a shader that
        // failed.
        int vertexShader = 0;
        int fragmentShader = 0;
        try {
            vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vtx);
            fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fgt);
            return linkProgram(vertexShader, fragmentShader, attributes, indexes);
        } finally {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
        }
    }

    private static int linkProgram(int vertexShader, int fragmentShader, @Nullable String[] attributes, @Nullable int[][] indexes) throws Exception {
        int id = GLES20.glCreateProgram();
        GLES20.glAttachShader(id, vertexShader);
        GLES20.glAttachShader(id, fragmentShader);
        // attributes[i] binds to indexes[i][0], and null entries are skipped, e.g. {"aPos", null}
        // with {{0},{1}} binds only aPos to 0. The bindings take effect only because they precede
        // glLinkProgram.
        if (null != attributes) {
            for (int i = 0; i < attributes.length; ++i) {
                String attr = attributes[i];
                if (null != attr) {
                    GLES20.glBindAttribLocation(id, indexes[i][0], attr);
                }
            }
        }
        GLES20.glLinkProgram(id);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // The info log is read before the program is deleted, then thrown; the caller's finally
        // still deletes both shaders.
        if (GLES20.GL_TRUE != linkStatus[0]) {
            String log = GLES20.glGetProgramInfoLog(id);
            GLES20.glDeleteProgram(id);
            throw new OpenGLException(log);
        }
        return id;
    }

    public static int compileShader(int shaderType, String source) throws Exception {
        int id = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(id, source);
        GLES20.glCompileShader(id);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(id, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // As with linking, the log is fetched before the shader is deleted, so the exception
        // carries the compiler's message.
        if (GLES20.GL_TRUE != compileStatus[0]) {
            String log = GLES20.glGetShaderInfoLog(id);
            GLES20.glDeleteShader(id);
            throw new OpenGLException(log);
        }
        return id;
    }

    public static int getTextureUnit(int tu) {
        // Values 0 to 31 are treated as unit indices, e.g. 3 becomes GL_TEXTURE0 + 3; anything
        // else, such as an already converted GL_TEXTURE0 + 3, is returned unchanged.
        if (tu < 0 || tu >= 32) {
            return tu;
        }
        return GLES20.GL_TEXTURE0 + tu;
    }
}
