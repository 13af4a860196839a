package tb;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether the recommend switch state kept for a followed user is still current; a change made on
 * the user page marks it stale, so it is read again from the server.
 */
public class FollowRecommendCache {
    private static final Map<String, Boolean> VALID = new HashMap<>();

    public static synchronized void update(String userId, boolean valid) {
        VALID.put(userId, valid);
    }

    public static synchronized boolean isValid(String userId) {
        return Boolean.TRUE.equals(VALID.get(userId));
    }
}
