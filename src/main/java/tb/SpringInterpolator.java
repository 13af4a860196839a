package tb;

import android.view.animation.Interpolator;

/**
 * A spring's swing: starts at 0, overshoots 1 and settles there; the factor is the length of one
 * swing as a share of the run, so a smaller one swings more often.
 */
public class SpringInterpolator implements Interpolator {

    private final float factor;

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
