/*
 * Small integer and float arithmetic helpers.
 */
package app.media;

public class MathUtils2 {
    public static int divideRounded(int targetUnit, int sourceUnit) {
        // Rounds half up for non-negative values: 7/4 gives (7+2)/4 = 2.
        return (targetUnit + sourceUnit / 2) / sourceUnit;
    }

    public static boolean nearlyEquals(float a, float b) {
        return Math.abs(a - b) < 1.0E-7;
    }

    public static int alignUp(int number, int alignment) {
        // + binds tighter than &, and alignment must be a power of two: (13+7) & -8 = 16.
        return number + alignment - 1 & -alignment;
    }
}
