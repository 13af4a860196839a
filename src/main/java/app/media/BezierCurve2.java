/*
 * Evaluates a Bézier curve of any degree from the control points held by Curve2. valueAt copies
 * the points into the shared workPoints scratch array and hands that array to interpolatePoints,
 * which reduces it in place by De Casteljau's method and returns the first slot.
 */
package app.media;

import java.util.List;

/**
 * 贝塞尔曲线
 */
public class BezierCurve2 extends Curve2 {

    public BezierCurve2(List<CurvePoint2> controlPoints) {
        super(controlPoints);
    }

    @Override
    public CurvePoint2 valueAt(float t) {
        // With zero or one control point there is no curve to reduce, so the origin is returned.
        if (this.points.length < 2) {
            return new CurvePoint2(0, 0);
        }

        for (int i = 0, len = this.points.length; i < len; i++) {
            // Scratch points are created on the first evaluation and reused on later calls, so
            // nothing is allocated per call after that.
            if (this.workPoints[i] == null) {
                this.workPoints[i] = new CurvePoint2();
            }
            this.workPoints[i].copyFrom(this.points[i]);
        }

        // The reduction overwrites its input array, so it runs on workPoints instead of points.
        return interpolatePoints(this.workPoints, t);
    }

    /**
     * 通过控制点计算
     */
    public static CurvePoint2 interpolatePoints(CurvePoint2[] points, float t) {
        // Each round blends every neighbouring pair by t and shrinks the live prefix by one. For
        // example, (0,0),(1,2),(2,0) at t=0.5 become (0.5,1),(1.5,1) and then (1,1). The final
        // rounds change nothing.
        for (int length = points.length, round = 1; round <= length; round++) {
            for (int i = 0; i < length - round; i++) {
                points[i].x = (1 - t) * points[i].x + t * points[i + 1].x;
                points[i].y = (1 - t) * points[i].y + t * points[i + 1].y;
            }
        }
        return points[0];
    }
}
