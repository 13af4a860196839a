package app.media;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface EmptyMarker {
}
