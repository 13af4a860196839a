/*
 * Callback receiving lists of URIs that were added or removed.
 */
package app.media;

import android.support.annotation.NonNull;

import java.util.List;

public interface ListChangeListener {
    void onAdded(@NonNull List<String> uris);

    void onRemoved(@NonNull List<String> uris);
}
