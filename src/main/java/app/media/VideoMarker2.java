/*
 * Marker interface with no methods, used only to tag implementing types.
 */
package app.media;

public interface VideoMarker2 {
}
