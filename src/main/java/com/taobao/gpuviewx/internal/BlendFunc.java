/*
 * Two fixed OpenGL ES blend-factor pairs that apply() sets as the current blend function, unless
 * an IpChange dispatcher takes the call.
 */
package com.taobao.gpuviewx.internal;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum BlendFunc {
    NORMAL(1, 771),
    ERASE_WITH_COLOR(0, 770);

    public transient static volatile IpChange $ipChange;
    /**
     * Passed as the source factor to glBlendFunc.
     */
    public final int srcAlpha;
    /**
     * Passed as the destination factor to glBlendFunc.
     */
    public final int dstAlpha;

    private BlendFunc(final int srcAlpha, final int dstAlpha) {
        this.srcAlpha = srcAlpha;
        this.dstAlpha = dstAlpha;
    }

    public void apply() {
        if (BlendFunc.$ipChange != null && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("apply.()V", new Object[]{this});
            return;
        }
        GLES20.glBlendFunc(this.srcAlpha, this.dstAlpha);
    }

    /**
     * Every string throws InstantReloadException, so no call is ever forwarded to the superclass.
     */
    public static Object ipc$super(BlendFunc func, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/gpuviewx/internal/BlendFunc"));
    }
}
