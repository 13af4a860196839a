/*
 * Marker interface with no methods; implementing types carry only this type.
 */
package app.media;

public interface FlagMarker {
}
