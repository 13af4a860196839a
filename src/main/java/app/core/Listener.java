/*
 * Single-method completion callback, accepted by BroadcastService through addListener.
 */
package app.core;

public interface Listener {

    void onComplete();

}
