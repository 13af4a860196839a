/*
 * Marker interface that adds nothing beyond the StrokedNode stroke accessors.
 */
package app.media;

public interface StrokedShape extends StrokedNode {
}
