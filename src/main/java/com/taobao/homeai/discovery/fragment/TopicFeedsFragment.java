/*
 * Shows one topic feed tab ("joined" or "recommend") in a RecyclerView driven by a FeedsContainer,
 * while a TopicTabPresenter fetches pages and calls back through the TopicTabView methods this
 * fragment implements. onCreateView registers the local "GroupFollower" receiver and wires the
 * views, then builds the container, then runs initPresenter. initPresenter either parses
 * first-page JSON handed in at creation or asks the presenter to refresh. renderFirstPage and
 * renderNextPage fill the container and also write the cells to StateSyncManager, which
 * onSupportVisible reads back. Follow and unfollow broadcasts patch follower counts or remove
 * cells in place, and the receiver is unregistered in onDestroy.
 */
package com.taobao.homeai.discovery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.common.GroupFollowerBroadcast;
import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.discovery.barrage.BarrageWidgetNode;
import com.taobao.homeai.discovery.model.TabItem;
import com.taobao.homeai.liquid_ext.datasync.StateSyncManager;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.dinamic.DinamicTPTextViewBuilder;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Map;

import app.media.AppContextHolder;
import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;

/**
 * Implements TopicTabView itself, so getUi returns this and the presenter's callbacks land
 * directly on the methods below.
 */
public class TopicFeedsFragment extends TopicTabAbsFragment<TopicTabPresenter, TopicTabPresenter.TopicTabView> implements View.OnClickListener, TopicTabPresenter.TopicTabView {
    static final String TAG = TopicFeedsFragment.class.getSimpleName();

    /**
     * The broadcast receiver compares mType against the literal "joined", which equals this
     * constant; renderFirstPage compares against the constants.
     */
    public static final String TYPE_JOINED= "joined";
    public static final String TYPE_RECOMMEND = "recommend";

    private static final String KEY_MSCODE = "mscode";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TARGET_ID = "targetId";

    private static final int RESULT_CODE_EDIT_MEMBER_BASE = 21111;
    private static final int RESULT_CODE_EDIT_MEMBER_INFO = 21112;
    private static final int RESULT_CODE_ADD_MEMBER_INFO = 21113;


    /**
     * When set before the view is created, initPresenter parses this data instead of requesting
     * the first page from the network.
     */
    public JSONObject firstPageData;
    /**
     * Only its non-null check is used: updateJoinedTopicsNum writes the new count into curTabItem
     * only when a listener has been set.
     */
    private TopicTabHost onTabChangeListener;

    //当前tab
    public TabItem curTabItem;

    /**
     * firstPageData must be assigned here, before the fragment's view exists, because onCreateView
     * reads it through initPresenter.
     */
    public static TopicFeedsFragment newInstance(String curType,JSONObject firstPageData) {
        TopicFeedsFragment feedFragment = new TopicFeedsFragment();
        feedFragment.setType(curType);
        feedFragment.init(curType);
        feedFragment.firstPageData = firstPageData;
        return feedFragment;
    }

    private RecyclerView mRecyclerView;
    private HomeTBSwipeRefreshLayout mRefreshLayout;

    /**
     * Shared key for FeedsContainer.Builder, PageStatsManager and the presenter; initPresenter
     * assigns the same value again.
     */
    private String mNamespace = "discoveryFeeds";

