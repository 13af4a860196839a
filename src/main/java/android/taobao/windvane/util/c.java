package android.taobao.windvane.util;

/**
 * DensityUtil2 under the short name that part of the code uses for it.
 */
public class c {

    public static int a(float dip) {
        return DensityUtil2.dipToPx(dip);
    }
}
