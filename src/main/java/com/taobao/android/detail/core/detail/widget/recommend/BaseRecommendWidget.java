/*
 * Builds a full-size frame holding a list view, and switches which child of that frame is visible:
 * the list, a loading mask inflated on first use, or an error view created on first use. Scroll
 * queries from the enclosing nested container are answered from the list once dataLoaded is set.
 * Before that, the widget reports itself as both at top and at bottom. The lifecycle calls onShow,
 * onVisibilityChanged and onDestroy go to the optional auto-play controller and to each view
 * holder of descRecycleEngine, which a subclass assigns. Most methods first check the static
 * $ipChange hook; when it is set, they pass the call and its arguments to it and skip their own
 * body.
 */
package com.taobao.android.detail.core.detail.widget.recommend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.fragment.desc.helper.DetailDescViewAdapter;
import com.taobao.android.detail.core.detail.kit.view.holder.DescRecycleEngine;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;
import com.taobao.android.detail.core.detail.kit.view.widget.desc.DESCErrorView;
import com.taobao.android.detail.core.detail.widget.container.ContainerWidget;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;
import com.taobao.android.detail.core.detail.widget.listview.DetailListView;
import com.taobao.android.trade.locator.callback.LocatorCallback;
import com.taobao.android.trade.locator.callback.LocatorResultCallback;
import com.taobao.homeai.R;

import app.core.ComponentPresenter;
import app.core.FeatureFlags;

public abstract class BaseRecommendWidget extends ContainerWidget implements DESCErrorView.OnReloadButtonClickListener {

    /**
     * Static hook checked at the top of most methods. When it is non-null, the call is dispatched
     * through it, and any result comes from it instead of the local code.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Inflated by the first showLoading call and reused after that. It becomes a child of
     * rootLayout the first time showOnlyView receives it.
     */
    public View loadingMask;
    /**
     * Stays null until a subclass assigns it. The lifecycle loops in onShow, onVisibilityChanged
     * and onDestroy do nothing while it is null.
     */
    public DescRecycleEngine descRecycleEngine;
    public FrameLayout rootLayout;

    public DetailListView listView;
    private RecommendAutoPlayController recommendHelper;
    /**
     * Created by the first showError call and reused after that, so later calls only change its
     * icon, tip, title and button.
     */
    public DESCErrorView errorView = null;
    public DetailDescViewAdapter descAdapter = null;
    public Activity activity;
    /**
     * Only set from a non-null argument, so passing null keeps the previously stored listener.
     */
    public NestedScrollContainer.OnChildStateListener scrollListener;
    /**
     * Gates isAtTop, isAtBottom and scrollByOffset on the list. A subclass sets it once content is
     * attached.
     */
    public boolean dataLoaded = false;
    /**
     * onShow calls loadIfNeeded only while this is false, so a load is triggered once rather than
     * on every show.
     */
    public boolean requested = false;

    public BaseRecommendWidget(Activity activity) {
        super(activity);
        this.activity = activity;

        rootLayout = new FrameLayout(activity);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundResource(R.color.detail_page_background);

        listView = new DetailListView(activity);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOverScrollMode(ViewGroup.OVER_SCROLL_NEVER);
        listView.setFocusable(false);
        // The list is added first, so it is child 0. showOnlyView appends the loading and error
        // views after it.
        rootLayout.addView(listView);

        // The flag is read once, at construction. When it is off, the controller stays null and
        // every use below is null-checked.
        if (FeatureFlags.recommendAutoPlayEnabled) {
            recommendHelper = new RecommendAutoPlayController(this.activity, listView);
        }

        // The adapter starts without an engine; a subclass attaches one with setDescRecyleEngine
        // before setting it on the list.
        descAdapter = new DetailDescViewAdapter();
    }

