package app.core;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CameraUtils {

    public static final String FOCUS_MODE_CTNFDV_VIDEO = "continuous-video";
    public static final String FOCUS_MODE_CTNFDV_PICTURE = "continuous-picture";

    /**
     * Value for setDisplayOrientation: 90 by default and 180 after the first model check. The
     * second check adds 180 more, giving 270.
     */
    public static int getDisplayRotation() {
        int degrees = 90;
        // Device-specific orientation adjustments
        if (Build.MODEL.contains("M9") && Build.BRAND.contains("Meizu")) {
            degrees = 180;
        }
        // Locale.US keeps lowercasing independent of the device language.
        if (Build.MODEL.toLowerCase(Locale.US).replace(" ", "").contains("nexus5x")) {
            degrees += 180;
        }
        return degrees;
    }

    /**
     * Returns the first checkValue the device supports, so argument order sets priority. Returns
     * null when none match or the list is null or empty.
     */
    public static String findSupportedValue(Collection<String> supportedValues, String... checkValues) {
        if (supportedValues != null && supportedValues.size() > 0) {
            for (String value : checkValues) {
                if (supportedValues.contains(value))
                    return value;
            }
        }
        return null;
    }

    /**
     * An exact match of target returns at once. Otherwise the closest long/short ratio within
     * [minPixels, maxPixels] wins, and the descending sort makes the larger size win ties. Falls
     * back to defaultPreviewSize.
     */
    public static Point getOptimalPreviewSize(List<Camera.Size> sizes, Camera.Size defaultPreviewSize, Point target, int minPixels, int maxPixels) {
        if (sizes != null) {
            List<Camera.Size> sorted_list = new ArrayList<Camera.Size>(sizes);
            // Sort by size, descending
            Collections.sort(sorted_list, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size a, Camera.Size b) {
                    int aPixels = a.height * a.width;
                    int bPixels = b.height * b.width;
                    if (bPixels < aPixels) {
                        return -1;
                    }
                    if (bPixels > aPixels) {
                        return 1;
                    }
                    return 0;
                }
            });

            Point optimalSize = null;
            float minDiffPercent = Float.POSITIVE_INFINITY;
            // For a 1080x1920 target this is 1.778, which matches a 1280x720 candidate with diff
            // 0.
            float targetRatio = (float) target.y / target.x;

            for (Camera.Size supportedSize : sorted_list) {
                int realWidth = supportedSize.width;
                int realHeight = supportedSize.height;
                int pixels = realWidth * realHeight;
                if (pixels < minPixels || pixels > maxPixels) {
                    continue;
                }
                boolean isCandidatePortrait = realWidth < realHeight;
                int maybeFlippedWidth = isCandidatePortrait ? realHeight : realWidth;
                int maybeFlippedHeight = isCandidatePortrait ? realWidth : realHeight;
                if (maybeFlippedWidth == target.x && maybeFlippedHeight == target.y) {
                    return new Point(realWidth, realHeight);
                }
                float ratio = (float) maybeFlippedWidth / maybeFlippedHeight;
                float diffPercent = Math.abs(ratio - targetRatio);
                // Strict less-than keeps the first, largest size among equal differences.
                if (diffPercent < minDiffPercent) {
                    minDiffPercent = diffPercent;
                    optimalSize = new Point(realWidth, realHeight);
                }
            }
            if (null == optimalSize) {
                optimalSize = new Point(defaultPreviewSize.width, defaultPreviewSize.height);
            }
            return optimalSize;
        }
        return new Point(defaultPreviewSize.width, defaultPreviewSize.height);
    }

    /**
     * Returns -1 when the resource is missing or the lookup throws.
     */
    public static final int getStatusBarHeight(Context context) {
        int height = -1;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Throwable e) {
        }
        return height;
    }

    /**
     * Follows the current rotation, so x and y swap between portrait and landscape.
     */
    public static Point getScreenSize(Context _context) {
        WindowManager wm = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        return outSize;
    }
}
