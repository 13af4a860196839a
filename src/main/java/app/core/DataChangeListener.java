/*
 * Callback interface receiving lists of uids that were added or removed.
 */
package app.core;

import android.support.annotation.NonNull;

import java.util.List;

public interface DataChangeListener {
    void onItemsAdded(@NonNull List<String> uids);

    void onItemsRemoved(@NonNull List<String> uids);
}
