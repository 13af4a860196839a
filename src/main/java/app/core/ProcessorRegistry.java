/*
 * Keeps one Processor per URL. It creates a SceneEditorImpl on the first request and returns that
 * same instance until it is removed. Both methods synchronize on the class, so concurrent callers
 * get one shared instance.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class ProcessorRegistry {

    private static Map<String, Processor> processors = new HashMap<>();

    public static synchronized Processor getProcessor(String vfileUrl) {
        Processor processor = processors.get(vfileUrl);
        if (processor == null) {
            processor = new SceneEditorImpl(vfileUrl);
            processors.put(vfileUrl, processor);
        }
        return processor;
    }

    public static synchronized boolean removeProcessor(String vfileUrl) {
        return processors.remove(vfileUrl) != null;
    }
}
