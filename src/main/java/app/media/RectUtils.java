package app.media;

import android.graphics.RectF;

public class RectUtils {
    /**
     * Get the corners of the RectF
     */
    public static float[] getCorners(RectF r) {
        // Corners are x,y pairs in clockwise order from top-left. getEdgeLengths depends on this
        // layout.
        return new float[]{
            r.left, r.top,
            r.right, r.top,
            r.right, r.bottom,
            r.left, r.bottom
        };
    }

    /**
     * Get the length of each edge of the rectangle represented by the float array
     */
    public static float[] getEdgeLengths(float[] corners) {
        // Measures only the first two edges, top and then right; for an axis-aligned rectangle
        // these are width and height. Needs at least six values.
        return new float[]{
            (float) Math.sqrt(Math.pow(corners[0] - corners[2], 2) + Math.pow(corners[1] - corners[3], 2)),
            (float) Math.sqrt(Math.pow(corners[2] - corners[4], 2) + Math.pow(corners[3] - corners[5], 2))
        };
    }

    /**
     * Get the location of the center of the RectF
     */
    public static float[] getCenter(RectF r) {
        return new float[]{r.centerX(), r.centerY()};
    }

    /**
     * Determine the minimum bounding box from a float array
     */
    public static RectF getBoundingRect(float[] corners) {
        RectF rect = new RectF(
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY);

        for (int i = 1; i < corners.length; i += 2) {
            // coordinates are rounded to one decimal place
            final float x = ((float) Math.round(corners[i - 1] * 10)) / 10;
            final float y = ((float) Math.round(corners[i] * 10)) / 10;

            rect.left = x < rect.left ? x : rect.left;
            rect.top = y < rect.top ? y : rect.top;
            rect.right = x > rect.right ? x : rect.right;
            rect.bottom = y > rect.bottom ? y : rect.bottom;

        }
        // With no corners, left/top stay at +infinity and right/bottom at -infinity. sort swaps
        // them.
        rect.sort();
        return rect;
    }
}
