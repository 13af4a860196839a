/*
 * Declares one method that takes a RecyclerView adapter and returns a RecyclerView adapter for it.
 */
package app.media;

import android.support.v7.widget.RecyclerView;

public interface RecyclerAdapterWrapper {
    RecyclerView.Adapter wrap(RecyclerView.Adapter adapter);
}
