/*
 * Provides cubic easing curves that map elapsed time t over duration d onto a value moving from b
 * to b+c.
 */
package app.core;

public final class Easing {
  public static float easeOutCubic(float t, float b, float c, float d) {
    t /= d;
    // The curve is shifted so that t runs from -1 to 0. For example, t=d/2 gives -0.5 and returns
    // b+0.875c.
    t--;
    return c * (t * t * t + 1) + b;
  }

  public static float easeInOutCubic(float t, float b, float c, float d) {
    t /= d / 2;
    if (t < 1) return c / 2 * t * t * t + b;
    t -= 2;
    return c / 2 * (t * t * t + 2) + b;
  }
}
