package app.media;

import android.content.Intent;

/**
 * Typed reads of an intent's extras, as the image editor reads its params.
 */
public class IntentParams {

    /** The serializable extra of that name as the given class; null when it is missing or of another class. */
    public static <T> T getSerializableExtra(Intent intent, String name, Class<T> type) {
        if (intent == null) {
            return null;
        }
        Object value = intent.getSerializableExtra(name);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
