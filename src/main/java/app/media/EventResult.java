package app.media;

/**
 * A listener's answer to a web container event; listeners that only watch return null.
 */
public class EventResult {
}
