/*
 * Evaluates a Bezier curve of any degree at parameter f by copying the control points into scratch
 * points and reducing them with de Casteljau's algorithm.
 */
package app.media;

import java.util.List;

public class BezierCurve extends Curve {

    public BezierCurve(List<CurvePoint> controlPoints) {
        super(controlPoints);
    }

    @Override
    public CurvePoint interpolate(float f) {
        int n = controlPoints.length;
        if (n < 2) {
            return new CurvePoint(0, 0);
        }
        for (int i = 0; i < n; i++) {
            if (workPoints[i] == null) {
                workPoints[i] = new CurvePoint();
            }
            // Copying keeps controlPoints intact, because deCasteljau overwrites the points it is
            // given.
            workPoints[i].copyFrom(controlPoints[i]);
        }
        return deCasteljau(workPoints, f);
    }

    public static CurvePoint deCasteljau(CurvePoint[] workPoints, float f) {
        int count = workPoints.length;
        for (int level = 1; level <= count; level++) {
            //减去级数，计算出二阶，三阶直到N阶贝塞尔点
            for (int i = 0; i < count - level; i++) {
                //计算f%的二阶，三阶直到N阶贝塞尔点
                workPoints[i].x = workPoints[i].x * (1 - f) + workPoints[i + 1].x * f;
                workPoints[i].y = workPoints[i].y * (1 - f) + workPoints[i + 1].y * f;
            }
        }
        // This is workPoints[0] itself, and the next call overwrites it, so callers copy it.
        return workPoints[0];
    }

}
