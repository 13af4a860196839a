/*
 * Takes a RecyclerView adapter and returns the adapter to use instead.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

public interface RecyclerAdapterDecorator2 {
    RecyclerView.Adapter decorate(RecyclerView.Adapter adapter);
}
