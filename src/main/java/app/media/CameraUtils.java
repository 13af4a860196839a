/*
 * Static helpers for camera setup. They pick a display rotation from the device model and brand,
 * pick the first supported option from a preference list, and choose the preview size whose aspect
 * ratio is closest to a target within an area range.
 */
package app.media;

import android.graphics.Point;
import android.hardware.Camera.Size;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CameraUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Starts at 90 degrees. A device matching the first model and brand check gets 180, and a
     * model whose lowercased, space-free name contains the second string adds 180 to that, so 90
     * becomes 270.
     */
    public static int getDisplayOrientation() {
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.()I", new Object[0])).intValue();
        }
        int orientation = 90;
        if (Build.MODEL.contains("M9") && Build.BRAND.contains("Meizu")) {
            orientation = 180;
        }
        return Build.MODEL.toLowerCase(Locale.US).replace(" ", "").contains("nexus5x") ? orientation + 180 : orientation;
    }

    /**
     * Priority follows the order of the candidates, not of the collection: with supported {auto,
     * continuous-picture} and candidates (continuous-picture, auto), the result is
     * continuous-picture. Returns null for a null or empty collection, or when nothing matches.
     */
    public static String findFirstSupported(Collection<String> collection, String... candidates) {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.(Ljava/util/Collection;[Ljava/lang/String;)Ljava/lang/String;", new Object[]{collection, candidates});
        } else if (collection == null || collection.size() <= 0) {
            return null;
        } else {
            for (String candidate : candidates) {
                if (collection.contains(candidate)) {
                    return candidate;
                }
            }
            return null;
        }
    }

    /**
     * point must be non-null with nonzero sides. size is the fallback when list is null or when no
     * candidate's area lies within [minArea, maxArea], inclusive.
     */
    public static Point chooseBestPreviewSize(List<Size> list, Size size, Point point, int minArea, int maxArea) {
        if ($ipChange instanceof IpChange) {
            return (Point) $ipChange.ipc$dispatch("a.(Ljava/util/List;Landroid/hardware/Camera$Size;Landroid/graphics/Point;II)Landroid/graphics/Point;", new Object[]{list, size, point, Integer.valueOf(minArea), Integer.valueOf(maxArea)});
        } else if (list == null) {
            return new Point(size.width, size.height);
        } else {
            // Works on a copy, so sorting does not reorder the caller's list.
            list = new ArrayList(list);
            // largest area first
            Collections.sort(list, new Comparator() {
                public static transient volatile IpChange $ipChange;

                public int compareByArea(Size first, Size second) {
                    if ($ipChange instanceof IpChange) {
                        return ((Number) $ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$Size;Landroid/hardware/Camera$Size;)I", new Object[]{this, first, second})).intValue();
                    }
                    int firstArea = first.height * first.width;
                    int secondArea = second.height * second.width;
                    if (secondArea < firstArea) {
                        return -1;
                    }
                    return secondArea > firstArea ? 1 : 0;
                }

                public int compare(Object first, Object second) {
                    if ($ipChange instanceof IpChange) {
                        return ((Number) $ipChange.ipc$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", new Object[]{this, first, second})).intValue();
                    }
                    return compareByArea((Size) first, (Size) second);
                }
            });
            // The target ratio ignores orientation; for example, 1080x2160 and 2160x1080 both give
            // 2.0.
            float targetRatio = ((float) Math.max(point.x, point.y)) / ((float) Math.min(point.x, point.y));
            float bestDiff = Float.POSITIVE_INFINITY;
            Point best = null;
            for (Size candidate : list) {
                int width = candidate.width;
                int height = candidate.height;
                int area = width * height;
                if (area >= minArea && area <= maxArea) {
                    boolean portrait = width < height;
                    int longSide = portrait ? height : width;
                    int shortSide = portrait ? width : height;
                    // An exact match needs point.x to be the long side. The returned Point keeps
                    // the candidate's own width and height order.
                    if (longSide == point.x && shortSide == point.y) {
                        return new Point(width, height);
                    }
                    float diff = Math.abs((((float) longSide) / ((float) shortSide)) - targetRatio);
                    // The strict less-than keeps the first of equal differences, which after the
                    // sort is the larger area. For example, with target 2.0, 1440x720 (diff 0)
                    // wins over 1920x1080 (diff 0.222).
                    if (diff < bestDiff) {
                        best = new Point(width, height);
                        bestDiff = diff;
                    }
                }
            }
            if (best == null) {
                best = new Point(size.width, size.height);
            }
            return best;
        }
    }
}
