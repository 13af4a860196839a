package app.media;

import java.util.HashSet;
import java.util.Set;

/**
 * The videos (by key) that the user paused, which no list plays again on its own.
 */
public class UserPauseManager {
    private static final UserPauseManager INSTANCE = new UserPauseManager();
    private final Set<String> paused = new HashSet<>();

    public static UserPauseManager getInstance() {
        return INSTANCE;
    }

    public boolean isUserPaused(String videoKey) {
        return videoKey != null && paused.contains(videoKey);
    }
}
