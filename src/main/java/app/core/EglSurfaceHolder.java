/*
 * Pairs an EGL surface with the size it was made for. destroy frees that surface through EGL14 on
 * the given display. A Factory builds a holder from a target object and a size.
 */
package app.core;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * 该类持有了一个 ``EGLSurface`` 引用及其尺寸。
 */
public final class EglSurfaceHolder {

    public final EGLSurface surface;
    public final Size3<Integer> size;

    public EglSurfaceHolder(EGLSurface surface, Size3<Integer> size) {
        this.surface = surface;
        this.size = size;
    }

    public final void destroy(EGLDisplay display) {
        EGL14.eglDestroySurface(display, surface);
    }

    /**
     * 根据给定的目标对象和尺寸创建 ``EglSurfaceHolder`` 实例。
     */
    public interface Factory {
        EglSurfaceHolder create(Object targetType, Size3<Integer> size);
    }
}
