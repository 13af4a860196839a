/*
 * Callback that receives a single float value each time it changes.
 */
package app.media;

public interface FloatValueListener {
    void onValueChanged(float f);
}
