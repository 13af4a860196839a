/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package app.media;

public interface VideoExtras {
}
