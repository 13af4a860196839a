package app.media;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The detail pages' context adapters, registered by the detail start in order, each once.
 */
public class ContextProvider {
    private static final List<Object> adapters = new CopyOnWriteArrayList<>();

    public static void register(Object adapter) {
        if (adapter != null && !adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }
}
