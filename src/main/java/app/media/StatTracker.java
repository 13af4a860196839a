package app.media;

/**
 * The socket that the device reporter sends its lines over (the one its NetworkCallback opens).
 */
public interface StatTracker {

    void send(String text);
}
