package com.taobao.tixel.api.android.camera;

/**
 * Picks one camera size out of the sizes the camera offers, each given as {width, height}.
 */
public interface SizeSelector {
    int[] selectSize(int[][] sizes);
}
