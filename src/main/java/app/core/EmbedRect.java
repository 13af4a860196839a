/*
 * Holds one embed's left, top, width and height, which setBounds overwrites together.
 */
package app.core;

public class EmbedRect {
    public float left, top, width, height;

    public void setBounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

}
