/*
 * Wraps or replaces a ListAdapter and returns the adapter to use.
 */
package app.core;

import android.widget.ListAdapter;

public interface ListAdapterDecorator {
    ListAdapter decorate(ListAdapter adapter);
}
