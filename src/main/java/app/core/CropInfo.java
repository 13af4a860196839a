/*
 * Holds a start and end rectangle with start and end float values, all fixed at construction; the
 * rectangles are kept by reference, not copied.
 */
package app.core;

import android.graphics.RectF;

public class CropInfo {
  private RectF startRect;
  private RectF endRect;
  private float startValue;
  private float endValue;

  public CropInfo(RectF start, RectF end, float startVal, float endVal) {
    startRect = start;
    endRect = end;
    startValue = startVal;
    endValue = endVal;
  }

  public RectF getEndRect() {
    return endRect;
  }

  public float getStartValue() {
    return startValue;
  }

  public float getEndValue() {
    return endValue;
  }
}
