/*
 * Wraps or replaces a RecyclerView.Adapter and returns the adapter to use.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

public interface RecyclerAdapterDecorator {
    RecyclerView.Adapter decorate(RecyclerView.Adapter adapter);
}
