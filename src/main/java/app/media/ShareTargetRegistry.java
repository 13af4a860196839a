package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * The share targets that are sent by the app's own dispatchers, by target name.
 */
public class ShareTargetRegistry {

    private static final Map<String, Entry> ENTRIES = new HashMap<>();

    public static synchronized Entry get(String target) {
        return ENTRIES.get(target);
    }

    public static synchronized void register(String target, Entry entry) {
        ENTRIES.put(target, entry);
    }

    public static class Entry {
        public final ShareDispatcher dispatcher;
        public final String target;
        public final String name;

        public Entry(ShareDispatcher dispatcher, String target, String name) {
            this.dispatcher = dispatcher;
            this.target = target;
            this.name = name;
        }
    }
}
