package app.media;

import java.util.ArrayList;
import java.util.List;

/**
 * interpolate the cubic bezier curve
 */
public class CubicBezierInterpolator extends CurveInterpolator {
    /**
     * @param x1 Control point1's x
     * @param y1 Control point1's y
     * @param x2 Control point2's x
     * @param y2 Control point2's y
     */
    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        // The endpoints are fixed at (0,0) and (1,1), so only the two inner control points shape
        // the easing.
        List<CurvePoint> controlPoints = new ArrayList<CurvePoint>();
        controlPoints.add(new CurvePoint(0, 0));
        controlPoints.add(new CurvePoint(x1, y1));
        controlPoints.add(new CurvePoint(x2, y2));
        controlPoints.add(new CurvePoint(1, 1));
        initCurve(controlPoints);
    }

    private void initCurve(List<CurvePoint> controlPoints) {
        Curve curve = new BezierCurve(controlPoints);
        setCurve(curve);
        setSampler(new UniformCurveSampler());
        // Precomputes the sample table, so getInterpolation never evaluates the curve itself.
        build();
    }
}
