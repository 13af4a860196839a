/*
 * Shows the discovery feed: a pull-to-refresh list whose cards a container builds from JSON arrays
 * that the presenter hands over. onCreateView binds the views and registers the receivers.
 * onLazyInitView later runs once to set parameters, build the container and ask the presenter to
 * load, in that order. The presenter calls back through the view methods to render the first or
 * next page, toggle load-more, and show or hide the error and loading states. A local broadcast
 * receiver refreshes stale data after a lifecycle change and edits the joined-group cells in place
 * when groups are added, removed or updated.
 */
package com.taobao.homeai.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.common.GroupFollowerBroadcast;
import com.taobao.homeai.discovery.core.SearchCellConfig;
import com.taobao.android.cmykit.refresh.CmykRefreshItemAnimator;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.discovery.barrage.BarrageWidgetNode;
import com.taobao.homeai.discovery.view.TabPagerCellRenderer;
import com.taobao.homeai.liquid_ext.datasync.StateSyncManager;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.dinamic.DinamicTPTextViewBuilder;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.router.annotation.RouterRule;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.Iterator;
import java.util.Map;

import app.core.DiscoveryConfig;
import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import tb.BannerCellRenderer;

/**
 * 发现页
 */

@RouterRule("ihome://m.ihome.com/discovery3")
public class DiscoveryFragment extends BaseFragment<DiscoveryPresenter, DiscoveryPresenter.DiscoveryView> implements View.OnClickListener, DiscoveryPresenter.DiscoveryView {

    private static final String TAG = "DiscoveryFragment";

    private RecyclerView mRecyclerView;
    private FeedsContainer mLayoutContainer;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private FrameLayout mLoadingContainer;
    private FrameLayout mErrorView;
    private TextView mPageTitle;
    private View view;
    /**
     * Guards onLazyInitView so the container is built and the first load is requested only once,
     * even if the lazy hook fires again.
     */
    private boolean inited;
    private HPAnimationView mHPAnimationView;

