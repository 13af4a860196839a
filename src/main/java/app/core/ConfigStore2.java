package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The analytics config entries by tag (AnalyticsConfig.Builder.create registers the default one).
 * An entry is enabled once the store has a context and the tag is refreshed; ConfigRegistry and
 * ConfigDispatcher read it through here.
 */
public class ConfigStore2 {
    private static final String TAG = "HianalyticsSDK";
    private static ConfigStore2 instance;

    private final Map<String, ConfigEntry> entries = new HashMap<>();
    private final Set<String> enabledTags = new HashSet<>();
    private Context context;

    private ConfigStore2() {
    }

    public static synchronized ConfigStore2 getInstance() {
        if (instance == null) {
            instance = new ConfigStore2();
        }
        return instance;
    }

    /** Keeps the application context (a null context is ignored). */
    public synchronized void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** As init(context); the container's config data is read by no built file, so it is not kept. */
    public synchronized void init(Context context, ConfigContainer container) {
        init(context);
    }

    /** Registers (or replaces) the entry under the tag; it is enabled on the next refresh. */
    public synchronized void register(String tag, ConfigEntry entry) {
        if (tag == null || entry == null) {
            Log2.warn(TAG, "ConfigStore2.register: tag or entry is null");
            return;
        }
        entries.put(tag, entry);
        enabledTags.remove(tag);
    }

    /**
     * Enables the entry registered under the tag once the store has a context; a null tag
     * refreshes every registered entry.
     */
    public synchronized void refresh(String tag) {
        if (context == null) {
            Log2.warn(TAG, "ConfigStore2.refresh: not initialised");
            return;
        }
        if (tag == null) {
            enabledTags.addAll(entries.keySet());
        } else if (entries.containsKey(tag)) {
            enabledTags.add(tag);
        }
    }

    public synchronized boolean isTagEnabled(String tag) {
        return tag != null && enabledTags.contains(tag);
    }

    /** The entry registered under the tag, which applies config data for it; null if none. */
    public synchronized ConfigApplier getApplier(String tag) {
        return tag == null ? null : entries.get(tag);
    }
}
