package app.core;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Implements useful OpenGL ES methods.
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class ShaderUtils {

    public static transient  volatile IpChange $ipChange;

    /**
     * Links a vertex shader and a fragment shader together into an OpenGL ES
     * program.
     * @param vertexShaderCode A string containing the vertex shader code.
     * @param fragmentShaderCode A string containing the fragment shader code.
     * @return An OpenGL handle to the program.
     */
    public static int linkProgram(String vertexShaderCode,
                                  String fragmentShaderCode) {
        // Like all GLES20 calls, this needs a current GL context on the calling thread.
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{vertexShaderCode, fragmentShaderCode})).intValue() : linkProgramADImpl(vertexShaderCode, fragmentShaderCode);
    }

    /**
     * Returns 0 if linking fails, after deleting the program. 0 is never a valid GL program name,
     * so callers can test for it.
     */
    private static int linkProgramADImpl(String vertexShaderCode, String fragmentShaderCode) {
        final int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER,
                vertexShaderCode);
        final int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER,
                fragmentShaderCode);

        int programHandle = GLES20.glCreateProgram();
        GLES20.glAttachShader(programHandle, vertexShader);
        GLES20.glAttachShader(programHandle, fragmentShader);
        GLES20.glLinkProgram(programHandle);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        // A one-element array, because glGetProgramiv writes its result into an array at the given
        // offset.
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(programHandle);
            programHandle = 0;
        }
        return programHandle;
    }

    /**
     * Compiles one shader.
     * @param type Shader type (vertex, fragment).
     * @param shaderCode String containing the shader code.
     * @return An OpenGL handle to the shader.
     */
    public static int compileShader(int type, String shaderCode){
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("a.(ILjava/lang/String;)I", new Object[]{type, shaderCode})).intValue() : compileShaderADImpl(type, shaderCode);
    }

    /**
     * Returns 0 if compilation fails, after deleting the shader, so no failed shader object is
     * left behind.
     */
    private static int compileShaderADImpl(int type, String shaderCode) {
        final int shaderHandle = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shaderHandle, shaderCode);
        GLES20.glCompileShader(shaderHandle);
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS,compileStatus, 0);
        // The compile status is GL_FALSE, which is 0, on failure.
        if (compileStatus[0] == 0) {
            GLES20.glDeleteShader(shaderHandle);
            return 0;
        }
        return shaderHandle;
    }
}
