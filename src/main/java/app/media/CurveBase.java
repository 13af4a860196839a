/*
 * Base for a curve that is sampled once into a lookup table and then read by position. setCurve
 * stores the curve and fills table through the subclass's sample with 100 entries; a subclass's
 * evaluate then reads table, so setCurve must run first. The static helpers do linear
 * interpolation within the table, a search for the pair of points that brackets an x, and a
 * two-point lerp.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class CurveBase {
    public float[] table;

    private Curve2 curve;

    public static transient volatile IpChange $ipChange;

    public void setCurve(Curve2 curve) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.curve = curve;
            this.table = sample(this.curve, 100);
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/dve;)V", new Object[]{this, curve});
    }

    /**
     * position is expected in [0, 1] and values must hold at least one entry. With 101 values and
     * position 0.505, last = 100 and index = 50, so the result lies between values[50] at x 0.50
     * and values[51] at x 0.51; at position 1, index equals last and values[last] is returned.
     */
    public static float interpolate(float[] values, float position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.([FF)F", new Object[]{values, new Float(position)})).floatValue();
        }
        int last = values.length - 1;
        float step = 1.0f / ((float) last);
        int index = (int) (((float) last) * position);
        int min = Math.min(index + 1, last);
        if (index == min) {
            return values[last];
        }
        float x0 = ((float) index) * step;
        float y0 = values[index];
        return lerp(position, x0, y0, x0 + step, values[min]);
    }

    // Binary search over the points' x values, beginning at start.
    public static int findSegment(CurvePoint2[] points, int start, float x) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.([Ltb/dvi;IF)I", new Object[]{points, new Integer(start), new Float(x)})).intValue();
        }
        int high = points.length - 1;
        int mid = start;
        // Returns the index of the last probe. For x values [0, 1, 2, 3] and x = 1.5, the probe at
        // 1 moves start to 2, whose x exceeds 1.5, so 1 is returned, the segment from 1 to 2. If
        // points[start].x already exceeds x, start itself is returned.
        while (start <= high && points[start].x <= x) {
            mid = (start + high) >>> 1;
            float midX = points[mid].x;
            if (midX < x) {
                start = mid + 1;
            } else if (!(midX > x)) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return mid;
    }

    public static float lerp(float x, float x0, float y0, float x1, float y1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(FFFFF)F", new Object[]{new Float(x), new Float(x0), new Float(y0), new Float(x1), new Float(y1)})).floatValue();
        }
        // Needs x0 != x1; SampledCurve checks this before calling.
        return y0 + (((x - x0) / (x1 - x0)) * (y1 - y0));
    }

    public abstract float evaluate(float f);

    public abstract float[] sample(Curve2 curve, int count);
}
