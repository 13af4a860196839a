/*
 * Manages EGL contexts on one display, indexed by slot, along with fallback pbuffer surfaces for
 * those slots. createContext must run for slot 0 first. That call chooses the config and creates
 * the root context. If binding without a surface fails, it creates a 1x1 pbuffer for every slot.
 * It then creates each other slot's context, shared with slot 0. Later createContext calls for
 * other slots only bind what was prepared. createSurface reuses the stored config, and swapBuffers
 * stamps a presentation time when the display reports the extension.
 */
package com.taobao.taopai.opengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import app.core.ErrorReporterFactory;
import app.core.LogUtils2;

public class EglRenderContext extends RenderContext {
    public final EGLDisplay display;

    /**
     * Set only by initialize for slot 0, and createSurface and the pbuffer creation both use it,
     * so slot 0 has to be created before either.
     */
    private EGLConfig config = null;

    private final int slotCount;

    private final String name;

    /**
     * Every slot starts as EGL_NO_CONTEXT. Slot 0 is the share root for the other slots.
     */
    private final EGLContext[] contexts;

    /**
     * Each slot's default surface stays EGL_NO_SURFACE when surfaceless binding works, and
     * makeCurrent with a null output then binds no surface.
     */
    private final EGLSurface[] surfaces;

    /**
     * Bitmask computed once from the display's extension string. Only
     * ANDROID_PRESENTATION_TIME_BIT can ever be set in it.
     */
    private final int extensionFlags;

    public static final String ANDROID_presentation_time = "EGL_ANDROID_presentation_time";

    public static final int ANDROID_PRESENTATION_TIME_BIT = 1;

    public EglRenderContext(EGLDisplay display, int slots, String name) {
        this.display = display;
        this.slotCount = slots;
        this.name = name;
        this.contexts = new EGLContext[slots];
        this.surfaces = new EGLSurface[slots];
        for (int i = 0; i < slots; i++) {
            this.contexts[i] = EGL14.EGL_NO_CONTEXT;
            this.surfaces[i] = EGL14.EGL_NO_SURFACE;
        }
        this.extensionFlags = hasExtension(EGL14.eglQueryString(display, EGL14.EGL_EXTENSIONS));
    }

