/*
 * Turns a position index from 0 to 8 into an Android gravity.
 */
package app.core;

import android.view.Gravity;

public class GravityMapper {
    public static final int SCREEN_WIDTH = 1125;

    /**
     * The index reads as a 3x3 grid. pos / 3 picks the column (left, center, right) and pos % 3
     * picks the row (top, center, bottom). For example, 5 gives column 1 and row 2, which is
     * CENTER_HORIZONTAL | BOTTOM. Any value outside 0 to 8 falls back to LEFT | TOP.
     */
    public static int toGravity(int pos) {
        int gravity = Gravity.LEFT | Gravity.TOP;
        switch (pos) {
            case 0:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 1:
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case 2:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 3:
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                break;
            case 4:
                gravity = Gravity.CENTER;
                break;
            case 5:
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
            case 6:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case 7:
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case 8:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            default:
                break;
        }
        return gravity;
    }
}
