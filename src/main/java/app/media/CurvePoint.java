/*
 * Mutable 2D point with public coordinates; copyFrom overwrites this point in place instead of
 * creating a new one.
 */
package app.media;

public class CurvePoint {
    public float x;
    public float y;

    public CurvePoint() {
    }

    public CurvePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void copyFrom(CurvePoint curvePoint) {
        this.x = curvePoint.x;
        this.y = curvePoint.y;
    }
}
