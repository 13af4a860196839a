package app.media;

/**
 * Reports the current state only. The interface offers no way to change it.
 */
public interface Toggleable {
    boolean isActive();
}
