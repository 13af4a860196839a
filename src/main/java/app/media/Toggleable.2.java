package app.media;

/**
 * Base interface for controls that can be switched on and off.
 */
public interface Toggleable {
    void setEnabled(boolean enabled);
}
