/*
 * Gives Texture2 its target and, through getSize, the size that uploadImage copies.
 */
package app.core;

public interface TextureSource2 extends Nameable {

    public int getTarget();

    public Size3<Integer> getSize();

}
