/*
 * Aspect ratio constants as bit flags (9:16 = 1, 1:1 = 2, 16:9 = 4, 3:4 = 8, none = 0), with
 * helpers to list the flags, map an index to a flag, and map a flag to its width and height pair.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/*
 * 支持的比例
 */
public class VideoRatio {


    public static transient volatile IpChange $ipChange;
    public static final int VIDEO_RATIO_16_9 = 0x4;
    public static final int VIDEO_RATIO_1_1 = 0x2;
    public static final int VIDEO_RATIO_3_4 = 0x8;
    public static final int VIDEO_RATIO_9_16 = 0x1;
    public static final int VIDEO_RATIO_NONE = 0x0;
    public static int[] RATIO_9_16 = {9, 16};
    public static int[] RATIO_1_1 = {1, 1};
    public static int[] RATIO_16_9 = {16, 9};
    public static int[] RATIO_3_4 = {3, 4};

    public static int[] getRatioTypes() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (int[]) ipChange.ipc$dispatch("a.()[I", new Object[0]) : new int[]{1, 2, 4, 8};
    }

    public static int toRatioFlag(int i) {
        IpChange ipChange = $ipChange;
        // Index 1 gives 1:1, 2 gives 16:9, 3 gives 3:4, and any other value, 0 included, gives
        // 9:16.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{new Integer(i)})).intValue() : i != 1 ? i != 2 ? i != 3 ? 0x1 : 0x8 : 0x4 : 0x2;
    }

    public static int[] getRatioSizes(int i) {
        IpChange ipChange = $ipChange;
        // Unknown flags, 0 and combined flags such as 3 return null; a match returns the shared
        // static array itself, not a copy.
        return ipChange instanceof IpChange ? (int[]) ipChange.ipc$dispatch("b.(I)[I", new Object[]{new Integer(i)}) : i != 1 ? i != 2 ? i != 4 ? i != 8 ? null : RATIO_3_4 : RATIO_16_9 : RATIO_1_1 : RATIO_9_16;
    }
}
