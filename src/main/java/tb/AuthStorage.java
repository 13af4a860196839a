package tb;

import java.util.HashMap;
import java.util.Map;

/**
 * The auth decisions the dialogs remember (the auth dialog's refusal of a scope, by scope key, app
 * key and user id), kept for the life of the process.
 */
public class AuthStorage {
    private static final Map<String, String> values = new HashMap<>();

    public static synchronized void put(String key, String value) {
        values.put(key, value);
    }
}
