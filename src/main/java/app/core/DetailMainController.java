/*
 * Hosts the detail page's main DetailListView inside a ContainerPanel and feeds it
 * ComponentViewModel items through a DetailMainViewAdapter. The constructor inflates and
 * configures the list, creates the adapter and a StayScrollController on the same list, and
 * installs item-state and scroll listeners. Those listeners fan each event out to the matching
 * component view holder, an optional SelectionListener, an optional external scroll listener and
 * the stay controller. List positions count the list's leading feature rows, so every callback
 * subtracts getFeatureSize before asking the adapter. updateItems swaps in new data; onDestroy
 * tears down the adapter and stay controller.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.controller.stay.StayScrollController;
import com.taobao.android.detail.core.detail.kit.utils.DensityUtil2;
import com.taobao.android.detail.core.detail.kit.view.adapter.main.DetailMainViewAdapter;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.core.detail.model.constant.DetailConstants;
import com.taobao.android.detail.core.detail.widget.container.ContainerPanel;
import com.taobao.android.detail.core.detail.widget.listview.DetailListView;
import com.taobao.android.detail.core.detail.widget.listview.features.PullToRefreshFeature;
import com.taobao.android.detail.core.open.DetailBusinessContext;
import com.taobao.android.detail.core.open.DetailBusinessRegistry;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.trade.locator.callback.LocateCallback;
import com.taobao.android.trade.locator.callback.LocateOption;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class DetailMainController extends ContainerPanel {

    //constant
    public static final String TAG = "DetailMainController";

    /**
     * Inflated from a layout in the constructor; it is the view returned by getContentView and the
     * target of every scroll and position query below.
     */
    public DetailListView listView;

    public DetailMainViewAdapter adapter;

    /**
     * Starts empty; updateItems stores the caller's list reference here and hands the same
     * reference to the adapter.
     */
    public List<ComponentViewModel> items = new ArrayList<>();

    /**
     * Created with pull-down refresh switched off.
     */
    public PullToRefreshFeature pullToRefresh;

    public Activity activity;

    public Handler mainHandler;
    /**
     * Optional external scroll listener; while it is null, scroll distance events reach only the
     * stay controller.
     */
    private DetailListView.OnScrollYDistanceChangeListener scrollListener = null;
    /**
     * Tracks item visibility and scrolling on the same list; it is cleared and refiltered on each
     * updateItems and reset on onDestroy.
     */
    private StayScrollController stayController;

    /**
     * Precondition: activity must be a DetailCoreActivity, because its translucentStatusBar flag
     * is read through a cast that throws ClassCastException otherwise.
     */
    public DetailMainController(final Activity activity){
        super(activity);

        this.activity = activity;

        this.listView = (DetailListView) View.inflate(this.activity, R.layout.x_detail_main_top, null);
        this.listView.setDivider(null);
        this.listView.setDividerHeight(0);
        // Child views cannot take focus, so focus stays with the list itself.
        this.listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.pullToRefresh = new PullToRefreshFeature(this.activity);
        this.pullToRefresh.enablePullDownToRefresh(false, null);

        // Cover offset is the nav bar height converted to pixels, plus the status bar height only
        // when the activity draws under a translucent status bar; e.g. a 72px status bar and a nav
        // bar of 144px give 216.
        int offsetHeight = 0;
        if (((DetailCoreActivity) activity).translucentStatusBar) {
            offsetHeight = StatusBarHelper.getStatusBarHeight(activity);
        }
        offsetHeight += DensityUtil2.dip2px(activity, DetailConstants.NAV_BAR_HEIGHT);
        this.listView.setCoverOffset(offsetHeight);

        this.adapter = new DetailMainViewAdapter(this.activity);
        // The registry may return null, in which case the adapter is simply not attached to any
        // business context.
        DetailBusinessContext detailBusinessContext = DetailBusinessRegistry.get(this.activity);
        if (detailBusinessContext != null) {
            detailBusinessContext.attachAdapter(this.adapter);
        }

        stayController = new StayScrollController(this.activity, listView);

        this.listView.setOnItemStateListener(new DetailListView.OnItemStateListener(){
            @Override
            public void onItemEnter(int position){
                if (adapter == null) return;

                // Subtracting the feature row count maps a raw list position to an adapter
                // position, e.g. raw 3 with 2 feature rows is adapter item 1; raw positions inside
                // the feature rows give a negative value.
                int realPosition = position - listView.getFeatureSize();

                BaseViewHolder holder = adapter.getComponentByPosition(realPosition);
                if (holder != null) {
                    holder.onVisible();
                }

                // getItem takes realPosition; the SelectionListener and the stay controller
                // receive the raw list position.
                ComponentViewModel vm = realPosition >= 0 ? (ComponentViewModel) adapter.getItem(realPosition) : null;
                // The selection callback fires only when a listener is set and the item has a
                // model, and it is given that model's key and ruleId.
                if (vm != null && vm.model != null && getSelectionListener(DetailMainController.this) != null) {
                    getSelectionListener(DetailMainController.this).onItemSelected(position, vm.model.key, vm.model.ruleId);
                }

                if (getStayController(DetailMainController.this) != null) {
                    getStayController(DetailMainController.this).onItemVisible(position);
                }
            }

            @Override
            public void onItemStateChanged(int position, boolean visible){
                if (adapter == null) return;

                // Same position mapping as onItemEnter.
                int realPosition = position - listView.getFeatureSize();

                BaseViewHolder holder = adapter.getComponentByPosition(realPosition);
                if (holder != null) {
                    // The component is always switched on here, with the second flag carrying the
                    // new visibility.
                    holder.setState(true, visible);
                }

                ComponentViewModel vm = realPosition >= 0 ? (ComponentViewModel) adapter.getItem(realPosition) : null;
                if (vm != null && vm.model != null && getSelectionListener(DetailMainController.this) != null) {
                    getSelectionListener(DetailMainController.this).onItemStateChanged(position, visible, vm.model.key, vm.model.ruleId);
                }

                if (getStayController(DetailMainController.this) != null) {
                    getStayController(DetailMainController.this).notifyPosition(position, visible);
                }
            }

            @Override
            public void onItemExit(int position) {
                if (adapter == null) return;

                // Exit is reported to the stay controller as onScrollIdle with the raw position.
                int realPosition = position - listView.getFeatureSize();

                BaseViewHolder vh = adapter.getComponentByPosition(realPosition);

                if (getStayController(DetailMainController.this) != null) {
                    getStayController(DetailMainController.this).onScrollIdle(position);
                }
            }

            @Override
            public void onItemIdle(int position) {
                if (adapter == null) return;

                int realPosition = position - listView.getFeatureSize();

                BaseViewHolder vh = adapter.getComponentByPosition(realPosition);

                // Idle is reported to the stay controller as onScrollStateChanged with the raw
                // position.
                if (getStayController(DetailMainController.this) != null) {
                    getStayController(DetailMainController.this).onScrollStateChanged(position);
                }
            }
        });

        // Must run after listView exists; it installs the scroll distance listener on the list.
        bindScrollListener();
    }
    
    /**
     * Null or empty input is ignored and leaves the current items and list untouched. Otherwise
     * the stay controller is cleared and refiltered with the new items before the adapter gets
     * them, and then the list is reset and the adapter set on it again.
     */
    public void updateItems(List<ComponentViewModel> items) {
        if (items == null || items.isEmpty()) return;

        if (stayController != null) {
            stayController.clear();
            stayController.filterItems(items);

        }

        this.items = items;

        if (adapter != null) {
            adapter.setDataSource(this.items);
            listView.reset();
            listView.setAdapter(adapter);
        }
    }

    /**
     * Each scroll distance event goes first to the external listener, if set, and then to the stay
     * controller.
     */
    public void bindScrollListener() {
        listView.setOnScrollYDistanceChangeListener(new DetailListView.OnScrollYDistanceChangeListener() {

            @Override
            public void onScrollYDistanceChanged(int topChildY, int distance) {

                if (getScrollListener(DetailMainController.this) != null) {
                    getScrollListener(DetailMainController.this).onScrollYDistanceChanged(topChildY, distance);
                }

                if (getStayController(DetailMainController.this) != null) {
                    getStayController(DetailMainController.this).onScrolled(topChildY, distance);
                }
            }
        });
    }

    /**
     * The field is read on every scroll event, so a listener set after construction takes effect
     * on the next event.
     */
    public void setScrollListener(DetailListView.OnScrollYDistanceChangeListener listener) {
        this.scrollListener = listener;
    }

    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * The anonymous listeners read these fields through static accessors on every callback, so
     * values set after construction are seen.
     */
    private static SelectionListener getSelectionListener(DetailMainController controller) {
        return controller.selectionListener;
    }

    private static StayScrollController getStayController(DetailMainController controller) {
        return controller.stayController;
    }

    private static DetailListView.OnScrollYDistanceChangeListener getScrollListener(DetailMainController controller) {
        return controller.scrollListener;
    }

    /* (non-Javadoc)
     * @see com.taobao.android.detail.core.detail.widget.container.ContainerPanel#isScrolledToTop()
     */
    @Override
    public boolean isScrolledToTop() {
        // Reports the top only when the first row is shown with its top edge exactly at 0; a
        // partly scrolled first row returns false.
        if (listView.getFirstVisiblePosition() == 0) {
            View v = listView.getChildAt(0);
            return v != null && v.getTop() == 0;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.taobao.android.detail.core.detail.widget.container.ContainerPanel#isScrolledToBottom()
     */
    @Override
    public boolean isScrolledToBottom() {
        // Reports the bottom only when the last row is shown and its bottom edge lies within the
        // list's height.
        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
            View v = listView.getChildAt(listView.getChildCount() - 1);
            return v != null && v.getBottom() <= listView.getHeight();
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.taobao.android.detail.core.detail.widget.container.ContainerPanel#getContentHeight()
     */
    @Override
    public float getContentHeight() {
        // Uses the measured height, so it is 0 until the list has been measured.
        return listView.getMeasuredHeight();
    }

    /* (non-Javadoc)
     * @see com.taobao.android.detail.core.detail.widget.container.ContainerPanel#isScrollEnabled()
     */
    @Override
    public boolean isScrollEnabled() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.taobao.android.detail.core.detail.widget.container.ContainerPanel#scrollToPosition(int, boolean)
     */
    @Override
    public void scrollToPosition(int index, boolean smooth) {
        // Does nothing on an empty list. Integer.MAX_VALUE stands for the last row, e.g. with 10
        // rows it goes to position 9.
        if (listView.getCount() > 0) {
            if (smooth) {
                if (index == Integer.MAX_VALUE) {
                    listView.smoothScrollToPosition(listView.getCount() - 1);
                } else {
                    listView.smoothScrollToPosition(index);
                }
            } else {
                if (index == Integer.MAX_VALUE) {
                    listView.setSelection(listView.getCount() - 1);
                } else {
                    listView.setSelection(index);
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.taobao.android.detail.core.detail.widget.container.ContainerPanel#getContentView()
     */
    @Override
    public View getContentView() {
        return listView;
    }

    /* (non-Javadoc)
     * @see com.taobao.android.detail.core.detail.widget.container.ContainerPanel#smoothScrollBy(int, int)
     */
    @Override
    public void smoothScrollBy(int duration, int scrollHeight) {
        listView.smoothScrollBy(scrollHeight, 10);
    }

    /* (non-Javadoc)
     * @see com.taobao.android.detail.core.detail.widget.container.ContainerPanel#onScroll(int)
     */
    @Override
    public void onScroll(int scrollHeight) {
        listView.onScroll(scrollHeight);
    }

    /* (non-Javadoc)
     * @see app.core.DetailPanel#notifyVisibleComponents()
     */
    @Override
    public void notifyVisibleComponents() {
        if (adapter != null) {
            // Walks raw visible positions inclusively and maps each one to an adapter position as
            // in onItemEnter.
            int start = listView.getFirstVisibleItem();
            int end = listView.getLastVisibleItem();
            for (int i = start; i <= end; i++) {
                int realPosition = i - listView.getFeatureSize();
                BaseViewHolder holder = adapter.getComponentByPosition(realPosition);
                if (holder != null) {
                    holder.onVisible();
                }
            }
        }
    }

    @Override
    public void setComponentsState(boolean turnOn, boolean turnOnVisible) {
        // Applies the same two flags to every holder the adapter reports.
        if (adapter != null && adapter.getComponentList() != null) {
            for (BaseViewHolder holder : adapter.getComponentList()) {
                holder.setState(turnOn, turnOnVisible);
            }
        }
    }

    @Override
    public void refreshComponents() {
        if (adapter != null && adapter.getComponentList() != null) {
            for (BaseViewHolder holder : adapter.getComponentList()) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the adapter's components first, then resets the stay controller.
        if (adapter != null) {
            adapter.destroy();
        }
        if (stayController != null) {
            stayController.reset();
        }
    }

    /* (non-Javadoc)
     * @see com.taobao.android.trade.locator.callback.LocateHandler#onLocate(java.lang.Object, com.taobao.android.trade.locator.callback.LocateOption, com.taobao.android.trade.locator.callback.LocateCallback)
     */
    @Override
    public void onLocate(Object arg0, LocateOption arg1, LocateCallback arg2) {
        // Finishes the locate request at once when an option is given, without scrolling; with a
        // null option the callback is not invoked.
        if (arg1 != null) {
            arg2.onLocateFinished();
        }
    }

    /**
     * Receives raw list positions, feature rows included, together with the item model's key and
     * ruleId.
     */
    public interface SelectionListener {
        public void onItemSelected(int position, String key, String ruleId);
        public void onItemStateChanged(int position, boolean visible, String key, String ruleId);
    }
}
