/*
 * Effect parameters holding an ordered list of RGB color ranges. Callers append ranges, and
 * MaskRenderer reads them through getRanges, which returns the live list rather than a copy.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class ColorRangeConfig extends EffectParams {

    private List<ColorRange> ranges = new ArrayList<>();

    public void addRange(float redMin, float redMax, float greenMin, float greenMax, float blueMin, float blueMax) {
        addRange(new ColorRange(redMin, redMax, greenMin, greenMax, blueMin, blueMax));
    }

    public void addRange(ColorRange range) {
        ranges.add(range);
    }

    public List<ColorRange> getRanges() {
        return ranges;
    }

    /**
     * Inclusive bounds for each channel, kept as [min, max] pairs so each array can go straight
     * into a vec2 uniform. For example, red {0.0, 0.1} accepts mask red values from 0.0 through
     * 0.1.
     */
    public static class ColorRange {
        public float[] red = new float[2];
        public float[] green = new float[2];
        public float[] blue = new float[2];

        public ColorRange(float redMin, float redMax, float greenMin, float greenMax, float blueMin, float blueMax) {
            red[0] = redMin;
            red[1] = redMax;

            green[0] = greenMin;
            green[1] = greenMax;

            blue[0] = blueMin;
            blue[1] = blueMax;
        }
    }
}
