/*
 * Watches the home pager for drags and page changes. It reports tab switches as slide or click,
 * and it loads feeds on the fragment's behalf. It reads and writes package-level state on the
 * fragment it is given: the scroll flag, the follow-tab display flag, the tab layout and the
 * pager. It calls back into updatePageVisibleState, onRefresh and isRecommendDataExpired.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.LoginCallbackManager;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.utils.LogUtils2;
import com.taobao.homeai.homepage.view.AdaptiveTabLayout;

import com.taobao.homeai.utils.TrackingUtils;

import app.media.Liquid;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public static transient volatile IpChange $ipChange;
    /**
     * The fragment whose fields and methods this listener reads and changes; set once, in the
     * constructor.
     */
    public final HomeFragmentV3 homeFragment;

    public PageChangeListener(HomeFragmentV3 homeFragmentV3) {
        this.homeFragment = homeFragmentV3;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
            return;
        }
        super.onPageScrollStateChanged(state);
        // A drag marks the
        // switch as "slide". Reaching idle reports the switch, then clears the flag, so a switch
        // with no drag reports as "click".
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.homeFragment.isScrollViewPager = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            String tabName = ((TextView) this.homeFragment.mTabLayout.getTabAt(this.homeFragment.mContentViewPager.getCurrentItem()).getCustomView()).getText().toString();
            String switchType = this.homeFragment.isScrollViewPager ? "slide" : "click";
            TrackingUtils.trackEvent("Page_iHomeAPP_Home", "Switch", "tabname=" + tabName, "type=" + switchType, null);
            this.homeFragment.isScrollViewPager = false;
        }
        LogUtils2.info("viewpager,changed ", "" + state);
    }

    /**
     * Updates which feed may page, then loads data for the newly selected page; any throwable is
     * printed.
     */
    @Override
    public void onPageSelected(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        try {
            super.onPageSelected(position);
            this.homeFragment.updatePageVisibleState(position);
            // A red dot on the selected tab takes priority and refreshes the current page without
            // the spinner, whatever the position.
            if ((this.homeFragment.mTabLayout.getTabAt(position).getCustomView() instanceof AdaptiveTabLayout.TabItemView) && ((AdaptiveTabLayout.TabItemView) this.homeFragment.mTabLayout.getTabAt(position).getCustomView()).isRedDotVisible()) {
                this.homeFragment.onRefresh(false);
            } else if (position == 1) {
                // With no logged-in user id, the follow feed is not loaded; a pair of callbacks is
                // handed to LoginCallbackManager instead.
                if (TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                    Runnable onSuccess = new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            }
                        }
                    };
                    Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(onSuccess, new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            }
                        }
                    });
                } else if (!this.homeFragment.isFollowTabHasDisplayed) {
                    // The follow feed loads on selection only while the display flag is still
                    // unset; because any selection sets it, this happens only when follow is the
                    // first page selected through this listener.
                    this.homeFragment.onRefresh(false);
                }
            } else if (position == 0 && this.homeFragment.isRecommendDataExpired()) {
                this.homeFragment.onRefresh(false, true);
            }
            this.homeFragment.isFollowTabHasDisplayed = true;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
