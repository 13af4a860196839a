/*
 * Takes a ListAdapter and returns the adapter to use in its place.
 */
package app.core;

import android.widget.ListAdapter;

public interface ListAdapterDecorator2 {
    ListAdapter decorate(ListAdapter adapter);
}
