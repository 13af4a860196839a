/*
 * Scan result that adds x and y coordinate arrays, plus a box given by left, top, width and
 * height, to the type and text kept by MaResult2. All six extras are public mutable fields. The
 * short constructor leaves the arrays null and the ints zero.
 */
package com.taobao.taobao.scancode.v2.result;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MaPointsResult extends MaResult2 {
    public static transient volatile IpChange $ipChange;

    public int[] xPoints;
    public int[] yPoints;
    public int height;
    public int left;
    public int top;
    public int width;

    public MaPointsResult(MaType type, String text) {
        super(type, text);
    }

    /**
     * Arguments run width, height, left, top, which differs from the field order. The arrays are
     * stored by reference, so later changes made by the caller show through here.
     */
    public MaPointsResult(MaType type, String text, int[] xPoints, int[] yPoints, int width, int height, int left, int top) {
        this(type, text);
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    public static Object ipc$super(MaPointsResult instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taobao/scancode/v2/result/b"));
    }
}
