/*
 * Adapts a Curve2 to Android's Interpolator. setCurve stores the curve, prepareSampler hands it to
 * a CurveBase sampler, and getInterpolation maps animation progress through that sampler.
 * prepareSampler must run after setCurve.
 */
package app.media;

import android.view.animation.Interpolator;

/**
 * 贝塞尔曲线插值器
 */
public class BezierInterpolator implements Interpolator {

    private Curve2 curve;
    private CurveBase sampler;
    private float progress;// 当前进度

    /**
     * 设置曲线
     */
    public void setCurve(Curve2 curve) {
        this.curve = curve;
    }

    /**
     * 设置采样器
     */
    public void setSampler(CurveBase sampler) {
        this.sampler = sampler;
    }

    /**
     * 用曲线初始化采样器
     */
    public void prepareSampler() throws RuntimeException {
        // A missing curve throws, while a missing sampler is replaced by a SampledCurve.
        if (curve == null) {
            throw new RuntimeException("Can not build curve sampler without curve,please create curve first");
        }
        if (sampler == null) {
            sampler = new SampledCurve();// 默认采样器
        }
        sampler.setCurve(curve);
    }

    @Override
    public float getInterpolation(float progress) {
        this.progress = progress;
        // Until a sampler is set, progress is returned unchanged, which gives linear timing.
        if (sampler != null) {
            return sampler.evaluate(progress);
        }
        return progress;
    }
}
