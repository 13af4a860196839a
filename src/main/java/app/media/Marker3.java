/*
 * Declares no methods, so implementing it adds no behavior.
 */
package app.media;

public interface Marker3 {
}
