package app.core;

/**
 * Marker type with no methods; it is passed to CardParser and kept on CardManager.
 */
public interface ExposeGate {
}
