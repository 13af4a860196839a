package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * The cart's param sources by name (written from CartInitializer, which registers the spm params,
 * and SpmUtils, which reads them).
 */
public class DataSourceRegistry {

    private static final Map<String, ParamProvider<String>> SOURCES = new HashMap<>();

    public static synchronized void register(String name, ParamProvider<String> source) {
        SOURCES.put(name, source);
    }

    public static synchronized ParamProvider<String> get(String name) {
        return SOURCES.get(name);
    }
}
