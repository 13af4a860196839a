/*
 * Maps orientation codes 1, 2 and 3 to 90, 180 and 270 degrees; any other value yields 0.
 */
package app.core;

public class RotationMapper {

    public static int getRotationDegrees(int orientation) {
        switch (orientation) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }

}
