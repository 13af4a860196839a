/*
 * Wraps an EGL surface as a RenderOutput, caching its width and height from eglQuerySurface on
 * construction and on each refresh. close hands the surface back to the EglRenderContext and sets
 * it to EGL_NO_SURFACE, which getSurface then returns.
 */
package com.taobao.taopai.opengl;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import app.core.LogUtils2;

public final class EglRenderOutput extends RenderOutput
{

    private final EglRenderContext display;
    private EGLSurface surface;
    private int width;
    private int height;

    public EglRenderOutput(EglRenderContext display, EGLSurface surface)
    {
        this.display = display;
        this.surface = surface;

        // Size is read once here; call refresh after the surface is resized, because getWidth and
        // getHeight only return the cached values.
        querySize();
    }

    public EGLSurface getSurface()
    {
        return surface;
    }

    @Override
    public void close()
    {
        display.destroySurface(surface);
        surface = EGL14.EGL_NO_SURFACE;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void refresh()
    {
        querySize();
    }

    private void querySize()
    {
        final EGLDisplay display = this.display.display;

        int[] value = new int[1];
        // A failed query is logged, not thrown, and the field still takes whatever value holds.
        if (!EGL14.eglQuerySurface(display, surface, EGL14.EGL_WIDTH, value, 0)) {
            LogUtils2.logError("RenderOutputEGL", "error getting surface width: %d", EGL14.eglGetError());
        }
        width = value[0];

        if (!EGL14.eglQuerySurface(display, surface, EGL14.EGL_HEIGHT, value, 0)) {
            LogUtils2.logError("RenderOutputEGL", "error getting surface height: %d", EGL14.eglGetError());
        }
        height = value[0];
    }
}
