/*
 * Adds no members to Releasable and only marks the types that implement it.
 */
package app.media;

public interface ReleasableMarker extends Releasable {
}
