/*
 * Builds a horizontal filter strip inside the given container and keeps its adapter in step with a
 * FilterManager. The constructor registers a manager callback first. It then wires the
 * RecyclerView with a spacing decoration, the adapter, a horizontal layout manager and an
 * idle-scroll hook, and creates the exposure tracker switched off. When the manager reports its
 * list loaded, the adapter restores and marks the stored selection and exposure reporting is
 * switched on; ready and downloaded callbacks go straight to the adapter. A tap in the adapter
 * reaches the change listener with the filter at that index and is also tracked by name.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.beautyfilter.FilterAdapter2;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ExposureTracker;

import java.util.ArrayList;

public class FilterPanel {

    private FilterRes1 initialFilter;
    private LinearLayout container;
    private FilterChangeListener listener;
    /**
     * Starting selection, passed to the adapter and marked again each time the manager reports its
     * list loaded.
     */
    private int selectedIndex = 0;
    /**
     * Handed to the manager in initViews and replaced by the list it returns; the adapter and the
     * selection callback index into that returned list.
     */
    private ArrayList<FilterRes1> filterList = new ArrayList<>();
    private final FilterManager filterManager;

    private RecyclerView filterRecyclerView;
    private LinearLayoutManager layoutManager;
    private FilterAdapter2 adapter;
    private ExposureTracker exposureTracker;
    private Context context;

    public interface FilterChangeListener {
        void filterChanged(FilterRes1 filter, int position);
    }

    public void setListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Installed on the manager in the constructor before initViews creates the adapter and
     * tracker, which is why each callback checks them for null.
     */
    private final FilterManager.FilterListener adapterListener = new FilterManager.FilterListener() {
        @Override
        public void onFilterListLoaded(ArrayList<FilterRes1> effectFilters) {
            if (adapter != null) {
                adapter.restoreSelection();
                // Re-applies selectedIndex after restoreSelection, then redraws every item.
                adapter.markChosen(selectedIndex);
                adapter.notifyDataSetChanged();
            }
            if (exposureTracker != null) {
                // The tracker is off from initViews until here, so items on screen before the list
                // arrives are not reported.
                exposureTracker.setEnabled(true);
            }
        }

        @Override
        public void onFilterReady(FilterRes1 filter, int index) {
            if (adapter != null) {
                adapter.selectFilter(filter, index);
            }
        }

        @Override
        public void onFilterLoaded(String filterName) {
            if (adapter != null) {
                adapter.onFilterDownloaded(filterName);
            }
        }
    };

    public FilterPanel(Context context, int selectedIndex, FilterRes1 initialFilter, LinearLayout container,
        FilterManager manager) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.initialFilter = initialFilter;
        this.container = container;
        this.filterManager = manager;
        filterManager.setListener(adapterListener);
        initViews();
    }

    public void initHelper() {
        if (context == null) {
            return;
        }
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this.context);
        }
        // Each call replaces the tracker; the setEnabled(false) in initViews applies only to the
        // one created there.
        this.exposureTracker = new ExposureTracker(this.adapter, this.layoutManager, this.filterRecyclerView);
    }

    private void initViews() {
        this.filterRecyclerView = (RecyclerView) this.container.findViewById(R.id.tp_edit_video_filter);
        filterRecyclerView.addItemDecoration(new FilterSpacingDecoration(this.context));
        filterList = filterManager.setFilterList(filterList);
        adapter = new FilterAdapter2(this.context, filterManager, filterList, selectedIndex, initialFilter, FilterAdapter2.MODE_EDIT);
        adapter.setSelectionListener(new FilterAdapter2.OnFilterSelectedListener() {
            @Override
            public void onSelected(int index) {
                // The index from the adapter is used directly on filterList, so it must lie within
                // that list or get throws.
                if (listener != null) listener.filterChanged(filterList.get(index), index);
                TPUTUtil.VideoWatch.trackFilterSelect(filterList.get(index).name);
            }
        });
        filterRecyclerView.setAdapter(adapter);
        // Set here before initHelper runs, so initHelper's own layout manager fallback is not used
        // on this path.
        layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecyclerView.setLayoutManager(layoutManager);
        filterRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // report the items scrolled into view once scrolling has stopped
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (exposureTracker != null) exposureTracker.dispatchExposure();
                }
            }
        });
        initHelper();
        if (exposureTracker != null) {
            // Stays disabled until onFilterListLoaded turns it on.
            exposureTracker.setEnabled(false);
        }
    }

}
