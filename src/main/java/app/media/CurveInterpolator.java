/*
 * Android Interpolator that maps animation input through a sampler's precomputed table; call
 * setCurve, optionally setSampler, and then build before sampling follows the curve.
 */
package app.media;

import android.view.animation.Interpolator;

public class CurveInterpolator implements Interpolator {
    private Curve curve;
    private CurveSampler sampler;
    private float lastInput;

    public CurveInterpolator() {
    }

    public void setCurve(Curve curve) {
        this.curve = curve;
    }

    public void setSampler(CurveSampler sampler) {
        this.sampler = sampler;
    }

    public void build() throws RuntimeException {
        if (curve == null) {
            throw new RuntimeException(
                    "Can not build curve sampler without curve,please create curve first");
        }
        if (sampler == null) {
            sampler = new UniformCurveSampler();
        }
        // Binding computes the sample table once, so later changes to the curve's points need
        // another build.
        sampler.bindCurve(curve);
    }

    @Override
    public float getInterpolation(float input) {
        lastInput = input;
        if (sampler != null) {
            return sampler.sample(input);
        }
        // Without a sampler, the input passes through unchanged.
        return input;
    }
}