    private String mMSCode;
    private String mNameSpace;
    /**
     * Registered in onCreateView and unregistered in onDestroy through registeDegradeReceiver,
     * this receiver reacts to two local broadcast actions: the auto refresh and the joined-group
     * changes.
     */
    private BroadcastReceiver mDegradeReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On a lifecycle change the interval is turned from hours into milliseconds with long
            // factors. With an interval of 2 hours, data last refreshed more than 7,200,000 ms ago
            // is requested again; renderFirstPage writes that last-refresh time.
            if (TextUtils.equals(intent.getAction(), "BROADCAT_LIFECYCLE_STATE_CHANGED")) {
                // 生命周期状态变化的通知
                if (DiscoveryConfig.getLastRefreshTime() + DiscoveryConfig.getRefreshIntervalHours() * 60L * 60L * 1000L < System.currentTimeMillis()) {
                    // 超出了刷新间隔，自动刷新数据
                    getPresenter().requestData(false, false);
                }
            } else if (TextUtils.equals(intent.getAction(), "GroupFollower")) {
                // Any exception while reading extras or editing cells is caught and printed, which
                // ends the handling of that broadcast.
                try {
                    // 更新已经加入的群信息
                    String type = intent.getStringExtra("type");
                    String groupId = intent.getStringExtra("groupId");
                    intent.getStringExtra("followerCount");
                    String icon = intent.getStringExtra("logo");
                    String url = intent.getStringExtra("url");
                    String title = intent.getStringExtra("name");

                    // ADD raises the joined-group count in the bar cell, then inserts a new entry
                    // whose update number is "0" into the joined-group cell's data array.
                    if (TextUtils.equals(type, GroupFollowerBroadcast.TypeEnum.ADD.type)) {
                        updateJoinedGroupsNum(true);
                        BaseCell cell = mLayoutContainer.findCell("ihome_discover_joined_group");
                        if (cell != null) {
                            JSONArray jsonArray = cell.l.getJSONArray("data");
                            JSONObject object = new JSONObject();
                            object.put("clickUrl", url);
                            object.put("groupId", groupId);
                            object.put("icon", icon);
                            object.put("title", title);
                            object.put("updateNum", "0");
                            // If the first entry is marked admin it keeps first place and the new
                            // group goes second, so [admin A, B] becomes [admin A, new, B].
                            // Otherwise the new group goes first, and an empty array simply
                            // receives it. A missing or non-boolean admin value parses as false.
                            if (jsonArray.size() > 0) {
                                if (Boolean.parseBoolean(jsonArray.getJSONObject(0).getString("admin"))) {
                                    jsonArray.add(1, object);
                                } else {
                                    jsonArray.add(0, object);
                                }
                            } else {
                                jsonArray.add(object);
                            }
                            mLayoutContainer.refreshCell(cell);
                        }
                    } else if (TextUtils.equals(type, GroupFollowerBroadcast.TypeEnum.REMOVE.type)) {
                        updateJoinedGroupsNum(false);
                        BaseCell cell = mLayoutContainer.findCell("ihome_discover_joined_group");
                        if (cell != null) {
                            JSONArray jsonArray = cell.l.getJSONArray("data");
                            Iterator<Object> iterator = jsonArray.iterator();
                            while (iterator.hasNext()) {
                                JSONObject object = (JSONObject) iterator.next();
                                if (TextUtils.equals(groupId, object.getString("groupId"))) {
                                    mLayoutContainer.updateCell(cell);
                                    iterator.remove();
                                }
                            }
                            mLayoutContainer.refreshCell(cell);
                        }
                    } else if (TextUtils.equals(type, GroupFollowerBroadcast.TypeEnum.UPDATE.type)) {
                        BaseCell cell = mLayoutContainer.findCell("ihome_discover_joined_group");
                        if (cell != null) {
                            JSONArray jsonArray = cell.l.getJSONArray("data");
                            for (Object item : jsonArray) {
                                JSONObject object = (JSONObject) item;
                                if (TextUtils.equals(groupId, object.getString("groupId"))) {
                                    object.put("updateNum", "0");
                                }
                            }
                            mLayoutContainer.updateCell(cell);
                            mLayoutContainer.refreshCell(cell);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binds the view fields that later steps rely on; initLayoutContainer is handed
        // mRecyclerView from here, so lazy init needs this method to have run first.
        view = inflater.inflate(R.layout.layout_fragment_discovery, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        mRecyclerView.setItemAnimator(new CmykRefreshItemAnimator());
        mLoadingContainer = (FrameLayout) view.findViewById(R.id.loading_container);
        // The loading animation is added now; requestFirstPageEnd hides it once the first request
        // has finished.
        addLoadingView();
        mRefreshLayout = (HomeTBSwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh);
        mRefreshLayout.setTargetScrollWithLayout(true);
        mPageTitle = (TextView) view.findViewById(R.id.page_title);
        mErrorView = (FrameLayout) view.findViewById(R.id.error_view);
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(true);
        initPullToRefreshView(mRefreshLayout);
        // Paired with the unregister call in onDestroy.
        registeDegradeReceiver(true);
        IHomeLogin.getInstance().registerLoginReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only login broadcasts are handled. A cancel does nothing, while a success
                // requests data again with the second flag set, unlike the other request paths in
                // this class.
                if (!IHomeLogin.getInstance().isLoginBroadcast(intent)) {
                    return;
                }
                if ("NOTIFY_LOGIN_CANCEL".equals(intent.getAction())) {

                } else if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
                    //登录成功之后再强刷一次，保证feed流卡片数据请求与viewpager tab请求状态一致
                    if (getUi() != null) {
                        getPresenter().requestData(false, true);
                    }
                }
            }
        });

        return view;
    }

