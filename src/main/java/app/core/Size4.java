/*
 * Immutable width and height pair. INVALID_SIZE uses Integer.MIN_VALUE for both as its invalid
 * marker.
 */
package app.core;

public final class Size4 {

    public static final Size4 INVALID_SIZE = new Size4(Integer.MIN_VALUE, Integer.MIN_VALUE);

    public final int width;

    public final int height;

    public Size4(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