    @Override
    public void bindData(ComponentPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/bfi;)V", new Object[]{this, presenter});
            return;
        }
        super.bindData(presenter);
    }

    @Override
    public void setScrollListener(NestedScrollContainer.OnChildStateListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/widget/container/NestedScrollContainer$a;)V", new Object[]{this, listener});
        } else if (listener != null) {
            scrollListener = listener;
        }
    }

    /**
     * 展示错误界面
     */
    public void showError(int iconId, int desc, boolean isShowBackButton, DESCErrorView.OnReloadButtonClickListener listener, String errorTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IIZLcom/taobao/android/detail/core/detail/kit/view/widget/desc/DESCErrorView$a;Ljava/lang/String;)V", new Object[]{this, new Integer(iconId), new Integer(desc), new Boolean(isShowBackButton), listener, errorTitle});
            return;
        }
        // Only the first call creates the view; later calls reconfigure the same instance.
        if (errorView == null) {
            errorView = new DESCErrorView(activity);
        }
        errorView.showButton(isShowBackButton);
        // When the button is hidden, the listener argument is ignored and no listener is
        // installed.
        if (isShowBackButton) {
            errorView.setOnReloadButtonClickListener(listener);
        }
        // A null or empty title leaves whatever title the view already shows.
        if (!TextUtils.isEmpty(errorTitle)) {
            errorView.setErrorTitle(errorTitle);
        }
        errorView.setErrorIconRes(iconId);
        // desc is a string resource id resolved through the activity, while iconId is passed
        // through as a resource id.
        errorView.setErrorTip(activity.getString(desc));
        showOnlyView(errorView);
    }

    public void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        if (loadingMask == null) {
            loadingMask = LayoutInflater.from(activity).inflate(R.layout.x_taodetail_loading_mask, null);
        }
        showOnlyView(loadingMask);
    }

    /**
     * Makes view the only visible child of rootLayout and adds it if it is not a child yet. For
     * example, with children [listView, loadingMask], showOnlyView(errorView) hides both and
     * appends errorView as the third child. Only GONE children are made VISIBLE and only VISIBLE
     * children are made GONE, so an INVISIBLE child keeps its state either way.
     */
    public void showOnlyView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;)V", new Object[]{this, view});
        } else if (rootLayout.getChildCount() > 0) {
            boolean toShow = false;
            for (int i = 0; i < rootLayout.getChildCount(); ++i) {
                View child = rootLayout.getChildAt(i);
                if (child == view) {
                    toShow = true;
                    if (child.getVisibility() == View.GONE) {
                        child.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (child.getVisibility() == View.VISIBLE) {
                        child.setVisibility(View.GONE);
                    }
                }
            }
            if (!toShow) {
                rootLayout.addView(view);
            }
        } else {
            rootLayout.addView(view);
        }
    }

    /**
     * Before data is loaded, this returns true. After that, the list counts as at the top only
     * when item 0 is the first visible one and its top edge is exactly 0. For example, with
     * position 0 shown but its top at -12 px, the result is false.
     */
    @Override
    public boolean isAtTop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        } else if (dataLoaded) {
            if (listView.getFirstVisiblePosition() == 0) {
                View firstVisibleChild = listView.getChildAt(0);
                return firstVisibleChild != null && firstVisibleChild.getTop() == 0;
            }
            return false;
        }
        return true;
    }

    /**
     * After data is loaded, the list is at the bottom only when the last adapter item is visible
     * and its bottom edge fits within the list height. For example, with 20 items, the last
     * visible position must be 19.
     */
    @Override
    public boolean isAtBottom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
        } else if (dataLoaded) {
            if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                View lastVisibleChild = listView.getChildAt(listView.getChildCount() - 1);
                return lastVisibleChild != null && lastVisibleChild.getBottom() <= listView.getHeight();
            }
            return false;
        }
        return true;
    }

    @Override
    public float getContentHeight() {
        IpChange ipChange = $ipChange;
        // Measured height of the root frame, which stays 0 until the frame has been measured.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("h.()F", new Object[]{this})).floatValue() : rootLayout.getMeasuredHeight();
    }

    @Override
    public boolean isSwipeEnabled() {
        IpChange ipChange = $ipChange;
        // Swiping is always reported as enabled unless the hook answers instead.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue() : true;
    }

    /**
     * Integer.MAX_VALUE stands for the last item. For example, with 25 items it scrolls to
     * position 24. With an empty list nothing happens. Smooth mode animates the scroll, while the
     * other mode jumps by setting the selection.
     */
    @Override
    public void scrollToPosition(int i, boolean smooth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IZ)V", new Object[]{this, new Integer(i), new Boolean(smooth)});
        } else if (listView.getCount() > 0) {
            if (smooth) {
                if (i == Integer.MAX_VALUE) {
                    listView.smoothScrollToPosition(listView.getCount() - 1);
                } else {
                    listView.smoothScrollToPosition(i);
                }
            } else {
                if (i == Integer.MAX_VALUE) {
                    listView.setSelection(listView.getCount() - 1);
                } else {
                    listView.setSelection(i);
                }
            }
        }
    }

    @Override
    public View getRootView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (View) ipChange.ipc$dispatch("j.()Landroid/view/View;", new Object[]{this}) : rootLayout;
    }

    /**
     * The first argument is not used. The list scrolls smoothly by i2 pixels over 10 ms, and only
     * after data is loaded.
     */
    @Override
    public void scrollByOffset(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(i), new Integer(i2)});
        } else if (dataLoaded) {
            listView.smoothScrollBy(i2, 10);
        }
    }

    @Override
    public void notifyScroll(int scrollY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(scrollY)});
        } else {
            listView.onScroll(scrollY);
        }
    }

    /**
     * Resumes auto-play, starts loading on the first show only, then tells each current view
     * holder it is shown. loadIfNeeded is called before the holders are notified.
     */
    @Override
    public void onShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (recommendHelper != null) {
            recommendHelper.onResume();
        }
        if (!requested) {
            loadIfNeeded();
        }
        if (descRecycleEngine != null) {
            for (DescViewHolder holder : descRecycleEngine.getViewHolders()) {
                holder.onShow();
            }
        }
    }

    /**
     * Pauses auto-play, then passes both flags to each view holder of the current engine.
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean useAnim) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(isVisibleToUser), new Boolean(useAnim)});
        } else {
            if (recommendHelper != null) {
                recommendHelper.onPause();
            }
            if (descRecycleEngine != null) {
                for (DescViewHolder holder : descRecycleEngine.getViewHolders()) {
                    holder.onVisibilityChanged(isVisibleToUser, useAnim);
                }
            }
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (descRecycleEngine != null) {
            for (Object holder : descRecycleEngine.getViewHolders()) {
            }
        }
    }

    /**
     * The controller is destroyed and dropped, so later onShow and onVisibilityChanged calls skip
     * it. Each current view holder is then recycled.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        if (recommendHelper != null) {
            recommendHelper.onDestroy();
            recommendHelper = null;
        }

        if (descRecycleEngine != null) {
            for (DescViewHolder holder : descRecycleEngine.getViewHolders()) {
                holder.onRecycle();
            }
        }
    }

    @Override
    public LocatorCallback getLocatorCallback(String fieldId) {
        IpChange ipChange = $ipChange;
        // Without the hook, no locator callback is offered for any field id.
        return ipChange != null ? (LocatorCallback) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/trade/locator/callback/a;", new Object[]{this, fieldId}) : null;
    }

    @Override
    public void handleLocatorEvent(Object event, LocatorCallback locatorCallback, LocatorResultCallback runSucceed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Lcom/taobao/android/trade/locator/callback/a;Lcom/taobao/android/trade/locator/callback/b;)V", new Object[]{this, event, locatorCallback, runSucceed});
        }
    }

    /**
     * Routes a method name, matched by its hash code, to the matching superclass implementation;
     * here only bindData is mapped. Any other name throws InstantReloadException with the name and
     * its hash.
     */
    public static Object ipc$super(BaseRecommendWidget widget, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -509742061:
                widget.super$bindData((ComponentPresenter) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/detail/widget/recommend/a"));
        }
    }

    /**
     * Exposes the superclass bindData so ipc$super can reach it past this class's override.
     */
    private void super$bindData(ComponentPresenter presenter) {
        super.bindData(presenter);
    }

}
