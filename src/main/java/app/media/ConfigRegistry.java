package app.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analytics configs by tag, one process-wide registry: the analytics config's builder
 * registers its config under its tag, and ConfigManager2 looks it up, checks for it and removes it.
 */
public class ConfigRegistry {
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();

    private final Map<String, ConfigHandler> handlers = new ConcurrentHashMap<>();

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    private ConfigRegistry() {
    }

    /** Keeps the config under its tag, replacing one registered before; a null tag or config is ignored. */
    public void register(String tag, ConfigHandler handler) {
        if (tag != null && handler != null) {
            handlers.put(tag, handler);
        }
    }

    public ConfigHandler get(String tag) {
        return tag == null ? null : handlers.get(tag);
    }

    public boolean contains(String tag) {
        return tag != null && handlers.containsKey(tag);
    }

    public void remove(String tag) {
        if (tag != null) {
            handlers.remove(tag);
        }
    }
}
