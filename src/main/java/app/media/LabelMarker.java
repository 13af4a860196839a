/*
 * Marker interface with no methods; implementers gain only this type.
 */
package app.media;

public interface LabelMarker {
}
