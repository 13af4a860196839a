/*
 * Marker interface without members; implementing it adds only a type.
 */
package app.media;

public interface StatusMarker {
}
