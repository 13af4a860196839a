/*
 * Maps video sizes and small indices to bit flags for four fixed aspect ratios, each paired with a
 * width:height array. findClosestRatio walks getAllRatioFlags and looks up each pair through
 * getRatioDims, so adding a ratio needs a flag, an array and entries in both methods. Each method
 * first forwards to the $ipChange hook when it is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 视频比例类型
 */
public class VideoRatio {

    public static transient volatile IpChange $ipChange;

    /**
     * Each ratio flag is a distinct single bit, and NONE is zero, matching none of them.
     */
    public static final int VIDEO_RATIO_NONE = 0;
    public static final int VIDEO_RATIO_9_16 = 1; // 1
    public static final int VIDEO_RATIO_1_1 = 1 << 1; // 10
    public static final int VIDEO_RATIO_16_9 = 1 << 2; // 100
    public static final int VIDEO_RATIO_3_4 = 1 << 3; // 1000

    /**
     * getRatioDims returns these same arrays rather than copies, so every caller shares them.
     */
    public static int[] dims9x16 = {9, 16};
    public static int[] dims1x1 = {1, 1};
    public static int[] dims16x9 = {16, 9};
    public static int[] dims3x4 = {3, 4};

    /**
     * The order fixes tie-breaking in findClosestRatio, because only a strictly smaller difference
     * replaces the current pick.
     */
    public static int[] getAllRatioFlags() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (int[]) change.ipc$dispatch("a.()[I", new Object[0]);
        } else {
            return new int[]{VIDEO_RATIO_9_16, VIDEO_RATIO_1_1, VIDEO_RATIO_16_9, VIDEO_RATIO_3_4};
        }
    }

    /**
     * Any value other than the four single flags, including NONE or a combination of bits, returns
     * null.
     */
    public static int[] getRatioDims(int i) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (int[]) change.ipc$dispatch("b.(I)[I", new Object[]{new Integer(i)});
        } else if (i != 1) {
            if (i == 2) {
                return dims1x1;
            }
            if (i != 4) {
                if (i != 8) {
                    return null;
                }
                return dims3x4;
            }
            return dims16x9;
        } else {
            return dims9x16;
        }
    }

    public static int findClosestRatio(int width, int height) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(II)I", new Object[]{new Integer(width), new Integer(height)})).intValue();
        } else if (width <= 0 || height <= 0) {
            return VIDEO_RATIO_NONE;
        } else {
            // Example: 1920x1080 gives 1.778, and the differences are about 1.215 for 9:16, 0.778
            // for 1:1, 0 for 16:9 and 1.028 for 3:4, so it returns the 16:9 flag (4).
            float aspectRatio = (float) width / (float) height;
            int resultRatio = VIDEO_RATIO_9_16;
            float minDt = Float.MAX_VALUE;
            for (int ratio : getAllRatioFlags()) {
                int[] dims = getRatioDims(ratio);
                float dt = (float) (dims[0]) / (float) (dims[1]) - aspectRatio;
                if (minDt > Math.abs(dt)) {
                    minDt = Math.abs(dt);
                    resultRatio = ratio;
                }
            }
            return resultRatio;
        }
    }

    /**
     * Maps indices 0 to 3 onto the flags in getAllRatioFlags order, and any other index falls back
     * to 9:16.
     */
    public static int toRatioFlag(int i) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(I)I", new Object[]{new Integer(i)})).intValue();
        } else if (i == 0) {
            return VIDEO_RATIO_9_16;
        } else {
            if (i == 1) {
                return VIDEO_RATIO_1_1;
            }
            if (i == 2) {
                return VIDEO_RATIO_16_9;
            }
            if (i != 3) {
                return VIDEO_RATIO_9_16;
            }
            return VIDEO_RATIO_3_4;
        }
    }
}
