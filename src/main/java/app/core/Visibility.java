package app.core;

/**
 * ComponentViewHolder.a() reads this only when the holder's data implements it.
 */
public interface Visibility {
    /**
     * Decide whether the holder is visible or not
     */
    boolean isVisible();
}
