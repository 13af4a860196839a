/*
 * Sets up an EGL display, config, surface and context for an OpenGL ES 2 renderer and binds them
 * to the calling thread. Callers pick the surface kind with setSurface and then call init. init
 * chooses a config, creates a pbuffer or window surface and a context, and makes them current
 * through makeCurrent. The public fields expose the resulting EGL objects to other code.
 * swapBuffers swaps the surface's buffers, and release unbinds and destroys everything.
 */
package com.alibaba.triver.embed.camera.egl;

import android.opengl.EGL14;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class EglHelper {

    public static final int SURFACE_PBUFFER = 0x1;
    public static final int SURFACE_WINDOW = 0x3;
    private final int eglVersionTag = 12421;

    public EGL10 egl;
    public EGLDisplay display;
    public EGLSurface surface;
    public EGLConfig config;
    public EGLContext context;
    public GL10 gl;
    private Object window;
    // 上下文
    private final EGLContext noContext = EGL10.EGL_NO_CONTEXT;
    private int surfaceType = SURFACE_PBUFFER;
    private int redSize = 8;
    private int greenSize = 8;
    private int blueSize = 8;
    private int alphaSize = 8;
    private int depthSize = 16;
    private int renderableType =  EGL14.EGL_OPENGL_ES2_BIT;

    public EglHelper() {
    }

    /**
     * Must be called before init to take effect. For SURFACE_WINDOW the first extra argument is
     * the native window passed on to eglCreateWindowSurface, and any further arguments are
     * ignored. With no extra argument the previously stored window is kept.
     */
    public void setSurface(int surfaceType, Object... param) {
        this.surfaceType = surfaceType;
        if (param != null && param.length > 0) {
            window = param[0];
        }
    }

    /**
     * Returns GlError.ConfigErr both when no config matches and when any step throws, so only the
     * log tells the two cases apart. width and height are used only for a pbuffer surface.
     */
    public GlError init(int width, int height) {
        try {
            // Asks for 8 bits per RGBA channel, a 16-bit depth buffer and OpenGL ES 2 rendering
            // support.
            int[] configSpec = new int[] {
                    EGL10.EGL_RED_SIZE, redSize,
                    EGL10.EGL_GREEN_SIZE, greenSize,
                    EGL10.EGL_BLUE_SIZE, blueSize,
                    EGL10.EGL_ALPHA_SIZE, alphaSize,
                    EGL10.EGL_DEPTH_SIZE, depthSize,
                    EGL10.EGL_RENDERABLE_TYPE, renderableType,
                    EGL10.EGL_NONE };
            // 获取EGL实例
            egl = (EGL10) EGLContext.getEGL();
            // 获取显示设备
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // 初始化
            int[] version = new int[2];
            egl.eglInitialize(display, version);
            // 获取EGLConfig列表
            int[] num_config = new int[1];
            // This first call passes a null array only to learn how many configs match; the second
            // call fills an array of exactly that size.
            egl.eglChooseConfig(display, configSpec, null, 0, num_config);
            int numConfigs = num_config[0];
            if (numConfigs == 0) {
                return GlError.ConfigErr;
            }
            EGLConfig[] eglConfigs = new EGLConfig[numConfigs];

            egl.eglChooseConfig(display, configSpec, eglConfigs, numConfigs, num_config);
            // Keeps whichever matching config EGL lists first.
            config = eglConfigs[0];
            // create surface
            if (surfaceType == SURFACE_WINDOW) {
                // Window surfaces get no attribute list and use the window stored by setSurface.
                surface = createSurface(null);
            } else if (surfaceType == SURFACE_PBUFFER) {
                //指定eglSurface属性，这里指定高度和宽度
                int[] surAttribs = new int[]{
                        EGL10.EGL_WIDTH, width,
                        EGL10.EGL_HEIGHT, height,EGL10.EGL_NONE};
                surface = createSurface(surAttribs);
            }
            int[] contextAttr = new int[]{
                    0x3098, 2,//0x3098 is version tag, 2 is version number
                    EGL10.EGL_NONE};
            // 创建上下文
            context = egl.eglCreateContext(display, config, noContext, contextAttr);
            // Binds the context to the calling thread, so GL calls that rely on it must run on
            // that same thread.
            makeCurrent();
        } catch (Exception e) {
            RVLogger.e("EGLHelper", "eglInit exception:", e);
            return GlError.ConfigErr;
        }
        return GlError.OK;
    }

    /**
     * 设置当前线程的EGLContext, gl在这之后生效
     */
    public void makeCurrent() {
        egl.eglMakeCurrent(display, surface, surface, context);
        gl = (GL10) context.getGL();
    }

    public void release() {
        // Unbinds first so the surface and context are no longer current when they are destroyed.
        // eglTerminate then releases the display, so init must run again before any further use.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
    }

    private EGLSurface createSurface(int[] attribList) {
        EGLSurface eglSurface = null;
        switch (surfaceType) {
            case SURFACE_PBUFFER:
                eglSurface = egl.eglCreatePbufferSurface(display, config, attribList);
                break;
            case SURFACE_WINDOW:
                eglSurface = egl.eglCreateWindowSurface(display, config, window, attribList);
                break;
        }
        return eglSurface;
    }

    public void swapBuffers() {
        //交换缓冲区
        egl.eglSwapBuffers(display, surface);
    }

}
