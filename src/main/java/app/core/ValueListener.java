/*
 * Callback that receives one float each time an observed value changes.
 */
package app.core;

public interface ValueListener {
    void onValueChanged(float value);
}
