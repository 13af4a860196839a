/*
 * Receives data an EventSubscriber2 hands on through its deliver method.
 */
package app.media;

public interface Callback6 {
    void onData(Object data);
}