    @Override
    public int getCount() {
        return slotCount;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * |output| can be null to switch to the default surface.
     */
    @Override
    public boolean makeCurrent(int slot, RenderOutput output0) {
        EglRenderOutput output = (EglRenderOutput) output0;
        EGLContext context = contexts[slot];
        boolean result;
        // A null output binds the slot's own default surface, which is EGL_NO_SURFACE when the
        // context runs surfaceless.
        if (output == null) {
            EGLSurface surface = surfaces[slot];
            result = EGL14.eglMakeCurrent(display, surface, surface, context);
            if (!result) {
                LogUtils2.logError("EGL", "failed to switch to the default surface: %d", EGL14.eglGetError());
            }
        } else {
            EGLSurface surface = output.getSurface();
            result = EGL14.eglMakeCurrent(display, surface, surface, context);
            if (!result) {
                LogUtils2.logError("EGL", "failed to set current surface: " + EGL14.eglGetError());
            }
        }
        return result;
    }

    @Override
    public boolean swapBuffers(int slot, RenderOutput output0) {
        EglRenderOutput output = (EglRenderOutput) output0;
        EGLSurface surface = output.getSurface();
        long timestamp = output.getTimestamp();
        // Long.MIN_VALUE marks an output with no timestamp. In that case, or when the extension is
        // absent, the frame is swapped without an explicit presentation time.
        if (((extensionFlags & ANDROID_PRESENTATION_TIME_BIT) > 0) && Long.MIN_VALUE != timestamp) {
            if (!EGLExt.eglPresentationTimeANDROID(display, surface, timestamp)) {
                LogUtils2.logError("EGL", "failed to set timestamp: 0x%x", EGL14.eglGetError());
            }
        }

        // Restores framebuffer 0, the surface's own, so an offscreen framebuffer bound by earlier
        // drawing does not stay bound across the swap.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        boolean result = EGL14.eglSwapBuffers(display, surface);
        if (!result) {
            LogUtils2.logError("EGL", "eglSwapBuffers failed: 0x%x", EGL14.eglGetError());
        }
        return result;
    }

    /**
     * |token| is either EGLConfig or EglConfigChooser instance
     */
    @Override
    public int createContext(int slot, Object token) throws Exception {
        // Slot 0 builds everything and returns the chosen GLES version, 2 or 3. Any other slot
        // only binds its prepared context and surface and returns 0.
        return (slot == 0) ? initialize(token) : makeContextCurrent(slot);
    }

    /**
     * |token| is either EGLConfig or EglConfigChooser instance
     */
    private int initialize(Object token) throws Exception {
        int renderVersion;
        if (token instanceof EGLConfig) {
            config = (EGLConfig) token;
        } else {
            config = ((EglConfigChooser) token).chooseConfig(display);
        }
        int renderType = getConfigAttrib(display, config, EGL14.EGL_RENDERABLE_TYPE);
        // ES3 is requested only when the config's renderable type contains the ES3 bit. For
        // example, a type with only the ES2 bit yields version 2.
        renderVersion = ((renderType & EGLExt.EGL_OPENGL_ES3_BIT_KHR) > 0) ? 3 : 2;
        LogUtils2.logInfo("EGL", "creating a v%d context", renderVersion);

        int[] contextAttr = {EGL14.EGL_CONTEXT_CLIENT_VERSION, renderVersion, EGL14.EGL_NONE};
        contexts[0] = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttr, 0);
        if (EGL14.EGL_NO_CONTEXT == contexts[0]) {
            throw new EGLException();
        }

        /* try a surfaceless context first (EGL_KHR_surfaceless_context), fall back to 1x1 pbuffer surfaces
         * otherwise. */
        int[] surfaceAttr = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        // Binding with no surface succeeds only where surfaceless contexts are supported. When it
        // fails, every slot gets a 1x1 pbuffer instead.
        if (EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, contexts[0])) {
            LogUtils2.logInfo("EGL", "EGL_KHR_surfaceless_context is supported");
        } else {
            LogUtils2.logInfo("EGL", "EGL_KHR_surfaceless_context not supported");
            surfaces[0] = EGL14.eglCreatePbufferSurface(display, config, surfaceAttr, 0);
            if (EGL14.EGL_NO_SURFACE == surfaces[0]) {
                throw new EGLException();
            }
            if (!EGL14.eglMakeCurrent(display, surfaces[0], surfaces[0], contexts[0])) {
                throw new EGLException();
            }

            // Slot 0's pbuffer is created and bound above. This loop covers the remaining slots,
            // which makeContextCurrent binds later.
            for (int k = 1; k < slotCount; k++) {
                surfaces[k] = EGL14.eglCreatePbufferSurface(display, config, surfaceAttr, 0);
                if (EGL14.EGL_NO_SURFACE == surfaces[k]) {
                    throw new EGLException();
                }
            }
        }
        for (int k = 1; k < slotCount; k++) {
            // Every extra context shares objects with contexts[0], so textures and buffers made on
            // one slot are usable on the others.
            contexts[k] = EGL14.eglCreateContext(display, config, contexts[0], contextAttr, 0);
            if (EGL14.EGL_NO_CONTEXT == contexts[k]) {
                throw new EGLException();
            }
        }
        return renderVersion;
    }

    private int makeContextCurrent(int slot) throws Exception {
        // surfaces[slot] is still EGL_NO_SURFACE here when slot 0 found surfaceless binding
        // supported.
        if (!EGL14.eglMakeCurrent(display, surfaces[slot], surfaces[slot], contexts[slot])) {
            throw new EGLException();
        }
        return 0;
    }

    @Override
    public void destroyContext(int slot) {
        // Unbinds everything first so the slot's context and surface are not current while being
        // destroyed. The entries are then reset to the "none" values.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);

        if (EGL14.EGL_NO_SURFACE != surfaces[slot]) {
            EGL14.eglDestroySurface(display, surfaces[slot]);
            surfaces[slot] = EGL14.EGL_NO_SURFACE;
        }
        EGL14.eglDestroyContext(display, contexts[slot]);
        contexts[slot] = EGL14.EGL_NO_CONTEXT;
    }

    @Override
    public RenderOutput createSurface(Object window) {
        EGLSurface egl = EGL14.eglCreateWindowSurface(display, config, window, new int[]{EGL14.EGL_NONE}, 0);
        if (EGL14.EGL_NO_SURFACE == egl) {
            // A failure here is reported rather than thrown, and the returned output still wraps
            // EGL_NO_SURFACE.
            ErrorReporterFactory.createReporter().reportError(0, new EGLException("eglCreateWindowSurface"));
        }
        return new EglRenderOutput(this, egl);
    }

    public void destroySurface(EGLSurface surface) {
        EGL14.eglDestroySurface(display, surface);
    }

    /**
     * Returns a bitmask rather than a boolean: ANDROID_PRESENTATION_TIME_BIT when the extension
     * string contains the name, otherwise 0.
     */
    public static int hasExtension(String extensions) {
        return extensions.contains(ANDROID_presentation_time) ? ANDROID_PRESENTATION_TIME_BIT : 0;
    }

    private int getConfigAttrib(EGLDisplay display, EGLConfig config, int name) throws Exception {
        int[] value = new int[1];
        // Throws rather than returning a default, so a bad config aborts initialize before any
        // context is created.
        if (!EGL14.eglGetConfigAttrib(display, config, name, value, 0)) {
            throw new EGLException();
        }
        return value[0];
    }
}
