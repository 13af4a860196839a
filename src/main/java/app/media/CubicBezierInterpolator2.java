/*
 * Builds a cubic Bézier timing curve pinned at (0,0) and (1,1), with two inner control points
 * supplied by the caller. It then prepares a SampledCurve so the inherited getInterpolation maps
 * progress through that curve.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

/**
 * 三阶贝塞尔曲线 插值器
 */
public class CubicBezierInterpolator2 extends BezierInterpolator {

    public CubicBezierInterpolator2( float controlP1X, float controlP1Y, float controlP2X, float controlP2Y) {
        List<CurvePoint2> controlPoints = new ArrayList<CurvePoint2>();
        controlPoints.add(new CurvePoint2(0, 0)); // 起始点
        controlPoints.add(new CurvePoint2(controlP1X, controlP1Y)); // 控制点1
        controlPoints.add(new CurvePoint2(controlP2X, controlP2Y)); // 控制点2
        controlPoints.add(new CurvePoint2(1, 1)); // 终点
        initCurve(controlPoints);
    }

    /**
     * The order matters here: prepareSampler throws unless setCurve has already stored the curve.
     */
    private void initCurve(List<CurvePoint2> controlPoints) {
        setCurve(new BezierCurve2(controlPoints));
        setSampler(new SampledCurve());
        prepareSampler();
    }
}
