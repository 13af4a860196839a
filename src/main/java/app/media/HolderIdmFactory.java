/*
 * IDM factory producing ComponentBaseViewModel, which register files into holderFactories and
 * buildHolder reads.
 */
package app.media;

public interface HolderIdmFactory extends IdmComponentFactory<ComponentBaseViewModel> {

}
