/*
 * IDM factory producing DescModel2, which register files into viewFactories.
 */
package app.media;

public interface ViewIdmFactory extends IdmComponentFactory<DescModel2> {

}
