/*
 * Abstract base that stores control points as an array, along with a scratch array of the same
 * length, and leaves valueAt to subclasses.
 */
package app.media;

import java.util.List;

/**
 * 曲线类
 */
public abstract class Curve2 {

    public CurvePoint2[] points;
    public CurvePoint2[] workPoints;

    public Curve2(List<CurvePoint2> controlPoints) {
        setControlPoints(controlPoints);
    }

    /**
     * 计算参数t对应的曲线点
     */
    public abstract CurvePoint2 valueAt(float t);

    /**
     * 设置一组点
     *
     * @param controlPoints
     */
    public void setControlPoints(List<CurvePoint2> controlPoints) {
        // Both arrays take the list's size. workPoints starts with null entries that subclasses
        // fill on demand, and an empty list yields zero-length arrays.
        points = new CurvePoint2[controlPoints.size()];
        workPoints = new CurvePoint2[controlPoints.size()];
        controlPoints.toArray(points);
    }
}
