/*
 * Describes a texture's GL target and dimensions; a null size makes Texture.loadFromSource fail.
 */
package app.media;

public interface TextureSource extends KeyedResource {

    int getTarget();

    Dimension<Integer> getSize();
}
