package app.media;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web container's event service: listeners added here are told of each event it sends.
 */
public class EventService {

    private static final EventService INSTANCE = new EventService();

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventService getInstance() {
        return INSTANCE;
    }

    public void addEventListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener; the first answer that is not null is returned. */
    public EventResult onEvent(int eventId, EventContext eventContext, Object... args) {
        EventResult answer = null;
        for (EventListener listener : listeners) {
            EventResult result = listener.onEvent(eventId, eventContext, args);
            if (answer == null) {
                answer = result;
            }
        }
        return answer;
    }
}
