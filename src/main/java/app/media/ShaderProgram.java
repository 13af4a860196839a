/*
 * Compiles a vertex and fragment shader pair from a ShaderSource and links them into one GL
 * program whose handle lives in stateHolder[0]. onInitialize builds it, and use() makes it current
 * and notifies an optional listener. getUniformLocation and getAttribLocation resolve names
 * through a per-program cache, and onRelease deletes the program and both shaders. Lookups and
 * use() need the program initialized and a current GL context.
 */
package app.media;

import static android.opengl.GLES20.*;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShaderProgram<T extends ShaderSource> extends BaseGpuResource {

    public final T source;

    private int fragmentShader, vertexShader;

    /**
     * Shared by uniform and attribute lookups and keyed only by name; a -1 location for an unknown
     * name is cached as well.
     */
    private Map<String, Integer> locationCache = new HashMap<>();

    private boolean cacheDisabled;

    /**
     * Held weakly so registering a listener does not keep it alive; once it is collected, use()
     * skips the notification.
     */
    private WeakReference<Callback3<ShaderProgram>> usageCallback;

    public ShaderProgram(T source) {
        this.source = source;
    }

    public final void disableCache() {
        cacheDisabled = true;
    }

    public final void setUsageCallback(Callback3<ShaderProgram> callback) {
        usageCallback = new WeakReference<>(callback);
    }

    public final void use() {
        // Querying the bound program avoids a redundant glUseProgram when this program is already
        // current; the callback still fires on every call.
        int[] boundProgram = new int[1];
        glGetIntegerv(GL_CURRENT_PROGRAM, boundProgram, 0);
        if (boundProgram[0] != stateHolder[0]) {
            glUseProgram(stateHolder[0]);
        }
        if (usageCallback != null && usageCallback.get() != null) {
            usageCallback.get().accept(this);
        }
    }

    @Override
    public final boolean onInitialize() {
        // Compile errors are only logged inside compileShader; success is decided by the link
        // status below.
        fragmentShader = compileShader(GL_FRAGMENT_SHADER, source.fragmentSource());
        vertexShader = compileShader(GL_VERTEX_SHADER, source.vertexSource());
        stateHolder[0] = glCreateProgram();
        // A program handle of 0 means glCreateProgram failed; the log then carries both sources,
        // fragment first, joined by '$'.
        if (stateHolder[0] != 0) {
            glAttachShader(stateHolder[0], vertexShader);
            glAttachShader(stateHolder[0], fragmentShader);
            glLinkProgram(stateHolder[0]);
            int[] linkStatus = new int[1];
            glGetProgramiv(stateHolder[0], GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] == GL_TRUE) {
                return true;
            } else {
                // The log is read before release() so it is still taken from this program.
                String info = glGetProgramInfoLog(stateHolder[0]);
                release();
                Log.e("ShaderProgram", info);
                return false;
            }
        } else {
            Log.e("ShaderProgram", "Failed to create program." + source.fragmentSource() + "$" + source.vertexSource());
            return false;
        }
    }

    @Override
    public final void onRelease() {
        glDeleteShader(fragmentShader);
        glDeleteShader(vertexShader);
        glDeleteProgram(stateHolder[0]);
    }

    public final int getUniformLocation(String name) {
        // With the cache on, each name is queried from GL once, so a second lookup of u_alpha
        // returns the stored value without a GL call; after disableCache() every call queries GL.
        if (!cacheDisabled && locationCache.get(name) != null) {
            return locationCache.get(name);
        }
        int location = glGetUniformLocation(stateHolder[0], name);
        if (!cacheDisabled) {
            locationCache.put(name, location);
        }
        return location;
    }

    public final int getAttribLocation(String name) {
        if (!cacheDisabled && locationCache.get(name) != null) {
            return locationCache.get(name);
        }
        int location = glGetAttribLocation(stateHolder[0], name);
        if (!cacheDisabled) {
            locationCache.put(name, location);
        }
        return location;
    }

    /**
     * 加载shader程序
     *
     * @param type       类型，片段着色器还是顶点着色器
     * @param shaderCode 代码
     * @return 引用
     */
    private static int compileShader(int type, String shaderCode) {
        int shader = glCreateShader(type);
        if (shader != 0) {
            glShaderSource(shader, shaderCode);
            glCompileShader(shader);
            final int[] compiled = new int[1];
            glGetShaderiv(shader, GL_COMPILE_STATUS, compiled, 0);
            // Compile failures are logged with the shader kind and GL's info log.
            if (compiled[0] == GL_FALSE) {
                String info = glGetShaderInfoLog(shader);
                glDeleteShader(shader);
                Log.e("ShaderProgram", (type == GL_VERTEX_SHADER ? "Vertex" : "Fragment") + " program error:" + info);
            }
        }
        return shader;
    }
}
