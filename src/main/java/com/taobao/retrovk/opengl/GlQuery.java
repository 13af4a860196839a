/*
 * Thin static wrappers over GLES20 for integer and string state of the current context; getInteger
 * writes into params starting at index 0, so callers must pass at least one slot.
 */
package com.taobao.retrovk.opengl;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;

public class GlQuery {
    public static transient volatile IpChange $ipChange;

    public static void getInteger(int name, int[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I[I)V", new Object[]{new Integer(name), params});
            return;
        }
        GLES20.glGetIntegerv(name, params, 0);
    }

    public static String getString(int name) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(name)}) : GLES20.glGetString(name);
    }
}
