/*
 * Bridges a data-binding ObservableList to a RecyclerView adapter. Each list callback is forwarded
 * as the matching fine-grained adapter notification, so only the affected rows are rebound. A
 * whole-list change is the one case that falls back to notifyDataSetChanged.
 */
package app.media;

import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;

public class RecyclerAdapterObserver<T extends ObservableList> extends ObservableList.OnListChangedCallback<T> {
    private final RecyclerView.Adapter adapter;

    public RecyclerAdapterObserver(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(T sender) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(T sender, int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(T sender, int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(T sender, int fromPosition, int toPosition, int itemCount) {
        // Single-item moves are issued in an order that keeps the later source positions valid.
        // Moving up, from=5, to=2, count=2 gives 5→2, then 6→3; item 6 has not shifted yet. Moving
        // down, from=2, to=5, count=2 runs backwards: 3→6, then 2→5; item 2 is still at position
        // 2.
        if (fromPosition > toPosition) {
            for (int i = 0; i < itemCount; ++i) {
                adapter.notifyItemMoved(fromPosition + i, toPosition + i);
            }
        } else {
            for (int i = itemCount - 1; i >= 0; --i) {
                adapter.notifyItemMoved(fromPosition + i, toPosition + i);
            }
        }
    }

    @Override
    public void onItemRangeRemoved(T sender, int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
