/*
 * Provides helpers for rectangles and flat interleaved x,y point arrays: corner expansion, the
 * first two edge lengths, the center point, and the bounding box of a list of points.
 */
package app.core;

import android.graphics.RectF;

public class GeometryUtils {
  /**
   * Eight values in the order top-left, top-right, bottom-right, bottom-left, going clockwise on
   * screen where y points down.
   */
  public static float[] toCornerPoints(RectF rect) {
    return new float[]{
      rect.left, rect.top,
      rect.right, rect.top,
      rect.right, rect.bottom,
      rect.left, rect.bottom,
    };
  }

  /**
   * Needs at least six values. It returns the distance from point 0 to point 1, then from point 1
   * to point 2, which is the width then the height for output from toCornerPoints.
   */
  public static float[] edgeLengths(float[] corners) {
    float edge1Length = (float) (Math.sqrt(Math.pow(corners[0] - corners[2], 2.0) +
                                           Math.pow(corners[1] - corners[3], 2.0)));
    float edge2Length = (float) (Math.sqrt(Math.pow(corners[2] - corners[4], 2.0) +
                                           Math.pow(corners[3] - corners[5], 2.0)));

    return new float[]{edge1Length, edge2Length};
  }

  public static float[] centerPoint(RectF rect) {
    return new float[]{rect.centerX(), rect.centerY()};
  }

  public static RectF boundsOfPoints(float[] points) {
    RectF cornersBounds = new RectF(Float.POSITIVE_INFINITY,
                                    Float.POSITIVE_INFINITY,
                                    Float.NEGATIVE_INFINITY,
                                    Float.NEGATIVE_INFINITY);

    // Each coordinate is rounded to one decimal before comparing, so 3.14 becomes 3.1 and tiny
    // float noise does not widen the box. An odd trailing value is ignored.
    for (int pointIndex = 1; pointIndex < points.length; pointIndex += 2) {
      float x = Math.round(points[pointIndex - 1] * 10) / 10f;
      float y = Math.round(points[pointIndex] * 10) / 10f;

      cornersBounds.left = x < cornersBounds.left ? x : cornersBounds.left;
      cornersBounds.top = y < cornersBounds.top ? y : cornersBounds.top;
      cornersBounds.right = x > cornersBounds.right ? x : cornersBounds.right;
      cornersBounds.bottom = y > cornersBounds.bottom ? y : cornersBounds.bottom;
    }

    // With no points, sort swaps the infinite start bounds, so the result is (-inf, -inf, +inf,
    // +inf). Otherwise left is already no greater than right.
    cornersBounds.sort();

    return cornersBounds;
  }
}
