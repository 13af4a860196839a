/*
 * Gives Element its handle from native code: createHandle() returns the long from nInitialize(),
 * or the result of $ipChange when that field is set.
 */
package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;

public class VideoElement extends Element {
    public static transient volatile IpChange $ipChange;

    @Override
    public long createHandle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.()J", new Object[]{this})).longValue();
        }
        return nInitialize();
    }

    private static native long nInitialize();

    /**
     * The native setters take a handle like the one that nInitialize returns.
     */
    private static native void nSetSourcePath(long handle, String sourcePath);

    private static native void nSetTimeMapper(long handle, float inPoint, float duration);

}
