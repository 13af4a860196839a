package app.media;

/**
 * An event that a template raises, handed to its event handler with the event's arguments.
 */
public class BaseValue {
    public final long eventId;

    private boolean handled;

    public BaseValue(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }

    /** Whether a handler has already taken the event. */
    public boolean isHandled() {
        return handled;
    }
}
