/*
 * Builds a table of curve y values at evenly spaced x. It first evaluates the curve densely in its
 * parameter, then interpolates those points at each target x; sample clamps input to [0,1] and
 * reads the table.
 */
package app.media;

public class UniformCurveSampler extends CurveSampler {

    @Override
    public float[] computeSamples(Curve curve, int samplesCount) {
        float[] computeSamples = new float[samplesCount];

        // Four curve points per table entry, 400 for the 100 used by bindCurve, keep the x gaps
        // between neighbours small.
        CurvePoint[] tempSamples = new CurvePoint[samplesCount * 4];
        for (int i = 0; i < tempSamples.length; i++) {
            float f = (float) i / (float) (tempSamples.length - 1);
            CurvePoint curvePoint = curve.interpolate(f);
            tempSamples[i] = new CurvePoint(curvePoint.x, curvePoint.y);
        }


        int currentIndex = 0;
        int lastIndex = 0;
        float rate = 0;
        float pointLeftX = 0;
        float pointRightX = 0;
        float pointLeftY = 0;
        float pointRightY = 0;
        for (int i = 0; i < computeSamples.length; i++) {
            float ux = (float) i / (float) (computeSamples.length - 1);

            // Starting the search at the previous segment assumes that x grows with the parameter.
            currentIndex = findSegmentIndex(tempSamples, lastIndex, ux);
            lastIndex = currentIndex;
            int nextIndex = Math.min(currentIndex + 1, tempSamples.length - 1);
            pointLeftX = tempSamples[currentIndex].x;
            pointRightX = tempSamples[nextIndex].x;
            pointLeftY = tempSamples[currentIndex].y;
            pointRightY = tempSamples[nextIndex].y;
            // On the last point or with equal x, lerp would divide by zero, so the left y is used.
            if (currentIndex != nextIndex && pointLeftX != pointRightX) {
                rate = lerp(ux, pointLeftX, pointLeftY, pointRightX, pointRightY);
            } else {
                rate = pointLeftY;
            }
            computeSamples[i] = rate;
        }

        return computeSamples;
    }


    @Override
    public float sample(float i) {
        float f = i < 0 ? 0f : i;
        f = f > 1 ? 1f : f;
        return lookupSample(samples, f);
    }
}
