package app.core;

import android.view.animation.Interpolator;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Maps 0 to 0. With the default factor 8, input 1 scales to 1.1226, which is 0.0791 past 1.0435;
 * squared, times 8, plus 0.95 gives about 1.0.
 */
public class PiecewiseInterpolator implements Interpolator {
    public static transient volatile IpChange $ipChange;
    private float factor;

    public PiecewiseInterpolator() {
        this.factor = 8.0f;
    }

    public PiecewiseInterpolator(float factor) {
        this.factor = factor;
    }

    private float applyCurve(float x) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(F)F", new Object[]{this, new Float(x)})).floatValue();
        }
        // Breakpoints and base offsets are fixed, so changing factor reshapes each segment's curve
        // but not where it starts.
        return x * x * this.factor;
    }

    @Override
    public float getInterpolation(float input) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getInterpolation.(F)F", new Object[]{this, new Float(input)})).floatValue();
        }
        // Four quadratic segments over the scaled input, each shifted to its own base value
        float scaled = 1.1226f * input;
        return scaled < 0.3535f ? applyCurve(scaled) : scaled < 0.7408f ? (applyCurve(scaled - 0.54719f) + 0.7f) : scaled < 0.9644f ? (applyCurve(scaled - 0.8526f) + 0.9f) : (applyCurve(scaled - 1.0435f) + 0.95f);
    }
}
