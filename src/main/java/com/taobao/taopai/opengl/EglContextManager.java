/*
 * Owns a fixed number of EGL contexts on one display, all sharing objects with context 0, together
 * with a default surface slot per context, and implements the GlCommandQueue hooks for setup,
 * switching, presenting and teardown. prepare must run for index 0 first: it picks the config,
 * creates the primary context and, when surfaceless binding fails, 1x1 pbuffers for every slot,
 * then creates the shared auxiliary contexts. Later indexes only bind their own context.
 * createSurface depends on the config stored by prepare(0), and the presentation-time bit read in
 * the constructor gates timestamps in swapBuffers.
 */
package com.taobao.taopai.opengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.support.annotation.Nullable;

import com.taobao.retrovk.opengl.EglInfo;
import com.taobao.retrovk.opengl.EglQuery;
import com.taobao.taopai.tracking.AbstractTracker;

import app.media.LogFacade;

//
// OpenGL ES Context Management
//
public class EglContextManager extends GlCommandQueue
{
    public static final String ANDROID_presentation_time = "EGL_ANDROID_presentation_time";
    /**
     * Flag bit stored in extensions when the display advertises the presentation-time extension.
     */
    public static final int ANDROID_PRESENTATION_TIME_BIT = 0x01;
    private final String name;
    private final int contextCount;
    private final EGLContext contexts[];
    private final EGLSurface surfaces[];
    /**
     * Bit mask of supported extensions; only ANDROID_PRESENTATION_TIME_BIT is ever set.
     */
    private final int extensions;
    private final AbstractTracker tracker;
    public final EGLDisplay display;

    // candidate config
    private EGLConfig config = null;

    public EglContextManager(
        EGLDisplay d,
        int contextCount,
        String name,
        AbstractTracker tracker)
    {
        this.display = d;
        this.contextCount = contextCount;
        this.name = name;
        // Slot i pairs contexts[i] with its default surface surfaces[i].
        this.contexts = new EGLContext[contextCount];
        this.surfaces = new EGLSurface[contextCount];

        // fill up the array with empty handles
        for (int i = 0; i < contextCount; ++i) {
            // Empty handles let release and bindContext run on slots that never got a surface; on
            // the surfaceless path every surface slot stays EGL_NO_SURFACE.
            contexts[i] = EGL14.EGL_NO_CONTEXT;
            surfaces[i] = EGL14.EGL_NO_SURFACE;
        }

        // query for ANDROID_presentation_time extension support
        {
            final String extensions = EGL14.eglQueryString(d, EGL14.EGL_EXTENSIONS);
            // supportsPresentationTime accepts a null string and reports no support in that case.
            this.extensions = supportsPresentationTime(extensions);
        }

        this.tracker = tracker;
    }

    public EglInfo getBackend()
    {
        return EglQuery.queryEglInfo(display);
    }

