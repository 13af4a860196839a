/*
 * Wraps the GLES 2.0 steps that turn shader source into a usable program. compileShader builds one
 * vertex or fragment shader, linkProgram attaches two compiled shaders and links them, and
 * validateProgram checks a linked program against the current GL state. compileShader and
 * linkProgram report failure by returning 0 after deleting the object they created. Every GL call
 * needs a current GL context on the calling thread. When $ipChange is set, each method forwards to
 * it instead.
 */
package com.taobao.android.diva.player.gl;

import android.opengl.GLES20;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class ShaderUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * 加载指定shader的方法
     *
     * @param shaderCode shader的脚本
     * @param type       shader的类型  GLES20.GL_VERTEX_SHADER(顶点)/GLES20.GL_FRAGMENT_SHADER(片元)
     * @return shader索引
     */
    public static int compileShader(String shaderCode, int type) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.(Ljava/lang/String;I)I",
                    new Object[]{shaderCode, new Integer(type)})).intValue();
        }
        //根据type创建顶点着色器或片元着色器
        int shader = GLES20.glCreateShader(type);
        // glCreateShader returns 0 for an invalid type or when no context is current, so 0 doubles
        // as the failure value that callers must check.
        if (shader == 0) {
            return 0;
        }
        //将资源加入到着色器中，并编译
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // Deleting the rejected shader keeps a failed compile from leaking a GL object. The info
        // log is not read, so only the generic message is logged.
        if (0 == compiled[0]) {
            GLES20.glDeleteShader(shader);
            Log.e("DIVA_PLAYER", "Compilation of shader failed.");
            return 0;
        }
        return shader;
    }

    /**
     * 链接程序
     *
     * @return 程序ID
     */
    public static int linkProgram(int vertexShader, int fragmentShader) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.(II)I",
                    new Object[]{new Integer(vertexShader), new Integer(fragmentShader)})).intValue();
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            Log.e("DIVA_PLAYER", "Could not create new program");
            return 0;
        }
        // Neither shader is detached or deleted here, on success or on failure, so the caller
        // still owns both shader handles.
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(program);
            Log.e("DIVA_PLAYER", "Link of program failed.");
            return 0;
        }
        return program;
    }


    /**
     * 验证program代码
     */
    public static boolean validateProgram(int programHandle) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.(I)Z", new Object[]{new Integer(programHandle)});
        }
        // The result reflects the GL state at the moment of the call, so call it with the state
        // the draw will use.
        GLES20.glValidateProgram(programHandle);
        final int[] validateProgramStatus = new int[1];
        GLES20.glGetProgramiv(programHandle, GLES20.GL_VALIDATE_STATUS, validateProgramStatus, 0);
        return validateProgramStatus[0] != 0;
    }

}
