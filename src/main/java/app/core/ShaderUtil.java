/*
 * Builds a linked GLES 2.0 program from vertex and fragment shader source, and like any GL call it
 * needs a current GL context on the calling thread. compileShader returns a shader handle or 0,
 * logging the info log and deleting the shader when compilation fails. linkProgram compiles both
 * sources, attaches them, links, and throws a RuntimeException when no program results.
 */
package app.core;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;
import tb.Logger2;

public class ShaderUtil {
    public static transient volatile IpChange $ipChange;

    private static int compileShader(final int type, final String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(ILjava/lang/String;)I", new Object[]{new Integer(type), source})).intValue();
        }
        int shaderHandle = GLES20.glCreateShader(type);
        // glCreateShader gives 0 on failure, and that 0 is returned as is without compiling.
        if (shaderHandle != 0) {
            GLES20.glShaderSource(shaderHandle, source);
            GLES20.glCompileShader(shaderHandle);
            int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
            if (compileStatus[0] == 0) {
                Logger2.e("ShaderHelper", "Could not compile shader(TYPE=" + type + "):");
                Logger2.e("ShaderHelper", GLES20.glGetShaderInfoLog(shaderHandle));
                GLES20.glDeleteShader(shaderHandle);
                return 0;
            }
        }
        return shaderHandle;
    }

    public static int linkProgram(String vertexSource,
                                  String fragmentSource) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{vertexSource, fragmentSource})).intValue();
        }
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            // Deleting right after attaching only flags the shader in GL; it is freed together
            // with the program, so the caller owns only the program handle.
            GLES20.glDeleteShader(vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glDeleteShader(fragmentShader);
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] == 0) {
                Logger2.e("ShaderHelper", "Error compiling program:");
                Logger2.e("ShaderHelper", GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        // A failed glCreateProgram and a failed link both arrive here with program 0, so callers
        // get either a non-zero handle or an exception.
        if (program == 0) {
            throw new RuntimeException("Error creating program.");
        }
        return program;
    }
}
