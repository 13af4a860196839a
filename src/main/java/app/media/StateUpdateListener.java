/*
 * Callback that receives the state key and its new value on each write.
 */
package app.media;

public interface StateUpdateListener {
    String nameSpace = "";
    void onStateUpdate(String key, Object value);
}
