/*
 * Sub-interface of ConfigHandler that adds no methods; ConfigImpl implements it.
 */
package app.media;

public interface ConfigHandlerCompat extends ConfigHandler {
}
