/*
 * Maps a source rectangle onto a destination rectangle as an Android Matrix, in the manner of SVG
 * preserveAspectRatio. parseScaleType turns meet, slice or none into an int mode, and
 * computeMatrix combines that mode with an align string to get a scale and a translation.
 */
package app.media;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewBoxMatrix {
    public static transient volatile IpChange $ipChange;
    /**
     * These are the mode values that computeMatrix expects and parseScaleType produces.
     */
    public static final int MOS_MEET = 0;
    public static final int MOS_NONE = 2;
    public static final int MOS_SLICE = 1;

    /**
     * Null, empty or unknown text falls back to MOS_MEET; matching is exact and case-sensitive.
     */
    public static int parseScaleType(String scaleType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(scaleType)) {
                return MOS_MEET;
            }
            if ("meet".equals(scaleType)) {
                return MOS_MEET;
            }
            if ("slice".equals(scaleType)) {
                return MOS_SLICE;
            }
            if ("none".equals(scaleType)) {
                return MOS_NONE;
            }
            return MOS_MEET;
        }
        return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{scaleType})).intValue();
    }

    public static Matrix computeMatrix(RectF viewBox, RectF viewPort, String align, int meetOrSlice) {
        double translateX;
        double translateY;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Matrix) ipChange.ipc$dispatch("a.(Landroid/graphics/RectF;Landroid/graphics/RectF;Ljava/lang/String;I)Landroid/graphics/Matrix;", new Object[]{viewBox, viewPort, align, new Integer(meetOrSlice)});
        }
        // align must not be null unless meetOrSlice is MOS_NONE, because it is read only in the
        // other branch.
        double srcLeft = viewBox.left;
        double srcTop = viewBox.top;
        double srcWidth = viewBox.width();
        double srcHeight = viewBox.height();
        double dstLeft = viewPort.left;
        float top = viewPort.top;
        double dstWidth = viewPort.width();
        float height = viewPort.height();
        double dstTop = top;
        double dstHeight = height;
        double scaleX = dstWidth / srcWidth;
        double scaleY = dstHeight / srcHeight;
        if (meetOrSlice == MOS_NONE) {
            // uniform scale, content centred in the viewport
            double min = Math.min(scaleX, scaleY);
            // align is not read in this branch.
            double baseX = dstLeft - (srcLeft * min);
            double baseY = dstTop - (srcTop * min);
            translateX = baseX + ((dstWidth - (srcWidth * min)) / 2.0d);
            srcHeight *= min;
            translateY = baseY + ((dstHeight - srcHeight) / 2.0d);
            scaleY = min;
            scaleX = min;
        } else {
            // meet with an align other than none takes the smaller scale so the whole source fits;
            // slice takes the larger so the destination is covered. align none, or any other mode
            // value, keeps separate axis scales and stretches the source.
            if (align.equals("none") || meetOrSlice != MOS_MEET) {
                if (!align.equals("none") && meetOrSlice == MOS_SLICE) {
                    double max = Math.max(scaleX, scaleY);
                    scaleX = max;
                    scaleY = max;
                }
            } else {
                double min = Math.min(scaleX, scaleY);
                scaleX = min;
                scaleY = min;
            }
            // This base offset puts the source's top-left corner on the destination's top-left
            // corner, which is the result when align names no Mid or Max.
            translateX = dstLeft - (srcLeft * scaleX);
            translateY = dstTop - (srcTop * scaleY);
            // Matching is case-sensitive, so xMidYMax adds the x centring offset and the full y
            // offset. Example: viewBox 0,0,100,50 into viewport 0,0,200,200 with meet and xMidYMid
            // gives scale 2, translateX 0 and translateY (200 - 100) / 2 = 50; slice gives scale
            // 4, translateX -100 and translateY 0.
            if (align.contains("xMid")) {
                translateX += (dstWidth - (srcWidth * scaleX)) / 2.0d;
            }
            if (align.contains("xMax")) {
                translateX += dstWidth - (srcWidth * scaleX);
            }
            if (align.contains("YMid")) {
                translateY += (dstHeight - (srcHeight * scaleY)) / 2.0d;
            }
            if (align.contains("YMax")) {
                translateY += dstHeight - (srcHeight * scaleY);
            }
        }
        Matrix matrix = new Matrix();
        // postTranslate followed by preScale scales a point first and then moves it: x' = x *
        // scaleX + translateX.
        matrix.postTranslate((float) translateX, (float) translateY);
        matrix.preScale((float) scaleX, (float) scaleY);
        return matrix;
    }
}
