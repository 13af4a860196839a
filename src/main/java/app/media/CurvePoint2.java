/*
 * Mutable x/y pair used by SampledCurve for the points sampled from a curve and searched by
 * CurveBase.findSegment.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class CurvePoint2 {
    public float x;
    public float y;

    public static transient volatile IpChange $ipChange;

    public CurvePoint2() {
    }

    public CurvePoint2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies both coordinates; other must not be null.
     */
    public void copyFrom(CurvePoint2 other) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.x = other.x;
            this.y = other.y;
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/dvi;)V", new Object[]{this, other});
    }
}
