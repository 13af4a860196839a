/*
 * Marker interface over the raw Presenter2 that adds no methods.
 */
package app.media;

public interface SizesuitPresenterContract extends Presenter2 {
}
