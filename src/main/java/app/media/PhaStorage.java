package app.media;

import android.support.annotation.NonNull;

/**
 * A PHA page's key-value storage, one an origin, as the environment's resource loader gives it.
 */
public interface PhaStorage {

    String get(@NonNull String key);

    boolean put(@NonNull String key, @NonNull String value);

    boolean contains(@NonNull String key);

    boolean clear();
}
