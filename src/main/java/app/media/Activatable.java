package app.media;

/**
 * A Releasable that can also be switched on through activate.
 */
public interface Activatable extends Releasable {
    void activate();
}
