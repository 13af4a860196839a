/*
 * Reads the vendor, version, extension and client-API strings plus every attribute in
 * configAttribs for up to 128 configs of an EGL display into an EglInfo. Strings are split on
 * single spaces. Each config becomes a flat row of attribute/value pairs in configAttribs order,
 * so a value sits at the index right after its attribute.
 */
package com.taobao.retrovk.opengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;

import com.android.alibaba.ip.runtime.IpChange;

public class EglQuery {
    public static transient volatile IpChange $ipChange;

    /**
     * Queried in this order for every config; the plain numeric entries are passed to
     * eglGetConfigAttrib exactly like the named constants, and the 39 entries give each row 78
     * ints.
     */
    private static final int[] configAttribs = {
            EGL14.EGL_ALPHA_SIZE,
            EGL14.EGL_ALPHA_MASK_SIZE,
            EGL14.EGL_BIND_TO_TEXTURE_RGB,
            EGL14.EGL_BIND_TO_TEXTURE_RGBA,
            EGL14.EGL_BLUE_SIZE,
            0x3095,
            EGL14.EGL_COLOR_BUFFER_TYPE,
            EGL14.EGL_CONFIG_CAVEAT,
            EGL14.EGL_CONFIG_ID,
            EGL14.EGL_CONFORMANT,
            EGL14.EGL_DEPTH_SIZE,
            EGL14.EGL_GREEN_SIZE,
            EGL14.EGL_LEVEL,
            EGL14.EGL_LUMINANCE_SIZE,
            EGL14.EGL_MAX_PBUFFER_WIDTH,
            EGL14.EGL_MAX_PBUFFER_HEIGHT,
            EGL14.EGL_MAX_PBUFFER_PIXELS,
            EGL14.EGL_MAX_SWAP_INTERVAL,
            EGL14.EGL_MIN_SWAP_INTERVAL,
            EGL14.EGL_NATIVE_RENDERABLE,
            EGL14.EGL_NATIVE_VISUAL_ID,
            EGL14.EGL_NATIVE_VISUAL_TYPE,
            EGL14.EGL_RED_SIZE,
            EGL14.EGL_RENDERABLE_TYPE,
            EGL14.EGL_SAMPLE_BUFFERS,
            EGL14.EGL_SAMPLES,
            EGL14.EGL_STENCIL_SIZE,
            EGL14.EGL_SURFACE_TYPE,
            EGL14.EGL_TRANSPARENT_TYPE,
            EGL14.EGL_TRANSPARENT_RED_VALUE,
            EGL14.EGL_TRANSPARENT_GREEN_VALUE,
            EGL14.EGL_TRANSPARENT_BLUE_VALUE,
            EGLExt.EGL_RECORDABLE_ANDROID,
            0x3301,
            0x3311,
            0x3312,
            0x3317,
            0x330A,
            0x331A,
    };

    /**
     * The display must already be initialized, otherwise the EGL queries fail and the fields stay
     * null or zero.
     */
    public static EglInfo queryEglInfo(EGLDisplay display) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (EglInfo) ipChange.ipc$dispatch("a.(Landroid/opengl/EGLDisplay;)Lcom/taobao/retrovk/opengl/a;", new Object[]{display});

        final EglInfo eglInfo = new EglInfo();
        eglInfo.vendor = EGL14.eglQueryString(display, EGL14.EGL_VENDOR);
        eglInfo.version = EGL14.eglQueryString(display, EGL14.EGL_VERSION);
        String extensions = EGL14.eglQueryString(display, EGL14.EGL_EXTENSIONS);
        String clientApis = EGL14.eglQueryString(display, EGL14.EGL_CLIENT_APIS);
        // eglQueryString returns null on failure, which leaves the matching array field null.
        if (extensions != null)
            eglInfo.extensions = extensions.split(" ");
        if (clientApis != null)
            eglInfo.clientApis = clientApis.split(" ");
        // Configs beyond the first 128 are not read; configCount reports how many were filled, not
        // the display's total.
        EGLConfig[] configs = new EGLConfig[128];
        int[] configCount = new int[1];
        if (EGL14.eglGetConfigs(display, configs, 0, configs.length, configCount, 0)) {
            final int count = configCount[0];
            eglInfo.configCount = count;
            final int[][] configArr = new int[count][];
            int[] config = new int[1];
            for (int i = 0; i < count; i++) {
                EGLConfig eglConfig = configs[i];
                final int[] values = new int[2 * configAttribs.length];
                for (int j = 0; j < configAttribs.length; j++) {
                    // Reset before each query because the call's result is not checked, so a
                    // failed lookup records 0 instead of the previous attribute's value.
                    config[0] = 0;
                    int attr = configAttribs[j];
                    EGL14.eglGetConfigAttrib(display, eglConfig, attr, config, 0);
                    values[2 * j] = attr;
                    values[2 * j + 1] = config[0];
                }
                configArr[i] = values;
            }
            eglInfo.configs = configArr;
        }
        return eglInfo;
    }
}
