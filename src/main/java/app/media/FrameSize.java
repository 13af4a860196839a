/*
 * Immutable width and height pair; INVALID_SIZE uses Integer.MIN_VALUE for both as a sentinel.
 */
package app.media;

public final class FrameSize {
    public final int width;
    public final int height;
    public static final FrameSize INVALID_SIZE = new FrameSize(Integer.MIN_VALUE, Integer.MIN_VALUE);

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
