package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The log's extensions, registered once each (TLogRegistrar registers the user-tracking one).
 */
public class TLogExtensionRegistry {
    private static final List<Object> extensions = new ArrayList<>();

    public static synchronized void register(Object extension) {
        if (extension != null && !extensions.contains(extension)) {
            extensions.add(extension);
        }
    }
}
