/*
 * Callback interface that receives a single float scale value on each scale.
 */
package app.media;

public interface ScaleListener {
    void onScale(float scale);
}
