package app.media;

public abstract class CurveSampler {
    /**
     * 贝塞尔离散采样表
     */
    public float[] samples;

    private Curve curve;


    public void bindCurve(Curve curve) {
        this.curve = curve;
        // Builds a 100-entry table of y at evenly spaced x from 0 to 1.
        this.samples = computeSamples(this.curve, 100);
    }

    public abstract float[] computeSamples(Curve curve, int samplesCount);

    public abstract float sample(float i);

    /**
     * Entries are spaced evenly over x in [0,1], and x is interpolated between neighbours. With
     * 100 entries and x=0.5, index is 49 and the result lies between entries 49 and 50. x=1
     * returns the last entry.
     */
    public static float lookupSample(float[] samples, float x) {
        int lastIndex = samples.length - 1;
        float u = 1f / (float) lastIndex;
        float samplesMax = (float) lastIndex * x;
        int index = (int) samplesMax;
        int nextIndex = Math.min(index + 1, lastIndex);
        if (index == nextIndex) {
            return samples[lastIndex];
        }
        float controlX0 = index * u;
        return lerp(x, controlX0, samples[index], controlX0 + u, samples[nextIndex]);
    }

    /**
     * samples must be sorted by x. The search begins at startIndex, so a caller scanning forward
     * can pass in the previous result.
     */
    public static int findSegmentIndex(CurvePoint[] samples, int startIndex, float x) {
        int left = startIndex;
        int right = samples.length - 1;
        int mid = startIndex;
        // binary search that stops as soon as the left bound has passed x
        while (left <= right && samples[left].x <= x) {
            mid = (left + right) >>> 1;
            if (samples[mid].x < x) {
                left = mid + 1;
            } else if (samples[mid].x > x) {
                right = mid - 1;
            } else {
                break;
            }
        }
        return mid;
    }

    public static float lerp(float x, float x0, float y0, float x1, float y1) {
        // x1 must differ from x0, or the division yields NaN or infinity.
        return y0 + (x - x0) / (x1 - x0) * (y1 - y0);
    }
}
