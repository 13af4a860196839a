package app.media;

/**
 * Base interface for controls that can be switched on and off: setEnabled switches it,
 * isActive reports the current state.
 */
public interface Toggleable {
    boolean isActive();

    void setEnabled(boolean enabled);
}
