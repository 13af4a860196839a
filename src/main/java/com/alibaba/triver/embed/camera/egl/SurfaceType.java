/*
 * Integer codes for three EGL surface kinds (pbuffer, PIM, window), numbered 1 to 3.
 */
package com.alibaba.triver.embed.camera.egl;

import com.android.alibaba.ip.runtime.IpChange;

public class SurfaceType {

    public static transient volatile IpChange $ipChange;

    /**
     * Codes start at 1, so zero matches none of these kinds.
     */
    public final static int SURFACE_PBUFFER = 1;

    public final static int SURFACE_PIM = 2;

    public final static int SURFACE_WINDOW = 3;

}
