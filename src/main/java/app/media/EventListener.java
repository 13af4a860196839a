package app.media;

/**
 * Told of the web container's events by EventService: the event's id, its context and arguments.
 */
public interface EventListener {

    EventResult onEvent(int eventId, EventContext eventContext, Object... args);
}
