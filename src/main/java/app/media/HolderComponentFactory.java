/*
 * Marker for template-model factories fixed to produce ComponentBaseViewModel results.
 */
package app.media;

public interface HolderComponentFactory extends ComponentFactory<ComponentBaseViewModel> {

}
