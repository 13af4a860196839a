/*
 * Declares one method that receives a ListAdapter and returns a ListAdapter for it.
 */
package app.media;

import android.widget.ListAdapter;

public interface ListAdapterWrapper {
    ListAdapter wrap(ListAdapter listAdapter);
}
