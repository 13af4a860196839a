/*
 * Callback receiving an event identifier and its parameters, both as strings.
 */
package app.media;

public interface EventCallback {
    void onEvent(String eventId, String params);
}
