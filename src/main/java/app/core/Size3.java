/*
 * Generic width/height pair of numbers with an aspect ratio and value-based equality and hashing.
 */
package app.core;

import java.util.Objects;

public final class Size3<T extends Number> {
    public T width;
    public T height;
    public static final Size3<Integer> DEF_SIZE_INT = new Size3<>(0, 0);
    public static final Size3<Float> DEF_SIZE_FLOAT = new Size3<>(0f, 0f);

    public Size3(T width, T height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Divides as floats, so 1920x1080 gives about 1.778; a zero height yields Infinity, or NaN for
     * 0x0.
     */
    public float getAspectRatio() {
        return width.floatValue() / height.floatValue();
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Compares the boxed values with equals, so an Integer 2 never equals a Float 2.0.
        Size3<?> size = (Size3<?>) o;
        return width.equals(size.width) && height.equals(size.height);
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height);
    }
}
