package app.media;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Times the detail page's stages: a stage's start and end marks, per page, give its duration. */
public class PerfTracker {
    private static final Map<String, Long> STARTS = new HashMap<>();
    private static final Map<String, String> NAMES = new HashMap<>();
    static final Map<String, Long> DURATIONS = new LinkedHashMap<>();

    public static synchronized void markStart(Context context, String stage, String name) {
        String key = System.identityHashCode(context) + ":" + stage;
        STARTS.put(key, System.currentTimeMillis());
        NAMES.put(key, name);
    }

    public static synchronized void markEnd(Context context, String stage) {
        String key = System.identityHashCode(context) + ":" + stage;
        Long start = STARTS.remove(key);
        if (start != null) {
            DURATIONS.put(NAMES.remove(key), System.currentTimeMillis() - start);
        }
    }
}
