/*
 * Computes a card's pixel width and height from an aspect ratio (width over height) by fixing one
 * side to a dp base and scaling the other. Landscape ratios fix the height, portrait ratios fix
 * the width, and a ratio of exactly 1 gives a square. computeCardSize uses 154, 145 and 164 dp
 * inline. computeDefaultCardSize passes 152, 203 and 164 to computeCardSizeFor, which applies the
 * same three-way split. When $ipChange is set, each method hands off to ipc$dispatch.
 */
package app.media;

import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.tao.util.DensityUtil;

public class CardSizeUtil {
    public static transient volatile IpChange $ipChange;

    public static Pair<Integer,Integer> computeCardSize(double aspectRatio) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int width;
            int height;
            // Example, assuming dip2px turns 154 dp into 308 px and 145 dp into 290 px: ratio 1.5
            // gives 462 x 308, and ratio 0.5 gives 290 x 580.
            if (aspectRatio > 1) {
                int baseWidth = DensityUtil.dip2px(IHomeAppEnv.getInstance().getApplication(), 154);
                width = (int) (baseWidth * aspectRatio);
                height = baseWidth;
            } else if (aspectRatio < 1) {
                int baseHeight = DensityUtil.dip2px(IHomeAppEnv.getInstance().getApplication(), 145);
                // A ratio of 0 lands here, and the double division gives Infinity, which the int
                // cast turns into Integer.MAX_VALUE. A NaN ratio fails both comparisons and falls
                // to the square branch.
                height = (int) (baseHeight / aspectRatio);
                width = baseHeight;
            } else {
                width = DensityUtil.dip2px(IHomeAppEnv.getInstance().getApplication(), 164);
                height = width;
            }

            return new Pair<Integer, Integer>(width, height);
        } else {
            return (Pair) ipChange.ipc$dispatch("a.(D)Landroid/util/Pair;", new Object[]{new Double(aspectRatio)});
        }
    }

    public static Pair<Integer,Integer> computeDefaultCardSize(double aspectRatio) {

        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {

            // Compared with computeCardSize, landscape cards get a 152 dp height and portrait
            // cards a 203 dp width.
            return computeCardSizeFor(aspectRatio, 152, 203, 164);
        } else {
            return (Pair) ipChange.ipc$dispatch("b.(D)Landroid/util/Pair;", new Object[]{new Double(aspectRatio)});
        }
    }

    /**
     * Whatever the names say, baseWidth becomes the height of landscape cards and baseHeight the
     * width of portrait cards. The other side is that base scaled by the ratio and truncated
     * toward zero by the int cast.
     */
    private static Pair<Integer,Integer> computeCardSizeFor(double aspectRatio, int baseWidth, int baseHeight, int defaultBase) {

        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {

            int width;
            int height;
            if (aspectRatio > 1) {
                int baseWidthInPx = DensityUtil.dip2px(IHomeAppEnv.getInstance().getApplication(), baseWidth);
                width = (int) (baseWidthInPx * aspectRatio);
                height = baseWidthInPx;
            } else if (aspectRatio < 1) {
                int baseHeightInPx = DensityUtil.dip2px(IHomeAppEnv.getInstance().getApplication(), baseHeight);
                height = (int) (baseHeightInPx / aspectRatio);
                width = baseHeightInPx;
            } else {
                width = DensityUtil.dip2px(IHomeAppEnv.getInstance().getApplication(), defaultBase);
                height = width;
            }

            return new Pair<Integer, Integer>(width, height);
        } else {
            return (Pair) ipChange.ipc$dispatch("a.(DIII)Landroid/util/Pair;", new Object[]{new Double(aspectRatio), new Integer(baseWidth), new Integer(baseHeight), new Integer(defaultBase)});
        }
    }
}
