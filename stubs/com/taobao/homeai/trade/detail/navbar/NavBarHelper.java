// Stand-in for com.taobao.homeai.trade.detail.navbar.NavBarHelper, a class that the first commit uses and holds in no file of its package, written from its callers: Makes the detail page's action bar from its view model and lays it in the page's bar container.
package com.taobao.homeai.trade.detail.navbar;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.media.DetailComponent;
import app.media.NavBarViewModel;
import app.media.StatusBarUtils;

/** Makes the detail page's action bar from its view model and lays it in the page's bar container. */
public class NavBarHelper {
    private final Activity activity;
    private TaoDetailActionBar actionBar;

    public NavBarHelper(Activity activity) {
        this.activity = activity;
    }

    public DetailComponent createActionBar(NavBarViewModel viewModel, Object extra) {
        actionBar = new TaoDetailActionBar(activity);
        return actionBar;
    }

    /** Adds the bar to the container; under an immersive status bar it sits below the status bar. */
    public void attach(ViewGroup container, boolean immersive) {
        if (actionBar == null || container == null) {
            return;
        }
        int top = immersive ? StatusBarUtils.getStatusBarHeight(activity) : 0;
        actionBar.setPadding(0, top, 0, 0);
        container.addView(actionBar, new LinearLayout.LayoutParams(-1, actionBar.getActionBarHeight() + top));
    }

    /** A newly bound bar starts clear over the page's head. */
    public void bindData(NavBarViewModel viewModel) {
        if (actionBar != null) {
            actionBar.setTransparency(0f);
            actionBar.setNavTabsBarVisibility(android.view.View.VISIBLE);
            actionBar.setIsShowComment(false);
        }
    }
}
