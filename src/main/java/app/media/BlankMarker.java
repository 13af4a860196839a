/*
 * Marker interface with no methods; implementing types gain only this type.
 */
package app.media;

public interface BlankMarker {
}
