package app.media;

/**
 * A width and height, changed in place when a texture learns its real size.
 */
public class Dimension<T extends Number> {

    /**
     * Size of a texture whose pixels come from elsewhere, such as an external texture, and so has no size of its own.
     */
    public static final Dimension<Integer> DEF_SIZE_INT = new Dimension<>(0, 0);

    public T width;

    public T height;

    public Dimension(T width, T height) {
        this.width = width;
        this.height = height;
    }

    /** Width over height (GPU views fit their images by it). */
    public float getAspectRatio() {
        return width.floatValue() / height.floatValue();
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
