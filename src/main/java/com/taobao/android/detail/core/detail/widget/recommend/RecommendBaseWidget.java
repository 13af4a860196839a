/*
 * Builds a full-size frame that holds a list view and swaps it with a lazily created error view or
 * loading mask, showing one child at a time through showOnlyView. The constructor sets up the
 * frame and list, plus an auto-play helper tied to the list when a switch is on. Lifecycle calls
 * (onAppear, onVisibilityChanged, onDestroy) go first to that helper and then to every holder from
 * holderManager. isAtTop and isAtBottom report the list's edges to the enclosing nested scroll
 * container, and onAppear calls loadContent until descShown is set.
 */
package com.taobao.android.detail.core.detail.widget.recommend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.detail.core.detail.fragment.desc.helper.DetailDescViewAdapter;
import com.taobao.android.detail.core.detail.kit.view.holder.DescHolderManager;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;
import com.taobao.android.detail.core.detail.kit.view.widget.desc.DESCErrorView;
import com.taobao.android.detail.core.detail.widget.container.DetailWidgetContainer;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;
import com.taobao.android.detail.core.detail.widget.listview.DetailListView;
import com.taobao.android.trade.locator.callback.LocatorCallback;
import com.taobao.android.trade.locator.callback.LocatorErrorCallback;
import com.taobao.homeai.R;

import app.media.ComponentBaseViewModel;
import app.media.DetailSwitches;

/**
 * 详情页列表组件容器基类
 */
public abstract class RecommendBaseWidget extends DetailWidgetContainer implements DESCErrorView.ReloadClickListener {

    /**
     * Only replaced when setScrollCallback gets a non-null callback, so passing null never clears
     * an earlier one.
     */
    public NestedScrollContainer.ScrollCallback scrollCallback;

    public Activity activity;

    public FrameLayout rootLayout;

    public DetailListView listView;

    public View loadingMaskView;

    public DESCErrorView errorView = null;

    public DetailDescViewAdapter descAdapter = null;

    /**
     * While false, isAtTop and isAtBottom both return true and smoothScrollBy does nothing, so the
     * list is treated as having no scroll of its own.
     */
    public boolean innerScrollEnabled = false;

    /**
     * While false, every onAppear calls loadContent again.
     */
    public boolean descShown = false;

    public DescHolderManager holderManager;

    /**
     * Null unless DetailSwitches.recommendAutoPlayEnabled was true at construction, and set back
     * to null in onDestroy; every use checks for null first.
     */
    private RecommendAutoPlayer scrollSyncHelper;

