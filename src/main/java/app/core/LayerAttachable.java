/*
 * Lets an object attach itself to, or detach itself from, a given LayerContainer.
 */
package app.core;

public interface LayerAttachable {
    void attachToLayer(LayerContainer layerContainer);
    void detachFromLayer(LayerContainer layerContainer);
}
