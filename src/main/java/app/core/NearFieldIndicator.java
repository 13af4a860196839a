package app.core;

/**
 * The spatial engine's tracking sink (written from SpatialEngine and SpatialHost, which keep it
 * beside their debug log; the location service hands a user-tracking adapter here). No member of
 * it is called.
 */
public interface NearFieldIndicator {
}
