package app.media;

/**
 * An event that a template raises, handed to its event handler with the event's arguments.
 */
public class BaseValue {
    public final long eventId;

    public BaseValue(long eventId) {
        this.eventId = eventId;
    }
}
