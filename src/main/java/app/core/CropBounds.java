/*
 * Holds a start and end rectangle together with a start and end scale, passed in once at
 * construction.
 */
package app.core;

import android.graphics.RectF;

public class CropBounds {
  private RectF startRect;
  private RectF endRect;
  private float startScale;
  private float endScale;

  /**
   * The RectF references are stored as given, so later changes made by the caller to those objects
   * show through the getters.
   */
  public CropBounds(RectF start, RectF end, float startScale, float endScale) {
    this.startRect = start;
    this.endRect = end;
    this.startScale = startScale;
    this.endScale = endScale;
  }

  public RectF getEndRect() {
    return endRect;
  }

  public float getStartScale() {
    return startScale;
  }

  public float getEndScale() {
    return endScale;
  }

}
