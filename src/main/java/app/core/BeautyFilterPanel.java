/*
 * Shows the horizontal list of beauty filters in a recording screen and reports which one the user
 * picks. The constructor registers filterCallback with a new FilterManager and then builds the
 * views. The FilterManager fills the shared filters list and later calls back when the list, a
 * single filter download or a ready filter arrives, and each callback is passed on to
 * FilterAdapter2. Taps in the adapter reach FilterListener, while an ExposureTracker reports
 * visible items whenever scrolling stops, but only after the list has loaded.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.beautyfilter.FilterAdapter2;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.util.ExposureTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TaopaiConfig;

import java.util.ArrayList;

public class BeautyFilterPanel {
    /**
     * When this static hook is non-null, each method that checks it hands its arguments to it and
     * returns at once, without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    private LinearLayout container;
    private RecyclerView filterList;
    private FilterListener listener;
    private FilterAdapter2 filterAdapter;
    private LinearLayoutManager layoutManager;
    private ExposureTracker pagerHelper;

    /**
     * Starting selection, passed as the constructor's id and given to the adapter unchanged.
     */
    private int selectedIndex = 0;
    private FilterRes1 initialFilter;
    private TextView cameraLabel;

    private final FilterManager filterManager;
    /**
     * The same list object is read by the adapter and by the selection callback, so both index the
     * same entries.
     */
    private ArrayList<FilterRes1> filters = new ArrayList<>();
    /**
     * Set by onFilterListLoaded; lets initViews enable the tracker when the list loaded before the
     * tracker existed.
     */
    private boolean filterListLoaded = false;


    public BeautyFilterPanel(Context context, int id, FilterRes1 initialFilter, LinearLayout container, int type) {
        this.context = context;
        this.selectedIndex = id;
        this.initialFilter = initialFilter;
        this.container = container;
        this.filterManager = new FilterManager(context,type);
        // filterCallback is a field initializer, so it is already built before the constructor
        // body runs and is never null here.
        this.filterManager.setListener(filterCallback);
        initViews();
    }

    public void attach() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (null != context) {
            if (null == layoutManager) {
                layoutManager = new LinearLayoutManager(context);
            }
            pagerHelper = new ExposureTracker(filterAdapter, layoutManager, filterList);
        }
    }

    /**
     * Can be set after construction because selections read the listener only when they happen.
     */
    public void setListener(FilterListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dqm$a;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        filterList = container.findViewById(R.id.tp_edit_video_filter);
        cameraLabel = container.findViewById(R.id.tv_beauty_camera);
        // The label is blanked rather than hidden, so it keeps its place in the layout.
        if (TaopaiConfig.isHideSupportText()) {
            cameraLabel.setText("");
        }
        filterList.addItemDecoration(new SpacingItemDecoration(context));

        // The list the manager returns replaces the field and is the one the adapter is built
        // from. If the manager reports the list as loaded during this call, filterAdapter and
        // pagerHelper are still null, so only filterListLoaded records it.
        filters = filterManager.setFilterList(filters);

        filterAdapter = new FilterAdapter2(context, filterManager, filters, selectedIndex, initialFilter, FilterAdapter2.MODE_RECORD);
        filterAdapter.setSelectionListener(new FilterAdapter2.OnFilterSelectedListener() {
            @Override
            public void onSelected(final int index) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(index)});
                    return;
                }
                if (null != listener) {
                    // The entry is looked up when the tap happens, in the list the adapter was
                    // built with.
                    listener.onFilterSelected(filters.get(index), index);
                }
                TPUTUtil.VideoWatch.trackFilterSelect(filters.get(index).name);
            }
        });
        filterList.setAdapter(filterAdapter);
        // The layout manager must exist before attach() so that the tracker and the RecyclerView
        // share the same instance.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(layoutManager);
        filterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
                    return;
                }
                // Exposure is reported only once scrolling has stopped, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && null != pagerHelper) {
                    pagerHelper.dispatchExposure();
                }
            }
        });
        // Must run after the adapter and layout manager are set, since the tracker is built from
        // them; pagerHelper stays null when context is null.
        attach();
        // Stays off until onFilterListLoaded has run, so nothing is reported for a list that
        // has not loaded yet.
        if (null != pagerHelper) {
            pagerHelper.setEnabled(filterListLoaded);
        }
    }

    private final FilterManager.FilterListener filterCallback = new FilterManager.FilterListener() {

        @Override
        public void onFilterListLoaded(ArrayList<FilterRes1> localFilters) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, localFilters});
                return;
            }
            // The argument is not used; the adapter reads the same shared list, so it only needs
            // its selection restored and a full refresh.
            if (null != filterAdapter) {
                filterAdapter.restoreSelection();
                filterAdapter.notifyDataSetChanged();
            }
            filterListLoaded = true;
            if (null != pagerHelper) {
                pagerHelper.setEnabled(true);
            }
        }

        @Override
        public void onFilterLoaded(String filterName) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, filterName});
                return;
            }
            // The name is passed through so the adapter can update the matching item.
            if (null != filterAdapter) {
                filterAdapter.onFilterDownloaded(filterName);
            }
        }

        @Override
        public void onFilterReady(FilterRes1 filterRes1, int id) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;I)V", new Object[]{this, filterRes1, new Integer(id)});
                return;
            }
            if (null != filterAdapter) {
                filterAdapter.selectFilter(filterRes1, id);
            }
        }
    };

    /**
     * Receives the tapped entry together with its index in the list.
     */
    public interface FilterListener {
        void onFilterSelected(FilterRes1 data, int id);
    }
}
