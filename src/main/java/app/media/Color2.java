package app.media;

/**
 * A color as four channels from 0 to 1, the form GL uniforms take it in.
 */
public class Color2 {

    public final float red;

    public final float green;

    public final float blue;

    public final float alpha;

    public Color2(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * From a packed ARGB int, such as 0xFFAAAA44.
     */
    public Color2(int argb) {
        this(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f, ((argb >>> 24) & 0xFF) / 255f);
    }

    /**
     * True when both are null or all four channels are equal.
     */
    public static boolean isSame(Color2 a, Color2 b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.red == b.red && a.green == b.green && a.blue == b.blue && a.alpha == b.alpha;
    }
}