    private void initPullToRefreshView(HomeTBSwipeRefreshLayout refreshLayout) {
        refreshLayout.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull refresh passes the same request flags (true, false) as onRefresh and the
                // error view's retry button.
                getPresenter().requestData(true, false);
            }
        });
    }

    private void initParams() {
        mMSCode = DiscoveryConfig.getMsCode();
        // mNameSpace must be set before initLayoutContainer, whose builder takes it.
        mNameSpace = "discovery";
        mPageTitle.setText("圈子");
    }

    private void initLayoutContainer(RecyclerView recyclerView) {
        // The release listener is the load-more trigger. It switches the container's load-more off
        // before asking for the next page, and only showLoadMoreEnd(false) switches it back on.
        mLayoutContainer = new FeedsContainer.Builder(getActivity(), mNameSpace)
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().loadNextPage();
                    }
                })
                .setDataProcessor(
                        new LiquidErrorCallback() {

                            // Errors reported here are only logged under TAG; they do not reach
                            // the error views.
                            @Override
                            public void onError(int i, String s, Map<String, Object> map) {
                                Log.e(TAG, s);
                            }
                        }
                )
                .setCellConfig(new SearchCellConfig(null))
                .setRecyclerView(recyclerView)
                .registerComponent("tab_pager", new TabPagerCellRenderer())
                .registerComponent("TPBanner", new BannerCellRenderer())
                .registerNode("TPTextView", new DinamicTPTextViewBuilder.Factory())
                .registerNode("TPBarrage", new BarrageWidgetNode())
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
                        // Only taps on the network-error cell, which showLoadMoreError adds, are
                        // handled: the cell is removed and the next page is requested again.
                        if (cell != null && "feedsNetworkErrorView".equals(cell.c)) {
                            mLayoutContainer.removeNetworkError();
                            getPresenter().loadNextPage();
                        }
                    }
                })
                .build();
        recyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        mLayoutContainer.setPreloadOffset(10);
    }

    private void initPresenter() {
        getPresenter().loadData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public DiscoveryPresenter createPresenter() {
        return new DiscoveryPresenter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if (inited) {
            return;
        }
        inited = true;
        // The order matters: initParams sets the namespace that the container builder needs, and
        // the presenter loads only after the container exists to receive renderFirstPage.
        super.onLazyInitView(savedInstanceState);
        initParams();
        initLayoutContainer(mRecyclerView);
        initPresenter();
    }

    @Override
    public void renderFirstPage(JSONArray array) {
        // Replaces all cards with the first page and hands the same array to the state sync
        // instance. It then stamps the refresh time that the lifecycle broadcast compares against.
        mLayoutContainer.setCardsFromArray(array);
        // 写入数据
        StateSyncManager.getInstance(mLayoutContainer).writeData(array);
        DiscoveryConfig.recordRefreshTime();
    }

    @Override
    public void renderNextPage(JSONArray array) {
        // Stops the footer load-more state before the new cards are appended.
        mRefreshLayout.setLoadMore(false);
        mLayoutContainer.appendCardsFromArray(array);
        // 写入数据
        StateSyncManager.getInstance(mLayoutContainer).writeData(array);
    }

    @Override
    public void refreshEnd() {
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorView(boolean toastIfNeed) {
        // The full-page error replaces the list only when there are no cells. When cards are
        // already shown, only the toast reports the failure, and only if it was asked for.
        if (mLayoutContainer.getCells() == null || mLayoutContainer.getCells().size() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mErrorView.removeAllViews();
            TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry shows the loading animation, brings the list back and requests
                            // the first page again.
                            showLoadingView();
                            DiscoveryFragment.this.hideErrorView();
                            DiscoveryFragment.this.getPresenter().requestData(true, false);
                        }
                    }, "");
            mErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (toastIfNeed) {
            HomeToast.makeText(getContext(), "刷新失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showLoadMoreEnd(boolean loadAll) {
        // A true loadAll means there are no further pages, so an end marker cell is added and
        // load-more is turned off. A false value removes the marker and turns load-more back on in
        // both the container and the refresh layout.
        if (loadAll) {
            mLayoutContainer.addLoadMoreEnd();
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.removeLoadMoreEnd();
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showLoadMoreError() {
        try {
            // Acts only with a LinearLayoutManager. It scrolls to the error cell only if the user
            // was already seeing the last cell: with 20 cells and item 19 last visible, the error
            // cell lands at index 20 and is scrolled to, otherwise it is added out of view. Any
            // exception is swallowed.
            int lastPosition = mLayoutContainer.getCells().size() - 1;
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int visibleLastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                boolean showError = lastPosition == visibleLastPosition;
                mLayoutContainer.addNetworkError();
                mRefreshLayout.enableLoadMore(false);
                mRefreshLayout.setLoadMore(false);
                if (showError) {
                    mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
                }
            }
        } catch (Exception e) {
        }
    }

    public void initConfig(JSONArray config) {
        StateSyncManager.getInstance(mLayoutContainer).updateConfig(config);
    }

    @Override
    public void hideViewPager(boolean hide) {
        // This page holds its tabs in the list's "tab_pager" cell, not in a pager of its own.
    }

    @Override
    public void initTabView() {
    }

    @Override
    public void requestFirstPageEnd() {
        // Ends the loading animation shown since onCreateView or since a retry from the error
        // view.
        hideLoadingView();

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 页面统计
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Explore", true, "13904475");
        // Each time the page becomes visible, data is read back into the container from the same
        // state sync instance that the render methods write to.
        StateSyncManager.getInstance(mLayoutContainer).readData(mLayoutContainer);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // 页面统计
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Explore", false, "13904475");
    }

    @Override
    public void onRefresh() {
        // Clears the list with an empty array and shows the spinner before requesting; refreshEnd
        // later stops the spinner.
        mLayoutContainer.setCardsFromArray(new JSONArray());
        mRefreshLayout.setRefreshing(true);
        getPresenter().requestData(true, false);
        super.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        DiscoveryConfig.registerMsCodeListener(new com.taobao.orange.d() {
            @Override
            public void onConfigUpdate(String s, Map<String, String> map) {
            }
        });
    }

    /**
     * Builds the same two-action filter either way. A true flag registers mDegradeReceive with the
     * local broadcast manager, and a false flag unregisters it.
     */
    private synchronized void registeDegradeReceiver(boolean flag) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAT_LIFECYCLE_STATE_CHANGED");
        filter.addAction("GroupFollower");
        if (flag) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mDegradeReceive, filter);
        } else {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDegradeReceive);
        }
    }

    /**
     * Type == BroadCast的类型 true代表 +1 false 代表 -1
     *
     * @param type
     */
    private void updateJoinedGroupsNum(boolean type) {
        // Changes the numeric titleDes of the JoinedGroupBar cell by one, so "3" becomes "4" on an
        // add. An empty or missing value counts as 0. A missing cell or non-numeric text throws,
        // and the catch leaves the bar untouched.
        BaseCell cell = mLayoutContainer.findCell("JoinedGroupBar");
        try {
            JSONObject object = cell.l.getJSONObject("data");
            String number = object.getString("titleDes");
            int count = Integer.parseInt(TextUtils.isEmpty(number) ? "0" : number);
            if (type) {
                count++;
            } else {
                count--;
            }
            JsonPathUtils.setValueByPath(cell.l, "data.titleDes", count + "");
            mLayoutContainer.refreshCell(cell);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the local receiver before the fragment is torn down.
        registeDegradeReceiver(false);
        super.onDestroy();
    }

    //添加loading view
    private void addLoadingView() {
        // The animation view is created once here. showLoadingView and hideLoadingView only toggle
        // the container and the animation, and both do nothing while it is null.
        mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mLoadingContainer.addView(mHPAnimationView);
    }

    private void showLoadingView() {
        if (null != mHPAnimationView) {
            mLoadingContainer.setVisibility(View.VISIBLE);
            mHPAnimationView.playAnimation();
        }
    }

    private void hideLoadingView() {
        if (null != mHPAnimationView) {
            mHPAnimationView.cancelAnimation();
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public DiscoveryPresenter.DiscoveryView getUi() {
        // The fragment itself serves as the presenter's view.
        return this;
    }
}
