/*
 * Holds a colour as red, green, blue and alpha floats from 0 to 1. The values are unpacked from a
 * packed 32-bit ARGB integer, and the shared colour constants are built the same way.
 */
package app.core;

public final class Color3 {
    public float red;
    public float green;
    public float blue;
    public float alpha;

    public static final Color3 TRANSPARENT = new Color3(0x00000000);
    public static final Color3 WHITE = new Color3(0xFFFFFFFF);
    public static final Color3 BLACK = new Color3(0xFF000000);
    public static final Color3 RED = new Color3(0xFFFF0000);
    public static final Color3 GREEN = new Color3(0xFF00FF00);
    public static final Color3 BLUE = new Color3(0xFF0000FF);
    public static final Color3 YELLOW = new Color3(0xFFFFFF00);
    public static final Color3 GRAY = new Color3(0xFF666666);

    public Color3(int argb) {
        setArgb(argb);
    }

    /**
     * Each byte is shifted down, masked and divided by 255, so 0xFF666666 gives alpha 1.0 and each
     * colour channel 102 / 255, about 0.4.
     */
    public void setArgb(int argb) {
        alpha = ((argb >> 24) & 0xFF) / 255.0f;
        red = ((argb >> 16) & 0xFF) / 255.0f;
        green = ((argb >> 8) & 0xFF) / 255.0f;
        blue = ((argb & 0xFF)) / 255.0f;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color3 && ((Color3) o).red == red && ((Color3) o).green == green
                && ((Color3) o).blue == blue && ((Color3) o).alpha == alpha;
    }

    public static final boolean areEqual(Color3 c1, Color3 c2) {
        // Returns true when both are null or when c1.equals(c2) holds; if exactly one is null the
        // result is false.
        if ((c1 != null || c2 != null) && (c1 == null || !c1.equals(c2))) {
            return false;
        }
        return true;
    }
}
