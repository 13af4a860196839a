/*
 * Template-model factory marker whose create returns a DescModel2.
 */
package app.media;

public interface ViewComponentFactory extends ComponentFactory<DescModel2> {

}
