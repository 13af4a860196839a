/*
 * Marker interface over the raw ComponentFactory type, adding no methods.
 */
package app.media;

public interface DataComponentFactory extends ComponentFactory {

}
