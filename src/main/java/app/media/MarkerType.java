package app.media;

/**
 * Marker interface with no methods; implementers gain only this type.
 */
public interface MarkerType {
}
