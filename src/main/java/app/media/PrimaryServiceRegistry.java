package app.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A registry of the services looked up by name; reset forgets them all, so each is made again
 * when next asked for.
 */
public class PrimaryServiceRegistry {

    private static final PrimaryServiceRegistry INSTANCE = new PrimaryServiceRegistry();
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public static PrimaryServiceRegistry getInstance() {
        return INSTANCE;
    }

    public void reset() {
        services.clear();
    }
}
