/*
 * Samples a Curve2 into an evenly spaced table and reads the table back by position. sample
 * evaluates the curve at four times as many parameter steps as the table has entries, then for
 * each evenly spaced x finds the bracketing pair of points and interpolates their y. evaluate
 * clamps its input and interpolates within that table.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SampledCurve extends CurveBase {
    public static transient volatile IpChange $ipChange;

    @Override
    public float[] sample(Curve2 curve, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (float[]) ipChange.ipc$dispatch("a.(Ltb/dve;I)[F", new Object[]{this, curve, new Integer(count)});
        }
        float[] values = new float[count];
        int sampleCount = count * 4;
        CurvePoint2[] points = new CurvePoint2[sampleCount];
        for (int i = 0; i < sampleCount; i++) {
            // t runs from 0 to 1 inclusive; with count 100, 400 points are taken at t = i / 399.
            CurvePoint2 point = curve.valueAt(((float) i) / (((float) sampleCount) - 1.0f));
            // Each point is stored as a fresh object, so the array shares nothing with what
            // valueAt returns.
            points[i] = new CurvePoint2(point.x, point.y);
        }
        int segment = 0;
        for (int index = 0; index < count; index++) {
            float x = ((float) index) / (((float) count) - 1.0f);
            // Passing the previous segment as the start keeps each search from going back before
            // it, since x grows with index.
            segment = CurveBase.findSegment(points, segment, x);
            int min = Math.min(segment + 1, sampleCount - 1);
            float x0 = points[segment].x;
            float x1 = points[min].x;
            float y0 = points[segment].y;
            float y1 = points[min].y;
            // At the last point there is no right neighbour, and equal x values would divide by
            // zero in lerp, so y0 is used directly.
            if (segment == min || x0 == x1) {
                values[index] = y0;
            } else {
                values[index] = CurveBase.lerp(x, x0, y0, x1, y1);
            }
        }
        return values;
    }

    @Override
    public float evaluate(float f) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(F)F", new Object[]{this, new Float(f)})).floatValue();
        }
        // Clamp the input to [0, 1] before sampling the table.
        if (f < 0.0f) {
            f = 0.0f;
        }
        return CurveBase.interpolate(this.table, f > 1.0f ? 1.0f : f);
    }

    public static Object ipc$super(SampledCurve sampledCurve, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/dvh"));
    }
}