    @Override
    public int getContextCount()
    {
        return contextCount;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public boolean makeCurrent(int index, TimestampedResource outgoing)
    {
        // outgoing must be null or an EglSurfaceOutput, otherwise the cast throws.
        final EglSurfaceOutput surfaceOutput =(EglSurfaceOutput)outgoing;
        final EGLContext context = contexts[index];

        final boolean retval;

        // Null selects the slot's default surface, which is EGL_NO_SURFACE when surfaceless
        // binding was used.
        if (null == surfaceOutput) {
            // switch to the default surface
            final EGLSurface surface = surfaces[index];
            retval = EGL14.eglMakeCurrent(
                display,
                surface, surface,
                context);

            if (!retval) {
                LogFacade.error("EGL", "failed to switch to the default surface: %d",
                    EGL14.eglGetError());
            }
        }
        else {
            final EGLSurface surface = surfaceOutput.getSurface();
            retval = EGL14.eglMakeCurrent(
                display,
                surface, surface,
                context);

            if (!retval) {
                LogFacade.error("EGL", "failed to set current surface: " + EGL14.eglGetError());
            }
        }

        return retval;
    }

    @Override
    public boolean swapBuffers(int index, TimestampedResource outgoing)
    {
        final EglSurfaceOutput surfaceOutput = (EglSurfaceOutput)outgoing;
        // Unlike makeCurrent, a null outgoing is not handled here and fails on this dereference.
        final EGLSurface surface = surfaceOutput.getSurface();
        final long timestamp = surfaceOutput.getTimestamp();

        // set the timestamp
        if (0 < (extensions & ANDROID_PRESENTATION_TIME_BIT)) {
            // Long.MIN_VALUE marks an output without a timestamp; a failure to set the time is
            // only logged and the swap still happens.
            if (Long.MIN_VALUE != timestamp) {
                if (!EGLExt.eglPresentationTimeANDROID(display, surface, timestamp)) {
                    LogFacade.error("EGL", "failed to set timestamp: 0x%x",
                        EGL14.eglGetError());
                }
            }
        }

        // Framebuffer 0 is the current surface's default framebuffer, so this undoes any offscreen
        // binding left by earlier drawing.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        boolean retval = EGL14.eglSwapBuffers(display, surface);

        if (!retval) {
            LogFacade.error("EGL", "eglSwapBuffers failed: 0x%x",
                EGL14.eglGetError());
        }

        return retval;
    }

    @Override
    public int prepare(int index, Object obj) throws Exception
    {
        // Index 0 builds everything and returns the context major version; any other index only
        // binds and returns 0, relying on contexts created by the index 0 call.
        return (0 == index) ? initContexts(obj) : bindContext(index);
    }

    /**
     * @return major version of the created context
     */
    private int initContexts(Object obj) throws Exception
    {
        // obj is either a ready EGLConfig or an EglConfigChooser; any other type throws
        // ClassCastException.
        if (obj instanceof EGLConfig) {
            this.config = (EGLConfig)obj;
        } else {
            final EglConfigChooser egc = (EglConfigChooser)obj;
            this.config = egc.chooseConfig(display);
        }

        // determine v2 or v3
        final int contextMajorVersion;
        {
            final int attr = queryConfigAttrib(display, config, EGL14.EGL_RENDERABLE_TYPE);
            // Requests a version 3 context when the config's renderable type includes the ES3 bit,
            // otherwise version 2.
            contextMajorVersion = (0 < (attr & EGLExt.EGL_OPENGL_ES3_BIT_KHR)) ? 3 : 2;
            LogFacade.info("EGL", "creating a v%d context", contextMajorVersion);
        }

        // create the primary context
        final int[] contextAttrs = new int[] {
            EGL14.EGL_CONTEXT_CLIENT_VERSION, contextMajorVersion,
            EGL14.EGL_NONE
        };
        // The primary context shares with nothing; the auxiliary contexts created below share with
        // it.
        contexts[0] = EGL14.eglCreateContext(
            display,
            config,
            EGL14.EGL_NO_CONTEXT,
            contextAttrs,
            0);
        if (EGL14.EGL_NO_CONTEXT == contexts[0]) {
            throw new EGLException();
        }

        // create the surface that the context will drain into
        final int surfaceAttrs[] = new int[] {
            EGL14.EGL_WIDTH, 1,
            EGL14.EGL_HEIGHT, 1,
            EGL14.EGL_NONE
        };

        // check for EGL_KHR_surfaceless_context
        if (EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, contexts[0])) {
            // Surfaceless binding worked, so no pbuffers are made and context 0 stays current
            // without a surface.
            LogFacade.info("EGL", "EGL_KHR_surfaceless_context is supported");
        } else {
            LogFacade.info("EGL", "EGL_KHR_surfaceless_context not supported");

            // create default surface
            surfaces[0] = EGL14.eglCreatePbufferSurface(
                display,
                config,
                surfaceAttrs, 0);
            // Reached when no 1x1 pbuffer could be created for the primary context.
            if (EGL14.EGL_NO_SURFACE == surfaces[0]) {
                throw new EGLException();
            }

            // Leaves context 0 current on its pbuffer, matching the state the surfaceless branch
            // ends in.
            if (!EGL14.eglMakeCurrent(display, surfaces[0], surfaces[0], contexts[0])) {
                throw new EGLException();
            }

            // create surfaces for the other contexts
            for (int i = 1; i < contextCount; ++i) {
                // Each auxiliary slot gets its own 1x1 pbuffer, which bindContext later binds with
                // that slot's context.
                surfaces[i] = EGL14.eglCreatePbufferSurface(
                    display,
                    config,
                    surfaceAttrs, 0);

                if (EGL14.EGL_NO_SURFACE == surfaces[i]) {
                    throw new EGLException();
                }
            }
        }

        // create auxiliary contexts
        for (int i = 1; i < contextCount; ++i) {
            // Sharing with contexts[0] makes textures and buffers created in one context visible
            // to the others.
            contexts[i] = EGL14.eglCreateContext(
                display,
                config,
                contexts[0],
                contextAttrs,
                0);

            if (EGL14.EGL_NO_CONTEXT == contexts[i]) {
                throw new EGLException();
            }
        }

        return contextMajorVersion;
    }

