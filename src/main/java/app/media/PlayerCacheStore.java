package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * The play state kept per video id while its view is away, dropped when the view lets it go.
 */
public class PlayerCacheStore {
    private static final PlayerCacheStore INSTANCE = new PlayerCacheStore();
    private final Map<String, Object> entries = new HashMap<>();

    public static PlayerCacheStore getInstance() {
        return INSTANCE;
    }

    public void remove(String videoId) {
        if (videoId != null) {
            entries.remove(videoId);
        }
    }
}