    //是否需要刷新
    private boolean mNeedRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_topic, container, false);
        registeDegradeReceiver(true);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.topic_recycler_view);
        // refreshCell rebinds single cells in place; without an item animator these rebinds run
        // without change animations.
        mRecyclerView.setItemAnimator(null);
        //列表滚动事件监听
        initRecycleView();

        mRefreshLayout = (HomeTBSwipeRefreshLayout) root.findViewById(R.id.pull_to_refresh);
        mErrorView = (FrameLayout) root.findViewById(R.id.err_view);
        // Pull-to-refresh is off and load-more is on for the swipe layout, but its own onLoadMore
        // listener is empty. The next-page request is made by the container's release listener
        // instead.
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);
        initPullToRefreshView(mRefreshLayout);
        hideErrorView();
        // The view must be attached to the presenter before initLayoutContainer and initPresenter.
        // initPresenter can synchronously trigger render callbacks that use mLayoutContainer, so
        // the container must be built first.
        getPresenter().setView(this);

        initLayoutContainer();

        initPresenter();

        initSpContent();
        root.setBackgroundColor(Color.parseColor("#F8F8F8"));
        return root;
    }

    private void initRecycleView() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }

    private FrameLayout mErrorView;
    private FeedsContainer mLayoutContainer;
    private void initLayoutContainer(){
        // Builds the feed container on mRecyclerView with a load-more listener, a cell click
        // plugin, a generic click handler and two custom node types.
        mLayoutContainer = new FeedsContainer.Builder(getActivity(), mNamespace)
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        // Container load-more is switched off before requesting, so a second
                        // release during the request does not ask again. showLoadMoreEnd(false)
                        // and renderFirstPage switch it back on.
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().loadMore();
                    }
                })
                .addPlugin(new CellListener() {
                    @Override
                    public void onClick(BaseCell baseCell, View view) {
                        // Reads the open-url params stored on the cell view. Only when a fourth,
                        // non-empty string param exists is the cell's data.updateNum reset to "0"
                        // and the cell redrawn. For example, a badge showing 5 updates goes to 0
                        // after the tap.
                        Object[] params = (Object[]) baseCell.a(R.id.liquid_dinamic_openurl_params);
                        if(params != null && params.length >= 4 && !TextUtils.isEmpty((String) params[3])){
                            JsonPathUtils.setValueAtEditPosition(baseCell.l, "{\"editPosition\":\"data.updateNum\"}", "0");
                            mLayoutContainer.refreshCell(baseCell);
                        }
                    }

                    @Override
                    public void onUnbind(BaseCell baseCell, View view) {

                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int i, String s, Map<String, Object> map) {

                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] objects, @Nullable BaseCell baseCell) {
                        // objects[0] names the action; for "openTopicUrl", objects[1] is the URI
                        // passed to Nav.
                        String target = (String)objects[0];
                        if(TextUtils.equals("openTopicUrl", target)){
                            Nav.from(TopicFeedsFragment.this.getActivity()).toUri((String) objects[1]);
                            // This uses editOperation, the same "data.updateNum" edit path as the
                            // onClick handler above.
                            JsonPathUtils.setValueAtEditPosition(baseCell.l, editOperation, "0");
                            mLayoutContainer.refreshCell(baseCell);
                        }
                        // A tap on the network-error footer cell, added by showLoadMoreError,
                        // re-enables load-more on the layout, removes that footer and requests the
                        // next page again.
                        if(baseCell != null && "feedsNetworkErrorView".equals(baseCell.c)){
                            mRefreshLayout.enableLoadMore(true);
                            mRefreshLayout.setLoadMore(true);
                            mLayoutContainer.removeNetworkError();
                            getPresenter().loadMore();
                        }
                    }
                })
                .registerNode("TPTextView", new DinamicTPTextViewBuilder.Factory())
                .registerNode("TPBarrage", new BarrageWidgetNode())
                .setRecyclerView(mRecyclerView)
                .build();
        // The container starts hidden; setVisible toggles it later.
        mLayoutContainer.setVisibleState(false);
    }

    private void initPresenter(){
        mMSCode = "2020041302";
        mNamespace = "discoveryFeeds";
        // Only intents recognised as login broadcasts pass the guard. Only a login success calls
        // updateTabsFirstPage, and only while a UI exists.
        IHomeLogin.getInstance().registerLoginReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(!IHomeLogin.getInstance().isLoginBroadcast(intent)){
                    return;
                }
                if("NOTIFY_LOGIN_CANCEL".equals(intent.getAction())){

                } else if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {

                    if(getUi() != null) {
                        updateTabsFirstPage();
                    }

                }
            }
        });

        // Parameters are handed to the presenter before the early returns, so it holds them even
        // when the empty view is shown.
        getPresenter().setParams(mMSCode, mType, mNamespace);
        if(TextUtils.isEmpty(mMSCode) || TextUtils.isEmpty(mNamespace)) {
            if (getUi() != null) {
                getUi().showEmptyView(mType);
            }
            return;
        }
        // Preloaded data skips the network refresh; parseFirstPage is expected to call back into
        // renderFirstPage.
        if(firstPageData != null){
            updateFirstPage(firstPageData);
            return;
        }

        getPresenter().refresh();
    }

    @Override
    public TopicTabPresenter createPresenter() {
        return new TopicTabPresenter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState){
        super.onLazyInitView(savedInstanceState);
        // Page statistics start under the feed namespace when the fragment lazily initialises.
        PageStatsManager.getInstance().recordStart(mNamespace);
    }

    /**
     * 初始化内容页相关的sp
     */
    private void initSpContent() {
        SharedPreferences defaultShare = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
        // The default of true makes a missing key count as the first run. The flag is then written
        // false with a synchronous commit, so later calls skip the write.
        if (defaultShare.getBoolean("ihome_myhome_home_video", true)) {
            SharedPreferences.Editor edit = defaultShare.edit();
            edit.putBoolean("ihome_myhome_home_video", false);
            edit.commit();
        }
    }

    @Override
    public void renderFirstPage(JSONArray cellData) {
        // Setting an empty array first clears any earlier cells, so a new first page replaces
        // rather than merges. Load-more is re-enabled, the cells are recorded for state sync, and
        // a tracking event is sent that depends on the tab type. Any other type sends no event.
        mLayoutContainer.setCardsFromArray(new JSONArray());
        mLayoutContainer.setCardsFromArray(cellData);
        mLayoutContainer.setLoadMoreEnabled(true);
        StateSyncManager.getInstance(mLayoutContainer).writeData(cellData);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("topic_id","list");
        if(TextUtils.equals(mType, TYPE_RECOMMEND)) {
            TrackingUtils.trackEvent("Page_iHomeAPP_Explore", "recommendTopic", hashMap);
        }else if(TextUtils.equals(mType, TYPE_JOINED)){
            TrackingUtils.trackEvent("Page_iHomeAPP_Explore", "myJoinTopic", hashMap);
        }
    }

    @Override
    public void renderNextPage(JSONArray cellJsonArray) {
        // Stops the swipe layout's load-more indicator before appending, and records only the new
        // cells for state sync.
        mRefreshLayout.setLoadMore(false);
        mLayoutContainer.appendCardsFromArray(cellJsonArray);
        StateSyncManager.getInstance(mLayoutContainer).writeData(cellJsonArray);
    }

    @Override
    public void showEmptyView(String type) {
        // Clears the list and fills the shared error frame with the empty-state view. Any earlier
        // content of that frame is removed first so views do not stack.
        mLayoutContainer.setCardsFromArray(new JSONArray());

        mErrorView.setVisibility(View.VISIBLE);

        mErrorView.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.emptyView(getContext());
        mErrorView.addView(errorView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void updateTab(int position, TabItem tabItem) {
        curTabItem = tabItem;
    }

    /**
     * Keys StateSyncManager by mLayoutContainer, so it is meant to run after onCreateView has
     * built the container.
     */
    public void initConfig(JSONArray config) {
        StateSyncManager.getInstance(mLayoutContainer).updateConfig(config);
    }


    @Override
    public void showErrorView() {
        // The full-screen error only replaces an empty list; when cells exist they stay on screen
        // and nothing is shown. Its retry button calls presenter reload.
        if(mLayoutContainer.getCells() == null || mLayoutContainer.getCells().size() <= 0) {
            mErrorView.setVisibility(View.VISIBLE);

            mLayoutContainer.setCardsFromArray(new JSONArray());

            mErrorView.removeAllViews();
            TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().reload();
                }
            }, "");

            // Replaces the error view's default icon with the app's network-error drawable.
            TUrlImageView imageView = (TUrlImageView) errorView.findViewById(R.id.uik_error_icon);
            imageView.setPlaceHoldForeground(ContextCompat.getDrawable(getContext(), R.drawable.ihome_normal_neterror));

            errorView.invalidate();
            mErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefreshing(boolean refreshing) {

    }

    @Override
    public void showLoadMoreEnd(boolean showHasNoData) {
        // true adds the "no more data" footer and stops layout load-more. false removes the footer
        // and re-enables load-more on both the container and the layout.
        if(showHasNoData){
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
        // Adds the error footer, stops load-more and scrolls to the last cell so the footer is
        // visible. With 20 cells, it scrolls to position 19.
        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
    }

    public void updateGroupCateGory(JSONObject cateGory) {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A refresh requested while hidden runs now. State sync data is then read back into the
        // container on every visibility change.
        if(mNeedRefresh) {
            update(true);
            mNeedRefresh = false;
        }
        StateSyncManager.getInstance(mLayoutContainer).readData(mLayoutContainer);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:
                break;
        }
    }

    private void initPullToRefreshView(HomeTBSwipeRefreshLayout pullToRefreshView) {
        pullToRefreshView.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void update(boolean refresh) {
        // Does nothing before the view is created. A refresh scrolls to the top only when rows
        // exist, reloads and clears any pending flag; otherwise the refresh is deferred until the
        // tab becomes visible.
        if(mRecyclerView == null){
            return;
        }

        if(refresh){
            if(mRecyclerView.getChildCount() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
            getPresenter().refresh();
            mNeedRefresh = false;
        }else{
            mNeedRefresh = true;
        }
    }

    @Override
    public TopicTabPresenter.TopicTabView getUi() {
        return this;
    }

    public void updateTabsFirstPage() {
    }

    public void updateFirstPage(JSONObject data) {
        getPresenter().parseFirstPage(data);
    }

    public void showNoLoginView() {
    }

    public void scrollToTop(){
        if(mRecyclerView == null){
            return;
        }
        if(mRecyclerView.getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public boolean hasScrollToTop(){
        if(mRecyclerView == null) {
            return false;
        }

        if(mRecyclerView.getChildCount() == 0) {
            return true;
        }

        if(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager){
            int position = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if(position == 0){
                Rect rect = new Rect();
                mRecyclerView.getChildAt(0).getLocalVisibleRect(rect);
                if(rect.top == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cell 内发布事件上报更新UI功能
     */
    private static final String editOperation = "{\"editPosition\":\"data.updateNum\"}";

    public void setOnTabChangeListener(TopicTabHost onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    /**
     * This overload reloads through the presenter, and only once the container has been built.
     */
    public void updateFirstPage() {
        if(mLayoutContainer != null){
            getPresenter().reload();
        }
    }

    //消息监听
    private BroadcastReceiver mDegradeReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "GroupFollower")) {
                try {
                    String changeType = intent.getStringExtra("type");
                    String groupId = intent.getStringExtra("groupId");
                    String followerCount = intent.getStringExtra("followerCount");
                    updateTopicCell(groupId, followerCount);
                    if (TextUtils.equals(changeType, GroupFollowerBroadcast.TypeEnum.ADD.type)) {
                        //加入组后更新tab
                        if (TextUtils.equals(mType, "joined")) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("groupIds", groupId);
                            params.put("operation", "follow");
                            getPresenter().requestFirstPage(params);
                        }
                    } else if (TextUtils.equals(changeType, GroupFollowerBroadcast.TypeEnum.REMOVE.type)) {
                        if (TextUtils.equals(mType, "joined")) {
                            updateJoinedTopicsNum(false);
                            BaseCell baseCell = mLayoutContainer.findCell(groupId);
                            if (baseCell != null) {
                                mLayoutContainer.removeCell(baseCell);
                                if (mLayoutContainer.getCells() == null
                                        || mLayoutContainer.getCells().size() == 0
                                        || mLayoutContainer.getCells().size() == 1
                                        && mLayoutContainer.findCell("loadMoreEnd") != null) {
                                    showEmptyView(mType);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Unregisters before registering so repeated calls never leave the receiver registered twice;
     * synchronized keeps the register and unregister calls from interleaving.
     */
    private synchronized void registeDegradeReceiver(boolean register) {
        if (register) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDegradeReceive);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mDegradeReceive, new IntentFilter("GroupFollower"));
        } else {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDegradeReceive);
        }
    }

    /**
     * Unknown group ids leave the list untouched; otherwise data.followerNum is overwritten with
     * the raw string and the cell redrawn.
     */
    private void updateTopicCell(String groupId, String followerCount) {
        BaseCell cell = mLayoutContainer.findCell(groupId);
        if (cell == null){
            return;
        }
        JsonPathUtils.setValueByPath(cell.l, "data.followerNum", followerCount);
        mLayoutContainer.refreshCell(cell);
    }

    public void setVisible(boolean visible) {
        if (mLayoutContainer != null) {
            mLayoutContainer.setVisibleState(visible);
        }
    }

    /**
     * With false, the tab value "12" becomes "11". The value is written only when
     * onTabChangeListener is set. A non-numeric value or a null curTabItem throws, is caught, and
     * leaves the value unchanged.
     */
    private void updateJoinedTopicsNum(boolean pubOrDelete) {

        try {
            String num = "";
            if (!pubOrDelete) {
                num = String.valueOf(Integer.parseInt(curTabItem.value) - 1);
            }
            if (onTabChangeListener != null) {
                curTabItem.value = num;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the local receiver before the fragment is torn down, so broadcasts no longer
        // reach a destroyed container.
        registeDegradeReceiver(false);
        super.onDestroy();
    }

    public void stopScroll() {
        if(mRecyclerView != null) {
            mRecyclerView.stopScroll();
        }
    }
}
