package com.taobao.android.diva.player.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView drawn by a Renderer on its own GL thread, as a GLSurfaceView is: the thread
 * starts when the view's surface is there and ends when it goes. A frame is drawn on a size
 * change and each requestRender, or all the time in the continuous mode; it is shown when the
 * renderer's onDrawFrame answers true.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        /** Draws a frame; true when it is to be shown. */
        boolean onDrawFrame(GL10 gl);
    }

    private Renderer renderer;
    private int clientVersion = 2;
    private volatile int renderMode = RENDERMODE_CONTINUOUSLY;
    private GLThread glThread;

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        clientVersion = version;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        requestRender();
    }

    public void requestRender() {
        GLThread thread = glThread;
        if (thread != null) {
            thread.request(-1, -1);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (renderer == null) {
            return;
        }
        glThread = new GLThread(surface, renderer, clientVersion);
        glThread.request(width, height);
        glThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        GLThread thread = glThread;
        if (thread != null) {
            thread.request(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLThread thread = glThread;
        glThread = null;
        if (thread != null) {
            thread.finish();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private class GLThread extends Thread {
        private final SurfaceTexture surface;
        private final Renderer glRenderer;
        private final int version;
        private boolean dirty;
        private boolean done;
        private int width = -1;
        private int height = -1;
        private boolean sizeChanged;

        GLThread(SurfaceTexture surface, Renderer renderer, int version) {
            super("GLTextureView");
            this.surface = surface;
            this.glRenderer = renderer;
            this.version = version;
        }

        synchronized void request(int newWidth, int newHeight) {
            if (newWidth >= 0 && (newWidth != width || newHeight != height)) {
                width = newWidth;
                height = newHeight;
                sizeChanged = true;
            }
            dirty = true;
            notifyAll();
        }

        synchronized void finish() {
            done = true;
            notifyAll();
        }

        @Override
        public void run() {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] configAttribs = {
                    EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            if (!egl.eglChooseConfig(display, configAttribs, configs, 1, count) || count[0] == 0) {
                egl.eglTerminate(display);
                return;
            }
            EGLContext context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT,
                    new int[]{EGL_CONTEXT_CLIENT_VERSION, version, EGL10.EGL_NONE});
            EGLSurface eglSurface = egl.eglCreateWindowSurface(display, configs[0], surface, null);
            try {
                if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE
                        || !egl.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
                    return;
                }
                GL10 gl = (GL10) context.getGL();
                glRenderer.onSurfaceCreated(gl, configs[0]);
                while (true) {
                    int w;
                    int h;
                    boolean changed;
                    synchronized (this) {
                        while (!done && !dirty && renderMode == RENDERMODE_WHEN_DIRTY) {
                            try {
                                wait();
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                        if (done) {
                            return;
                        }
                        dirty = false;
                        changed = sizeChanged;
                        sizeChanged = false;
                        w = width;
                        h = height;
                    }
                    if (changed) {
                        glRenderer.onSurfaceChanged(gl, w, h);
                    }
                    if (glRenderer.onDrawFrame(gl)) {
                        egl.eglSwapBuffers(display, eglSurface);
                    }
                }
            } finally {
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
                    egl.eglDestroySurface(display, eglSurface);
                }
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
            }
        }
    }
}
