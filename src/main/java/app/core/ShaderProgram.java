/*
 * Compiles the vertex and fragment text of a ShaderSource, links them into one GL program and
 * looks up uniform and attribute locations in it. createGlObject must run with a current GL
 * context before use or any lookup, since each works on the program handle held in value[0].
 * deleteGlObject frees both shaders and the program.
 */
package app.core;

import android.opengl.GLES20;

import com.taobao.gpuview.Preconditions;

public class ShaderProgram<T extends ShaderSource> extends GLResource {

    private int fragmentShader;
    public final T source;
    private int vertexShader;

    public ShaderProgram(T source) {
        this.source = source;
    }

    public final void use() {
        GLES20.glUseProgram(value[0]);
    }

    @Override
    public final boolean createGlObject() {
        // The fragment shader is compiled first, so when both fail its error is reported first.
        fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, source.getFragmentSource());
        vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, source.getVertexSource());
        value[0] = GLES20.glCreateProgram();
        if (value[0] == 0) {
            // The message carries both sources, joined by a $ sign.
            Preconditions.fail("Failed to create program." + source.getFragmentSource() + "$" + source.getVertexSource());
            return false;
        }

        GLES20.glAttachShader(value[0], vertexShader);
        GLES20.glAttachShader(value[0], fragmentShader);
        GLES20.glLinkProgram(value[0]);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(value[0], GLES20.GL_LINK_STATUS, linkStatus, 0);
        // The info log is read before release, while the program handle is still valid.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            String info = GLES20.glGetProgramInfoLog(value[0]);

            release();
            Preconditions.fail(info);
            return false;
        }
        return true;
    }

    @Override
    public final void deleteGlObject() {
        GLES20.glDeleteShader(fragmentShader);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteProgram(value[0]);
    }

    /**
     * Returns -1 for a name that is not an active uniform, such as one the GLSL compiler removed
     * as unused.
     */
    public final int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(value[0], name);
    }

    public final int getAttribLocation(String name) {
        return GLES20.glGetAttribLocation(value[0], name);
    }

    private static int compileShader(int shaderType, String shaderSource) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, shaderSource);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // Compilation failed.
            if (compiled[0] == GLES20.GL_FALSE) {
                String error = GLES20.glGetShaderInfoLog(shader);
                GLES20.glDeleteShader(shader);
                Preconditions.fail(shaderType == GLES20.GL_VERTEX_SHADER ? "Vertex program error:" + error : "Fragment program error:" + error);

            }
        }
        return shader;
    }

}
