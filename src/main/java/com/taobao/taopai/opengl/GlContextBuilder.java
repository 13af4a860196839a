/*
 * Collects settings for a GlCommandQueue2 and builds it. build uses the display field or, when it
 * is null, obtains and initializes the default EGL display. It wraps that display, the version,
 * name and tracker in an EglContextManager. It then passes either a fixed EGLConfig or the
 * EglConfigChooser as the setup argument that reaches thread 0's context preparation.
 * createDefaultConfig supplies a chooser with 8-bit RGBA, surface, renderable, recordable and
 * caveat rules.
 */
package com.taobao.taopai.opengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;

import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.TrackingFacade;

import app.media.Callback5;

public class GlContextBuilder {

    private EGLConfig eglConfig;

    private EglConfigChooser config;

    private EGLDisplay display;

    /**
     * Passed to EglContextManager; defaults to 1 unless setVersion changes it.
     */
    private int version = 1;

    private String name = "DefaultCommandQueue";

    private int threadCount = 1;

    private int handlerCount = 1;

    private AbstractTracker tracker = TrackingFacade.TRACKER;

    private Callback5<GlCommandQueue2> callback;

    public GlContextBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public GlContextBuilder setConfig(EglConfigChooser config) {
        this.config = config;
        return this;
    }

    public GlContextBuilder setCallback(Callback5<GlCommandQueue2> callback) {
        this.callback = callback;
        return this;
    }

    public GlCommandQueue2 build() {
        EGLDisplay display = this.display;
        if (null == display) {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] major = new int[1];
            int[] minor = new int[1];
            // major and minor receive the EGL version numbers at offset 0 and are not used
            // further.
            EGL14.eglInitialize(display, major, 0, minor, 0);
        }

        GlCommandQueue cmdQueue = new EglContextManager(display, version, name, tracker);

        // A fixed eglConfig takes precedence; when it is null the chooser is passed instead, which
        // is itself null if setConfig was never called.
        Object args = eglConfig;
        if (null == eglConfig) {
            args = config;
        }

        return new GlCommandQueue2(cmdQueue, args, callback);
    }

    public static EglConfigChooser createDefaultConfig() {
        // Each call returns the chooser, so the rules chain; EGL_SURFACE_TYPE and
        // EGL_RENDERABLE_TYPE each get two masks, the first with extra bits over the second, e.g.
        // window|pbuffer before window alone.
        return new EglConfigChooser()
                .addAtLeast(EGL14.EGL_RED_SIZE, 8, 0)
                .addAtLeast(EGL14.EGL_GREEN_SIZE, 8, 0)
                .addAtLeast(EGL14.EGL_BLUE_SIZE, 8, 0)
                .addAtLeast(EGL14.EGL_ALPHA_SIZE, 8, 0)
                .addAtLeast(EGL14.EGL_STENCIL_SIZE, 0, 0)
                .addAtLeast(EGL14.EGL_DEPTH_SIZE, 0, 0)
                .addMask(EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT, 0)
                .addMask(EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT, 0)
                .addMask(EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT, 0)
                .addMask(EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, 0)
                .addMask(EGL14.EGL_CONFORMANT, EGL14.EGL_OPENGL_ES2_BIT, 0)
                .addMask(EGL14.EGL_CONFORMANT, EGLExt.EGL_OPENGL_ES3_BIT_KHR, 0)
                .addEquals(0x3142 /* EGL_RECORDABLE_ANDROID */, EGL14.EGL_TRUE, 0)
                .addEquals(EGL14.EGL_NATIVE_VISUAL_ID, 1, 0)
                .addEquals(EGL14.EGL_CONFIG_CAVEAT, EGL14.EGL_NONE, 0)
                .addEquals(EGL14.EGL_CONFIG_CAVEAT, EGL14.EGL_SLOW_CONFIG, 0)
                .addMinimum(EGL14.EGL_BUFFER_SIZE)
                .addMinimum(EGL14.EGL_SAMPLE_BUFFERS)
                .addMinimum(EGL14.EGL_SAMPLES)
                .addMinimum(EGL14.EGL_CONFIG_ID);
    }
}
