/*
 * Builds one page of the recording screen's beauty and filter popup, chosen by the type string of
 * types[position]: either a horizontal filter list or two beauty seek bars, inflated into
 * rootView. On the filter path, filterManager supplies the list and calls back through
 * filterListener to refresh, mark downloads and select items, and item taps send the chosen
 * FilterRes1 to the RecordModel. On the beauty path, seek bar changes are written into the
 * recorder's BeautyData, saved back, and the bars are resynced. initFilterListScroll only works
 * after the filter page has been built. Every method first hands off to $ipChange when that static
 * hook is set.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.ut.VideoRecordingTracker;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.business.util.ExposureTracker;

import java.util.ArrayList;
import java.util.List;

import app.media.FilterSpacingDecoration;

/**
 * 滤镜面板控制
 *
 */
public class BeautyFilterPanel2 implements View.OnClickListener {
    /**
     * When this is non-null, each method passes its arguments to ipc$dispatch and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private RecyclerView filterList;
    private SeekBar faceSeekBar;
    private SeekBar skinSeekBar;

    /**
     * Index into types that decides which kind of page this instance builds.
     */
    private int position;
    private ExposureTracker scrollHelper;
    private LinearLayoutManager layoutManager;
    private FilterAdapter adapter;
    private final BeautyFilterManager2 filterManager;
    private final List<BeautyFilterType> types;
    private final RecordModel recorder;
    /**
     * The same list instance is held by the adapter and read by onItemSelected, so replacing it
     * after the adapter exists would split the two.
     */
    private ArrayList<FilterRes1> filters;
    public Context context;
    /**
     * Set by whichever inflate method ran; it stays null if types is null, is too short for
     * position, or the type is neither "filter" nor "beauty".
     */
    public View rootView;
    private TaopaiParams params;
    /**
     * Filled only on the beauty path; it stays null for a filter page.
     */
    private BeautyData beautyData;

    public BeautyFilterPanel2(
            ViewGroup parent,
            int position,
            RecordModel recorder,
            List<BeautyFilterType> types,
            BeautyFilterManager2 filterManager,
            TaopaiParams params) {

        this.context = parent.getContext();
        this.position = position;
        this.recorder = recorder;
        this.types = types;
        this.filterManager = filterManager;
        this.params = params;

        // Runs last because setupPanel reads types, position, filterManager, recorder and context,
        // which must already be assigned.
        setupPanel(parent);
    }

