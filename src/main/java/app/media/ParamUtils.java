package app.media;

import android.content.Intent;

/**
 * Reads a screen's typed extras.
 */
public class ParamUtils {

    /**
     * The serializable extra under the key, as the given class; null when the intent has none.
     */
    public static <T> T get(Intent intent, String key, Class<T> type) {
        return type.cast(intent.getSerializableExtra(key));
    }
}
