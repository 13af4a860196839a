/*
 * Marker interface declaring no methods; implementers gain only this type.
 */
package app.media;

public interface EmptyMarker {
}
