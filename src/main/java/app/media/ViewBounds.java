/*
 * Mutable record of the last layout of one view for PlatformViewManager, where a zero width or
 * height means no bounds are stored yet.
 */
package app.media;

public class ViewBounds {
  public float left;
  public float top;
  public float width;
  public float height;

  public void setBounds(float left, float top, float innerWidth, float innerHeight) {
    this.left = left;
    this.top = top;
    this.width = innerWidth;
    this.height = innerHeight;
  }
}
