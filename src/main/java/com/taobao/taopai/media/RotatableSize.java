/*
 * Holds a width and height with a rotation code, and exposes the displayed size, swapping the two
 * for rotation codes 5 to 8.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;

public class RotatableSize {
    public static transient volatile IpChange $ipChange;

    public int width;

    public int height;

    /**
     * Starts at 1, a code for which both getters return the stored values unchanged.
     */
    public int rotation = 1;

    // extra info
    public int extra;

    public int getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        // rotations 5 to 8 swap width and height
        switch (rotation) {
            default:
                return width;
            case 5:
            case 6:
            case 7:
            case 8:
                return height;
        }
    }

    /**
     * Mirror of getWidth: for 1920x1080 with rotation 6, getWidth returns 1080 and getHeight
     * returns 1920.
     */
    public int getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        switch (rotation) {
            default:
                return height;
            case 5:
            case 6:
            case 7:
            case 8:
                return width;
        }
    }
}