    /**
     * Positions 0 and 1 snap the list to its start. From 2 on, item position-2 is placed at the
     * left edge, shifted left by half the pixel width of paddingWidth+18+78 dp. For position 2
     * that is 114 dp, so the shift is half of 114 dp in px. For position 5 it is 103.5 dp, and
     * item 3 is shifted left by half of that.
     */
    private void scrollFilterTo(int position) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
        } else if (position >= 2) {
            float paddingWidth = (position == 2) ? 18.0F : 7.5F;
            float itemWidthDp = 18.0F;
            float gapOffset = 78.0F;
            float scrollWidth = paddingWidth + itemWidthDp + gapOffset;
            int dpToPx = DisplayUtils2.dpToPx(context, scrollWidth);
            ((LinearLayoutManager) filterList.getLayoutManager()).scrollToPositionWithOffset(position - 2, -dpToPx / 2);
        } else {
            ((LinearLayoutManager) filterList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * The type match is exact and case-sensitive, so any other value builds nothing.
     */
    private void setupPanel(final ViewGroup parent) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;)V", new Object[]{this, parent});
        } else if (types != null && types.size() > position) {
            BeautyFilterType beautyFilterType = types.get(position);
            String type = beautyFilterType.type;
            if (TextUtils.equals(type, "filter")){
                // The listener is registered before the list is read, so later loads, downloads
                // and selections reach this page's adapter.
                filterManager.setListener(filterListener);

                filters = filterManager.getFilters();
                inflateFilterPanel(parent);
                return;
            }
            if (TextUtils.equals(type, "beauty")){
                inflateBeautyPanel(parent);
                return;
            }
        }
    }

    /**
     * Each callback does nothing until inflateFilterPanel has created the adapter.
     */
    private final BeautyFilterManager2.FilterListener filterListener = new BeautyFilterManager2.FilterListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onFiltersLoaded(ArrayList<FilterRes1> filters) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, filters});
            } else if (adapter != null) {
                // The data refresh comes first, so the restored selection applies to the updated
                // rows.
                adapter.notifyDataSetChanged();
                adapter.restoreSelection();
            }
        }

        @Override
        public void onFilterDownloaded(String url) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
            } else if (adapter != null) {
                adapter.onZipDownloaded(url);
            }
        }

        @Override
        public void onFilterSelected(FilterRes1 filter, int index) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;I)V", new Object[]{this, filter, new Integer(index)});
            } else if (adapter != null) {
                adapter.selectFilter(filter, index);
                // Keeps the newly selected item in view, using the same offset rule as the initial
                // scroll.
                scrollFilterTo(index);
            }
        }
    };

    private void inflateFilterPanel(final ViewGroup parent) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("b.(Landroid/view/ViewGroup;)V", new Object[]{this, parent});
            return;
        }
        // load layout
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.taopai_record_filter, parent, false);
        // 拦截点击
        rootView.setOnClickListener(BeautyPopClickBlocker.INSTANCE);
        this.rootView = rootView;

        filterList = ((RecyclerView) rootView.findViewById(R.id.taopai_record_filter_pop_list));

        // Added once per instance, because setupPanel runs only once, from the constructor.
        filterList.addItemDecoration(new FilterSpacingDecoration(context));

        // initFilterListScroll reuses this manager instead of creating a second one.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context); // 布局管理器
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置排列方向，水平
            filterList.setLayoutManager(layoutManager);
        }

        // An empty list is swapped for whatever setFilters returns, and filters.get(0) below needs
        // at least one entry in that list.
        if (filters.isEmpty()) {
            filters = filterManager.setFilters(filters);
        }

        // 设置Adapter
        adapter = new FilterAdapter(
                context,
                filterManager,
                filters,
                0,
                filters.get(0),
                FilterAdapter.MODE_PREVIEW);

        adapter.setOnItemSelectedListener(new FilterAdapter.OnItemSelectedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemSelected(final int position) {
                if (($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
                } else {
                    // The list position is stored into filterIndex before the recorder receives
                    // the filter, so the recorder sees which row was picked.
                    FilterRes1 filterRes = filters.get(position);
                    filterRes.filterIndex = position;
                    recorder.setFilter(filterRes);
                }
            }
        });

        filterList.setAdapter(adapter);
        // Scrolls to the first entry flagged choosed; if none is flagged, the list keeps its
        // default position.
        for (FilterRes1 res : filters) {
            if (res.choosed) {
                scrollFilterTo(filters.indexOf(res));
                break;
            }
        }
    }

    private void inflateBeautyPanel(final ViewGroup parent) {

        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("c.(Landroid/view/ViewGroup;)V", new Object[]{this, parent});
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.taopai_record_pop_beauty, parent, false);
        this.rootView = rootView;

        // The beauty page uses the bar blocker, while the filter page uses BeautyPopClickBlocker.
        rootView.setOnClickListener(BeautyBarClickBlocker.INSTANCE);

        // syncSeekBars reads beautyData without a null check, so the recorder must return a
        // non-null object here.
        beautyData = recorder.getBeautyData();
        faceSeekBar = (SeekBar) rootView.findViewById(R.id.tp_face_beauty);
        faceSeekBar.setOnSeekBarChangeListener(faceSeekListener);

        skinSeekBar = (SeekBar) rootView.findViewById(R.id.tp_skin_beauty);
        skinSeekBar.setOnSeekBarChangeListener(skinSeekListener);

        // -1 falls through to the last branch, so both bars load their stored values. Because the
        // listeners are already attached, this can trigger their first onProgressChanged.
        syncSeekBars(-1);

    }

    /**
     * Drives beauty index 0 and skinBeauty, and reports "meifu" using the skinTracked flag.
     */
    private final SeekBar.OnSeekBarChangeListener faceSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("onProgressChanged.(Landroid/widget/SeekBar;IZ)V", new Object[]{this, seekBar, new Integer(progress), new Boolean(fromUser)});
                return;
            }
            // 首次调节不上报
            if (!skinTracked) {
                VideoRecordingTracker.TRACKER.trackBeautyClick("meifu", params);
            }
            // After the first callback, every later change is reported.
            skinTracked = false;

            applyBeautyValue(progress, 0);

            if (beautyData != null) {
                beautyData.skinBeauty = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("onStartTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("onStopTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
            }
        }
    };

    /**
     * Drives beauty index 15 and skinType, and reports "fuse" using fuseTracked. It applies the
     * value before tracking, the opposite order to the other listener.
     */
    private final SeekBar.OnSeekBarChangeListener skinSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("onProgressChanged.(Landroid/widget/SeekBar;IZ)V", new Object[]{this, seekBar, new Integer(progress), new Boolean(fromUser)});
                return;
            }
            applyBeautyValue(progress, 15);

            // 首次调节不上报
            if (!fuseTracked) {
                VideoRecordingTracker.TRACKER.trackBeautyClick("fuse", params);
            }
            fuseTracked = false;

            if (beautyData != null) {
                beautyData.skinType = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("onStartTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("onStopTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
            }
        }
    };

    /**
     * Writes the value into beautyData by index, saves the whole object back to the recorder, and
     * then resyncs only the bar tied to that index.
     */
    private void applyBeautyValue(int progress, int index) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(progress), new Integer(index)});
            return;
        }
        if (beautyData != null) {
            beautyData.setValueByIndex(progress, index);
            recorder.saveBeautyData(beautyData);
        }
        syncSeekBars(index);
    }

    /**
     * Index 0 sets the face bar from skinBeauty, 15 sets the skin bar from skinType, and 16
     * changes nothing. Any other index, such as -1, sets both bars. The (int) cast drops any
     * fractional part of the stored value.
     */
    private void syncSeekBars(int index) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        if (index == 0) {
            faceSeekBar.setProgress((int) beautyData.skinBeauty);
        } else if (index == 15) {
            skinSeekBar.setProgress((int) beautyData.skinType);
        } else if (index != 16) {
            faceSeekBar.setProgress((int) beautyData.skinBeauty);
            skinSeekBar.setProgress((int) beautyData.skinType);
        }
    }

    /**
     * Both flags start true, so the first progress callback on each bar, such as one caused by the
     * initial sync, is not reported.
     */
    private boolean fuseTracked = true;
    private boolean skinTracked = true;

    /**
     * 初始化滤镜列表的滚动监听
     */
    public void initFilterListScroll() {
        // This does nothing on a beauty page or before the filter page is inflated, because
        // filterList is null then. Each call builds a new ExposureTracker and adds one more scroll
        // listener.
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (filterList == null) {
            // 面板未创建
            return;
        } else if (filterList != null) {

            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(context); // 布局管理器
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置排列方向，水平
                filterList.setLayoutManager(layoutManager);
            }
            scrollHelper = new ExposureTracker(adapter, layoutManager);
            filterList.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            if (($ipChange instanceof IpChange)) {
                                $ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
                            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollHelper != null) {
                                // Exposure is reported only when scrolling settles to idle, not on
                                // every scroll frame.
                                scrollHelper.dispatchExposure();
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        }
    }
}
