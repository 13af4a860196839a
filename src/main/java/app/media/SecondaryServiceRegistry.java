package app.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A registry of the services looked up by name; reset forgets them all, so each is made again
 * when next asked for.
 */
public class SecondaryServiceRegistry {

    private static final SecondaryServiceRegistry INSTANCE = new SecondaryServiceRegistry();
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public static SecondaryServiceRegistry getInstance() {
        return INSTANCE;
    }

    public void reset() {
        services.clear();
    }
}