    private int bindContext(int index) throws Exception
    {
        // Binds the slot's default surface, or no surface on the surfaceless path, and throws on
        // failure.
        if (!EGL14.eglMakeCurrent(
            display,
            surfaces[index],
            surfaces[index],
            contexts[index]
        )) {
            throw new EGLException();
        }

        return 0;
    }

    @Override
    public void release(int index)
    {
        // detach
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);

        // destroy the surface if there is one
        if (EGL14.EGL_NO_SURFACE != surfaces[index]) {
            // Slots left at EGL_NO_SURFACE, such as on the surfaceless path, skip the destroy.
            EGL14.eglDestroySurface(display, surfaces[index]);
            surfaces[index] = EGL14.EGL_NO_SURFACE;
        }

        // The context is destroyed only after the calling thread has been detached from every
        // context and surface.
        EGL14.eglDestroyContext(display, contexts[index]);
        contexts[index] = EGL14.EGL_NO_CONTEXT;
    }

    @Override
    public TimestampedResource createSurface(Object obj)
    {
        final int[] surfaceAttrs = new int[] {
            EGL14.EGL_NONE
        };
        // Uses the config stored by prepare(0); before that call config is still null.
        final EGLSurface surface = EGL14.eglCreateWindowSurface(
            display,
            config,
            obj,
            surfaceAttrs,
            0);
        if (EGL14.EGL_NO_SURFACE == surface) {
            // A failed creation is reported to the tracker rather than thrown, and the returned
            // output still wraps EGL_NO_SURFACE.
            tracker.logErrorCode(0, new EGLException("eglCreateWindowSurface"));
        }
        return new EglSurfaceOutput(this, surface);
    }

    public void destroySurface(EGLSurface surface)
    {
        EGL14.eglDestroySurface(display, surface);
    }

    public static int supportsPresentationTime(@Nullable String extensions)
    {
        // A plain substring test on the space-separated extension string.
        return (null != extensions && extensions.contains(ANDROID_presentation_time))
            ? ANDROID_PRESENTATION_TIME_BIT
            : 0;
    }

    /**
     * Unlike the chooser's lookup, a failed query here throws instead of falling back.
     */
    private int queryConfigAttrib(EGLDisplay display, EGLConfig config, int attr) throws Exception
    {
        final int values[] = new int[1];
        if (!EGL14.eglGetConfigAttrib(
            display,
            config,
            attr,
            values, 0
        )) {
            throw new EGLException();
        }
        return values[0];
    }

}
