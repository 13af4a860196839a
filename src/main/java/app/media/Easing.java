package app.media;

/**
 * Easing functions allow for non-linear animations
 * <p>
 * Supported easings
 * <ul>
 * <li>`easeOutCubic` -- Decelerate to final value
 * <li>`easeInOutCubic` -- Accelerate initially, then decelerate
 */
public final class Easing {
    // t: current time, b: beginning value, c: change in value, d: duration
    /**
     * cubic easing out - decelerating to zero velocity
     */
    public static float easeOutCubic(float t, float b, float c, float d) {
        // t becomes t/d - 1, which runs from -1 to 0, so the cubic term is 0 at t = d and the
        // result is b + c.
        return c * (1f + ((t = t / d - 1f) * t * t)) + b;
    }

    /**
     * cubic easing in/out - acceleration until halfway, then deceleration
     */
    public static float easeInOutCubic(float t, float b, float c, float d) {
        // t is rescaled to run from 0 to 2. Below 1 the curve accelerates; above 1, t - 2 mirrors
        // that curve so it decelerates.
        return (t /= d / 2f) < 1f
            ? c / 2f * t * t * t + b
            : c / 2f * ((t -= 2f) * t * t + 2f) + b;
    }
}
