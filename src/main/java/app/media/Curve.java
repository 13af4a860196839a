/*
 * Abstract curve that holds its control points and a scratch array of the same length, which
 * subclasses fill and reuse while computing a point for a parameter.
 */
package app.media;

import java.util.List;

public abstract class Curve {

    /**
     * 贝塞尔曲线控制点，必须设置
     */
    public CurvePoint[] controlPoints;

    /**
     * 工作的控制点，随控制点数量而定
     */
    public CurvePoint[] workPoints;

    public Curve(List<CurvePoint> controlPoints) {
        setControlPoints(controlPoints);
    }

    /**
     * Bezier must be set controlPoints
     *
     * @param controlPoints
     */
    public void setControlPoints(List<CurvePoint> controlPoints) {
        this.controlPoints = new CurvePoint[controlPoints.size()];
        // Scratch entries start as null, and BezierCurve creates them lazily.
        this.workPoints = new CurvePoint[controlPoints.size()];
        controlPoints.toArray(this.controlPoints);
    }


    public abstract CurvePoint interpolate(float f);

}
