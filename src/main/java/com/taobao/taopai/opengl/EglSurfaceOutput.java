/*
 * Holds an EGL surface owned by an EglContextManager and caches its pixel width and height. The
 * size is read from EGL when the object is built and again on each refresh. close hands the
 * surface back to the manager for destruction and leaves EGL_NO_SURFACE in its place.
 */
package com.taobao.taopai.opengl;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import app.media.LogFacade;

public final
class EglSurfaceOutput extends TimestampedResource {
    private final EglContextManager display;
    private EGLSurface surface;
    private int width;
    private int height;

    public
    EglSurfaceOutput(EglContextManager d, EGLSurface p) {
        display = d;
        surface = p;

        queryDimensions();
    }

    public
    EGLSurface getSurface() { return surface; }

    @Override
    public
    void close() {
        display.destroySurface(surface);
        // EGL_NO_SURFACE marks this output as closed for later callers of getSurface.
        surface = EGL14.EGL_NO_SURFACE;
    }

    @Override
    public
    void refresh() { queryDimensions(); }

    private
    void queryDimensions() {
        final EGLDisplay dpy = display.display;

        final int[] value = new int[1];
        // A failed query is only logged. Because the array is new, width then stays 0 instead of
        // throwing.
        if (!EGL14.eglQuerySurface(dpy, surface, EGL14.EGL_WIDTH, value, 0)) {
            LogFacade.error("RenderOutputEGL", "error getting surface width: %d", EGL14.eglGetError());
        }
        width = value[0];

        if (!EGL14.eglQuerySurface(dpy, surface, EGL14.EGL_HEIGHT, value, 0)) {
            LogFacade.error("RenderOutputEGL", "error getting surface height: %d", EGL14.eglGetError());
        }
        height = value[0];
    }

}
