/*
 * Cubic easing curves that map elapsed time to a value moving from start toward start plus
 * valueChange.
 */
package app.core;

public final class EasingFunctions {

  public static float easeOutCubic(float time, float start, float valueChange, float duration) {
    // Example: time 0.5 with duration 1 becomes -0.5, so a change of 100 gives 100 * 0.875 = 87.5.
    return valueChange * ((time = time / duration - 1) * time * time + 1) + start;
  }

  public static float easeInOutCubic(float time, float start, float valueChange, float duration) {
    // Example: time 0.75, start 0, change 100, duration 1 gives 1.5 here, then -0.5, so the result
    // is 50 * 1.875 = 93.75.
    if ((time /= duration / 2) < 1) {
      return valueChange / 2 * time * time * time + start;
    }
    return valueChange / 2 * ((time -= 2) * time * time + 2) + start;
  }
}