    public RecommendBaseWidget(Activity activity) {
        super(activity);
        this.activity = activity;
        rootLayout = new FrameLayout(this.activity);
        ViewGroup.LayoutParams rootViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootViewParams);
        rootLayout.setBackgroundResource(R.color.detail_page_background);
        listView = new DetailListView(this.activity);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);
        ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(listParams);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setFocusable(false);
        // The list becomes the first child of rootLayout, so the error and loading views are added
        // after it and hide it through showOnlyView.
        rootLayout.addView(listView);
        if (DetailSwitches.recommendAutoPlayEnabled) {
            scrollSyncHelper = new RecommendAutoPlayer(activity, listView);
        }
        descAdapter = new DetailDescViewAdapter();
    }

    @Override
    public void bindData(ComponentBaseViewModel dataModel) {
        super.bindData(dataModel);
    }

    @Override
    public void setScrollCallback(NestedScrollContainer.ScrollCallback scrollCallback) {
        if (scrollCallback != null) {
            this.scrollCallback = scrollCallback;
        }
    }

    /**
     * One error view is reused across calls: the title changes only when errorTitle is non-empty,
     * and the listener is set only when showRetry is true, so values from an earlier call can
     * remain.
     */
    public void showError(int drawableResId, int errorTextResId, boolean showRetry, DESCErrorView.ReloadClickListener retryClickListener, String errorTitle) {
        if (errorView == null) {
            errorView = new DESCErrorView(this.activity);
        }
        errorView.showButton(showRetry);
        if (showRetry) {
            errorView.setOnReloadButtonClickListener(retryClickListener);
        }
        if (!TextUtils.isEmpty(errorTitle)) {
            errorView.setErrorTitle(errorTitle);
        }
        errorView.setErrorIconRes(drawableResId);
        // getString is called unconditionally, so errorTextResId must be a valid string resource.
        errorView.setErrorTip(this.activity.getString(errorTextResId));
        showOnlyView(errorView);
    }

    public void showLoading() {
        if (loadingMaskView == null) {
            // Inflated once with no parent, so the mask gets FrameLayout's default match-parent
            // params when showOnlyView adds it.
            loadingMaskView = LayoutInflater.from(this.activity).inflate(R.layout.x_taodetail_loading_mask, null);
        }
        showOnlyView(loadingMaskView);
    }

    /**
     * 容器中的多个view只显示传入的view其他的都隐藏掉
     */
    public void showOnlyView(View view) {

        // One pass over the children shows the target if it is GONE and hides every other VISIBLE
        // child; INVISIBLE children are left as they are, and a missing target is appended.
        // Example: with children [list, error] and the list visible, showLoading hides the list,
        // leaves error GONE and appends the mask as a third child.
        int count = rootLayout.getChildCount();
        if (count > 0) {
            boolean isChildExist = false;
            for (int i = 0; i < count; i++) {
                View childItem = rootLayout.getChildAt(i);
                if (childItem == view) {
                    isChildExist = true;
                    if (childItem.getVisibility() == View.GONE) {
                        childItem.setVisibility(View.VISIBLE);
                    }
                    continue;
                }
                // 只有在显示时才会隐藏
                if (childItem.getVisibility() == View.VISIBLE) {
                    childItem.setVisibility(View.GONE);
                }
            }
            if (!isChildExist) {
                rootLayout.addView(view);
            }
        } else {
            rootLayout.addView(view);
        }
    }

    @Override
    public boolean isAtTop() {
        boolean isAtTop = true;
        if (innerScrollEnabled) {
            isAtTop = false;
            // The list counts as at the top only when adapter position 0 is first and its view's
            // top is exactly 0; a first item scrolled up by 5px has top -5 and gives false.
            if (listView.getFirstVisiblePosition() == 0) {
                View childView = listView.getChildAt(0);
                if (childView != null && childView.getTop() == 0) {
                    isAtTop = true;
                }
            }
        }
        return isAtTop;
    }

    @Override
    public boolean isAtBottom() {
        boolean isAtBottom = true;
        if (innerScrollEnabled) {
            isAtBottom = false;
            // For an empty list both positions are -1 and match, but getChildAt(-1) is null, so
            // the result is false.
            if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                View childView = listView.getChildAt(listView.getChildCount() - 1);
                if (childView != null && childView.getBottom() <= listView.getHeight()) {
                    isAtBottom = true;
                }
            }
        }
        return isAtBottom;
    }

    @Override
    public float getContentHeight() {
        // A measured height, so it is 0 until rootLayout has been measured.
        return rootLayout.getMeasuredHeight();
    }

    @Override
    public void scrollToPosition(int index, boolean smooth) {
        // Integer.MAX_VALUE stands for the last item, e.g. count 20 scrolls to 19; other indexes
        // pass through unchanged, and an empty list is left alone.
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

    @Override
    public View getContentView() {
        return rootLayout;
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        if (innerScrollEnabled) {
            // Only dy is used, as the scroll distance with a 10 ms duration; dx is ignored.
            listView.smoothScrollBy(dy, 10);
        }
    }

    @Override
    public void onScroll(int scrollY) {
        listView.onScroll(scrollY);
    }

    @Override
    public void onAppear() {
        // The helper is notified before loadContent runs and before the holders get onAppear.
        if (scrollSyncHelper != null) {
            scrollSyncHelper.onAppear();
        }
        if (!descShown) {
            loadContent();
        }
        if (holderManager != null) {
            for (DescViewHolder holder : holderManager.getHolders()) {
                holder.onAppear();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isFullScreen) {
        if (scrollSyncHelper != null) {
            scrollSyncHelper.onVisibilityChanged();
        }
        if (holderManager != null) {
            for (DescViewHolder holder : holderManager.getHolders()) {
                holder.onVisibilityChanged(isVisible, isFullScreen);
            }
        }
    }

    @Override
    public void prefetch() {
        if (holderManager != null) {
            for (DescViewHolder holder : holderManager.getHolders()) {
            }
        }
    }

    @Override
    public void onDestroy() {
        if (scrollSyncHelper != null) {
            // Cleared so later lifecycle calls skip the destroyed helper.
            scrollSyncHelper.destroy();
            scrollSyncHelper = null;
        }
        if (holderManager != null) {
            for (DescViewHolder holder : holderManager.getHolders()) {
                holder.onDestroy();
            }
        }
    }

    /**
     * No locator support: every key gives null, locate ignores its arguments and isAvailable
     * always returns true.
     */
    @Override
    public LocatorCallback getLocatorCallback(String key) {
        return null;
    }

    @Override
    public void locate(Object target, LocatorCallback callback, LocatorErrorCallback errorCallback) {
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
