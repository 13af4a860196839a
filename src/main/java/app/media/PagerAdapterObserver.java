/*
 * Bridges a data-binding ObservableList to a ViewPager's PagerAdapter. Register an instance as the
 * list's change callback, and every list change, of whatever kind, triggers a full adapter
 * refresh.
 */
package app.media;

import android.databinding.ObservableList;
import android.support.v4.view.PagerAdapter;

public class PagerAdapterObserver<T extends ObservableList> extends ObservableList.OnListChangedCallback<T> {
    private final PagerAdapter adapter;

    public PagerAdapterObserver(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(T sender) {
        adapter.notifyDataSetChanged();
    }

    /**
     * PagerAdapter has no range notifications, so the positions and counts passed to these
     * callbacks are ignored and the whole pager is refreshed.
     */
    @Override
    public void onItemRangeChanged(T sender, int positionStart, int itemCount) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(T sender, int positionStart, int itemCount) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeMoved(T sender, int fromPosition, int toPosition, int itemCount) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(T sender, int positionStart, int itemCount) {
        adapter.notifyDataSetChanged();
    }
}
