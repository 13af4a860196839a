/*
 * Marker subtype of ViewSource that adds no members of its own.
 */
package app.media;

public interface ViewHost extends ViewSource
{
}
