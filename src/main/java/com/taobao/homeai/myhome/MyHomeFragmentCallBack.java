package com.taobao.homeai.myhome;

import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;

/**
 * What the screen holding the older user page (MyHomeFragment) is told of and may take over: the
 * page's pull-to-refresh layout once made, its saved state, and the back button.
 */
public interface MyHomeFragmentCallBack {

    void onRefreshLayoutReady(HomeTBSwipeRefreshLayout refreshLayout);

    /** True when the page is not to restore the state it saved. */
    boolean interceptSavedState();

    /** True when the host took the back press. */
    boolean onBackPressed();
}
