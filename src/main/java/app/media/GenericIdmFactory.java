/*
 * Marker for raw IDM factories, which ComponentFactoryManager stores in genericFactories.
 */
package app.media;

public interface GenericIdmFactory extends IdmComponentFactory {

}
