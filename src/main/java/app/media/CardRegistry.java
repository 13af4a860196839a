package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * The card parsers of a data manager, by component name.
 */
public class CardRegistry {
    private final Map<String, CardParser> parsers = new HashMap<>();

    public boolean isRegistered(String name) {
        return parsers.containsKey(name);
    }

    public void register(String name, CardParser parser) {
        parsers.put(name, parser);
    }
}
