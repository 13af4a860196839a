/*
 * Hosts the product detail list inside a DetailWidgetContainer. It inflates a DetailListView,
 * fills it through a DetailMainViewAdapter, and forwards the list's callbacks to the adapter's
 * view holders, an optional ItemActionListener and a StayScrollController. Each item callback
 * turns a list position into an adapter index by subtracting the list's feature count before
 * looking up a holder or model. Scroll-distance changes go to both the external scroll listener
 * and the stay controller. Nothing is shown until setItems supplies data. onDestroy releases the
 * adapter and the stay controller.
 */
package app.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.controller.stay.StayScrollController;
import com.taobao.android.detail.core.detail.kit.utils.DensityUtils;
import com.taobao.android.detail.core.detail.kit.view.adapter.main.DetailMainViewAdapter;
import com.taobao.android.detail.core.detail.kit.view.holder.DetailViewHolder;
import com.taobao.android.detail.core.detail.model.constant.DetailConstants;
import com.taobao.android.detail.core.detail.widget.container.DetailWidgetContainer;
import com.taobao.android.detail.core.detail.widget.listview.DetailListView;
import com.taobao.android.detail.core.detail.widget.listview.features.PullToRefreshFeature;
import com.taobao.android.detail.core.open.DetailAdapterConfig;
import com.taobao.android.detail.core.open.MergeConfig;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.trade.locator.callback.LocatorCallback;
import com.taobao.android.trade.locator.callback.LocatorErrorCallback;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class DetailMainController extends DetailWidgetContainer {
    public static final String TAG = "DetailMainController";

    public Activity activity;
    public DetailListView listView;
    public Handler handler; // Main Handler
    public DetailMainViewAdapter adapter;
    /**
     * Starts empty and is then replaced by the list passed to setItems; it holds that reference
     * and not a copy.
     */
    public List<ComponentViewModel> items = new ArrayList<ComponentViewModel>();
    public PullToRefreshFeature pullToRefresh;// 下拉刷新
    /**
     * Optional outside observer; it stays null until setScrollListener is called, and the wrapper
     * installed in bindScrollListener checks it on every event.
     */
    private DetailListView.OnScrollYDistanceChangeListener scrollListener = null;
    private StayScrollController stayController;//停留控制更新

    private ItemActionListener actionListener; // item事件监听

    public DetailMainController(Activity activity) {
        super(activity);
        this.activity = activity;
        // 初始化控件
        listView = (DetailListView) View.inflate(this.activity, R.layout.x_detail_main_top, null);

        // 禁用分割线
        listView.setDivider(null);
        listView.setDividerHeight(0);

        // FOCUS_BLOCK_DESCENDANTS stops child rows from taking focus, so the list itself keeps it.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Bound to the main looper, so anything posted here runs on the UI thread whatever thread
        // posts it.
        handler = new Handler(Looper.getMainLooper());

        // 下拉刷新
        pullToRefresh = new PullToRefreshFeature(this.activity);
        // Pull-down refresh is created but switched off.
        pullToRefresh.enablePullDownToRefresh(false, null);

        // 覆盖滚动偏移值
        int statusBarHeight = ((DetailCoreActivity) activity).isTranslucentStatus ? StatusBarUtils.getStatusBarHeight(activity) : 0;
        int topNaviHeight = DensityUtils.dip2px(activity, DetailConstants.defaultValue);
        // The cover offset is status bar plus top navigation height in pixels. A 63 px status bar
        // and a 144 px bar give 207; without translucency it is just 144.
        listView.setCoverOffset(statusBarHeight + topNaviHeight);

        adapter = new DetailMainViewAdapter(this.activity);
        DetailAdapterConfig config = MergeConfig.getConfig(this.activity);
        // MergeConfig may return no config, in which case the adapter keeps its defaults.
        if (config != null) {
            config.apply(adapter);
        }

        stayController = new StayScrollController(this.activity,listView);

        listView.setOnItemStateListener(new DetailListView.OnItemStateListener() {
            @Override
            public void onItemAppear(int position) {
                if (adapter != null) {
                    // List positions include the list's feature rows, so they are shifted into
                    // adapter space. With 2 features, list position 3 is adapter index 1.
                    DetailViewHolder viewHolder = adapter.getComponentByPosition(position - listView.getFeatureSize());
                    if (viewHolder != null) {
                        viewHolder.onAppear();
                    }
                    int index = position - listView.getFeatureSize();
                    // A negative index means the position lies among the feature rows, so no model
                    // is read and the listener is not called.
                    ComponentViewModel itemData = index >= 0 ? (ComponentViewModel) adapter.getItem(index) : null;
                    if (itemData != null && itemData.componentModel != null && actionListener != null) {
                        // The listener gets the raw list position, not the shifted index, along
                        // with the component's key and ruleId.
                        actionListener.onItemClick(position, itemData.componentModel.key, itemData.componentModel.ruleId);
                    }
                    if(stayController != null){
                        stayController.onItemAppear(position);
                    }
                }
            }

            @Override
            public void onItemDisappear(int position, boolean top) {
                if (adapter != null) {
                    DetailViewHolder viewHolder = adapter.getComponentByPosition(position - listView.getFeatureSize());
                    if (viewHolder != null) {
                        // The list's top flag is passed through as the second argument.
                        viewHolder.onVisibilityChanged(true, top);
                    }
                    int index = position - listView.getFeatureSize();
                    ComponentViewModel itemData = index >= 0 ? (ComponentViewModel) adapter.getItem(index) : null;
                    if (itemData != null && itemData.componentModel != null && actionListener != null) {
                        // The top flag is passed as isScrollOut, together with the component's key
                        // and ruleId.
                        actionListener.onItemStateChange(position, top, itemData.componentModel.key, itemData.componentModel.ruleId);
                    }
                    if(stayController != null){
                        stayController.onItemDisappear(position,top);
                    }
                }
            }

            @Override
            public void onPartVisible(int position) {
                if (adapter != null) {
                    DetailViewHolder viewHolder = adapter.getComponentByPosition(position - listView.getFeatureSize());
                    // Partial visibility goes only to the stay controller; view holders and the
                    // action listener are not told.
                    if(stayController != null){
                        stayController.onPartVisible(position);
                    }
                }
            }

            @Override
            public void onPartInvisible(int position) {
                if (adapter != null) {
                    DetailViewHolder viewHolder = adapter.getComponentByPosition(position - listView.getFeatureSize());
                    if(stayController != null){
                        stayController.onPartInvisible(position);
                    }
                }
            }
        });

        // Installed once here; calling bindScrollListener again replaces the list's listener with
        // a fresh wrapper.
        bindScrollListener();
    }

    public void setItems(List<ComponentViewModel> data) {
        // Null or empty input is ignored and the current rows stay, so this method cannot clear
        // the list.
        if (data == null || data.isEmpty()) {
            return;
        }
        if(null != stayController){
            // Old stay-tracking state is cleared before the new data is handed over, so nothing
            // carries over from the previous list.
            stayController.clearStayItems();
            stayController.updateItems(data);
        }

        this.items = data;
        if (adapter != null) {
            adapter.setDataSource(this.items);
            // The list is reset and the adapter set again so it rebinds from the new data source
            // and does not reuse its old state.
            listView.reset();
            listView.setAdapter(adapter);
        }
    }

    public void bindScrollListener() {
        // The list takes a single listener, so this wrapper fans each event out to both receivers.
        // setScrollListener only swaps the field, so there is no need to bind again.
        listView.setOnScrollYDistanceChangeListener(new DetailListView.OnScrollYDistanceChangeListener() {
            @Override
            public void onScrollYDistanceChanged(int height, int distance) {
                if (scrollListener != null) {
                    scrollListener.onScrollYDistanceChanged(height, distance);
                }
                if(stayController != null){
                    stayController.onScrollYDistanceChanged(height,distance);
                }
            }
        });
    }

    public void setScrollListener(DetailListView.OnScrollYDistanceChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    // <>-------------------------------------- 接口实现 --------------------------------------<>
    @Override
    public boolean isReachTop() {
        // True only when row 0 is first and its top edge sits exactly at 0. A first row scrolled
        // by even 1 px gives false, and so does an empty list, where getChildAt returns null.
        int position = listView.getFirstVisiblePosition();
        if (position == 0) {
            View child = listView.getChildAt(0);
            if (child != null && child.getTop() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isReachBottom() {
        int position = listView.getLastVisiblePosition();
        // True only when the last adapter row is visible and its bottom edge fits inside the
        // list's height. A last row cut off at the bottom gives false.
        if (position == listView.getCount() - 1) {
            View child = listView.getChildAt(listView.getChildCount() - 1);
            if (child != null && child.getBottom() <= listView.getHeight()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public float getContentHeight() {
        // Returns the list view's own measured height, not the summed height of all rows.
        return listView.getMeasuredHeight();
    }

    @Override
    public void scrollToPosition(int position, boolean animation) {
        // Does nothing on an empty list. Integer.MAX_VALUE stands for the last row, so with 10
        // rows it scrolls to position 9.
        if (listView.getCount() > 0) {
            if (animation) {
                if (position == Integer.MAX_VALUE) {
                    listView.smoothScrollToPosition(listView.getCount() - 1);
                } else {
                    listView.smoothScrollToPosition(position);
                }
            } else {
                if (position == Integer.MAX_VALUE) {
                    listView.setSelection(listView.getCount() - 1);
                } else {
                    listView.setSelection(position);
                }
            }
        }
    }

    @Override
    public View getContentView() {
        return listView;
    }

    @Override
    public void scrollBy(int x, int y) {
        // Only y is used; x is ignored. The list scrolls y pixels smoothly over a 10 ms duration.
        listView.smoothScrollBy(y, 10);
    }

    @Override
    public void onScroll(int offY) {
        listView.onScroll(offY);
    }

    @Override
    public void onResume() {
        if (adapter != null) {
            // On resume, onAppear is called again for every visible row. The range is in list
            // positions, and each is shifted by the feature count before lookup.
            int first = listView.getFirstVisibleItem();
            int last = listView.getLastVisibleItem();
            for (int i = first; i <= last; i++) {
                DetailViewHolder viewHolder = adapter.getComponentByPosition(i - listView.getFeatureSize());
                if (viewHolder != null) {
                    viewHolder.onAppear();
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isOnTop, boolean isGone) {
        if (adapter != null) {
            if (adapter.getComponentList() != null) {
                // Passes the flags to every view holder the adapter holds, visible or not.
                for (DetailViewHolder viewHolder : adapter.getComponentList()) {
                    viewHolder.onVisibilityChanged(isOnTop, isGone);
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            if (adapter.getComponentList() != null) {
                for (DetailViewHolder viewHolder : adapter.getComponentList()) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // The adapter is destroyed first, then the stay controller is released.
            adapter.destroy();
        }

        if(stayController != null){
            stayController.release();
        }
    }

    @Override
    public void locate(Object value, LocatorCallback callback, final LocatorErrorCallback errorCallback) {
        // Whatever the value, only the error callback is notified, so locating inside this
        // container always ends on the error path.
        if (errorCallback != null) {
            errorCallback.onResult();
        }
    }


    /**
     * onItemClick fires when a row appears and onItemStateChange when it disappears; both carry
     * the raw list position.
     */
    public interface ItemActionListener {
        public void onItemClick(int position, String key, String ruleId);

        public void onItemStateChange(int position, boolean isScrollOut, String key, String ruleId);
    }

}
