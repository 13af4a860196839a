/*
 * Collects settings for a render queue and builds a GlThreadPool around an EglRenderContext.
 * createQueue uses the stored display if one is set; otherwise it fetches the default EGL display
 * and initializes it. The builder's version and queue name go to the context. The config selector
 * is the explicit EGLConfig when present, else the chooser. defaultConfigSpec supplies a preset
 * chooser for setConfigSpec.
 */
package com.taobao.taopai.opengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

/**
 * Configures and creates a GlThreadPool; each setter returns this so calls can be chained.
 */
public class GLQueueBuilder {

    private int version = 1;
    private String queueName = "DefaultCommandQueue";

    private EGLDisplay display;

    private EglConfigChooser configSpec;
    private EGLConfig eglConfig;

    private int depthSize = 1;

    private int stencilSize = 1;

    public GLQueueBuilder() {
    }

    public GLQueueBuilder setVersion(int version) {
        this.version = version;
        return this;
    }


    public GLQueueBuilder setConfigSpec(EglConfigChooser configSpec) {
        this.configSpec = configSpec;
        return this;
    }


    public GlThreadPool createQueue() {
        EGLDisplay display = this.display;
        if (display == null) {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

            // One array receives both the major and minor version outputs at index 0, so the
            // reported version is only needed for the call itself.
            int[] version = new int[1];
            EGL14.eglInitialize(display, version, 0, version, 0);
        }
        // this.version is the builder field, default 1, not the local array of the same name
        // above.
        EglRenderContext executor = new EglRenderContext(display, this.version, queueName);

        // an explicit EGLConfig takes precedence over the config spec
        Object configSelector = this.eglConfig != null ? this.eglConfig : this.configSpec;

        // If neither an EGLConfig nor a config spec was set, the selector passed on is null.
        return new GlThreadPool(executor, configSelector);
    }

    /**
     * Each call builds a new chooser, so callers can change the result without affecting other
     * queues.
     */
    public static EglConfigChooser defaultConfigSpec() {
        // raw EGL attribute ids and values
        return new EglConfigChooser()
                .addAtLeast(12324, 8, 0)
                .addAtLeast(12323, 8, 0)
                .addAtLeast(12322, 8, 0)
                .addAtLeast(12321, 8, 0)
                .addAtLeast(12326, 0, 0)
                .addAtLeast(12325, 0, 0)
                .addMask(12339, 5, 0)
                .addMask(12339, 4, 0)
                .addMask(12352, 68, 0)
                .addMask(12352, 4, 0)
                .addMask(12354, 4, 0)
                .addMask(12354, 64, 0)
                .addEquals(12610, 1, 0)
                .addEquals(12334, 1, 0)
                .addEquals(12327, 12344, 0)
                .addEquals(12327, 12368, 0)
                .addMinimum(12320)
                .addMinimum(12338)
                .addMinimum(12337)
                .addMinimum(12328);
    }
}
