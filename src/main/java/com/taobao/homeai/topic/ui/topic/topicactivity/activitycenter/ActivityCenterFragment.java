/*
 * Shows a topic activity page: a header built from server cards, a collapsing toolbar, and a
 * one-tab pager holding the topic's feed list. onCreateView inflates and wires the views and
 * registers two local broadcast receivers and a state-hub listener. onLazyInitView then runs once:
 * it sets the template code and namespace, builds a FeedsContainer over the header RecyclerView,
 * and asks the presenter to bind the header with mParam. The presenter answers through the
 * HeaderView callbacks (updateTopicInfo, renderFirstPage, initTabView, the error views), which
 * fill topicInfo and the container; share and publish return early while topicInfo is null.
 * Registrations are undone in onDestroyView and onDestroy, which have different lifetimes.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.activitycenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.common.GroupFollowerBroadcast;
import com.taobao.android.cmykit.view.ErrorView;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.datasync.StateSyncManager;
import com.taobao.homeai.topic.ui.topic.TopicBroadCast;
import com.taobao.homeai.topic.ui.topic.topicactivity.service.ActivityPresenter;
import com.taobao.homeai.topic.ui.view.AdaptiveTabLayout;
import com.taobao.homeai.topic.ui.view.TabItem;
import com.taobao.homeai.topic.ui.view.TopicCollapsibleToolbar;
import com.taobao.homeai.topic.ui.view.TopicCoordinatorLayout;
import com.taobao.homeai.topic.ui.view.TopicTabCallback;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.JsonPathUtils;
import app.media.LiquidErrorCallback;
import app.media.StateHub;
import app.media.StateUpdateListener;
import app.media.UrlBuilder;

/**
 * Acts as its own HeaderView (getUi returns this), so every rendering call from
 * TopicHeaderPresenter lands on this instance, and it listens for touches on the custom
 * coordinator layout.
 */
public class ActivityCenterFragment
        extends BaseFragment<TopicHeaderPresenter, TopicHeaderPresenter.HeaderView>
        implements View.OnClickListener, TopicHeaderPresenter.HeaderView, TopicCoordinatorLayout.TouchEventListener {

    /**
     * SPMB and PAGENAME go to page-exposure tracking in onSupportVisible and onSupportInvisible;
     * PAGENAME is also the page for the share click event and for ActivityPresenter.
     */
    private static final String SPMB = "13741083";
    private static final String PAGENAME = "Page_iHomeAPP_GroupTopic";

    /**
     * Both are set by initParams and must be set before initLayoutContainer, because the container
     * builder and bindHeader both take mNameSpace.
     */
    private String mMSCode;
    private String mNameSpace;

    private static final String TAG = "ActivityCenterFragment";
    /**
     * COMPONENT_HEADER is the cell id used to find the header card in the container; OP_PATH is
     * the key in that card whose count onTabsUpdated raises.
     */
    private static final String COMPONENT_HEADER = "group_topic_header";
    private static final String OP_PATH = "joinedNum";
    private static final String KEY_SAVED_STATE = "savedState";
    private static final String SHARE_URL = "https://m.topic.example/topic?topicEntry=message&topicId=";
    /**
     * Launch arguments as strings, passed whole to bindHeader; they survive recreation only
     * through KEY_SAVED_STATE, since newInstance keeps them out of the fragment arguments.
     */
    private HashMap<String, String> mParam = new HashMap<>();

    public static ActivityCenterFragment newInstance(Bundle bundle) {
        ActivityCenterFragment fragment = new ActivityCenterFragment();
        fragment.setParams(bundle);
        return fragment;
    }

    /**
     * Copies every bundle key with getString, so a key whose value is not a String is stored with
     * a null value.
     */
    private void setParams(Bundle bundle) {
        for (String s : bundle.keySet()) {
            mParam.put(s, bundle.getString(s));
        }
    }

    private RecyclerView mRecyclerView;
    private FeedsContainer mLayoutContainer;
    private RecyclerView puRecycleView;
    private View view;

    public AppBarLayout mAppBarLayout;
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    private TopicCollapsibleToolbar mToolbar;
    private BottomSheetDialog mBottomSheetDialog;
    public AdaptiveTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The pager adapter indexes fragmentContainter and titles in parallel, so both lists must keep
     * the same size and order; today each holds one entry.
     */
    private ArrayList<ActivityFeedsFragment> fragmentContainter = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ActivityFeedsFragment topicFeedsFragment1;
    private View contentHeader;
    private ErrorView mErrorView;
    private TextView toolBarTitle;
    private TUrlImageView toolBarIcon;
    private View editView;

    private boolean editPermission = false; //是否有编辑权限
    /**
     * Makes the joined-count increment in onTabsUpdated happen at most once per fragment instance.
     */
    private boolean joinedNumChanged = false;//参与数已加过一次
    private View errBar;

    /**
     * Holds the delayed initPresenter posts; onDestroyView removes every pending callback so none
     * runs after the view is gone.
     */
    private Handler handler = new Handler();
    public TopicCoordinatorLayout rootView;

    public static final String ACTION_TOPIC_SHARE = "action.topic_share";

    /**
     * Rebinds the header 100 ms after a "publishAwardResult" update, matched without regard to
     * case, so "PublishAwardResult" also triggers it; other keys are ignored.
     */
    private StateUpdateListener mStateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String key, Object data) {
            if (!TextUtils.isEmpty(key) && "publishAwardResult".equalsIgnoreCase(key)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initPresenter();
                    }
                }, 100);
            }
        }
    };

    /**
     * Any local "TopicResultEditEvent" re-requests the header from the presenter; exceptions are
     * printed, not rethrown.
     */
    private BroadcastReceiver mDegradeReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "TopicResultEditEvent")) {
                try {
                    getPresenter().requestHeader();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private JSONObject topicInfo;
    private boolean inited;
    private ActivityPresenter activityBusiness;
    /**
     * Lets other components start sharing by broadcasting ACTION_TOPIC_SHARE locally; sendShare
     * does nothing until topicInfo has arrived.
     */
    private BroadcastReceiver mShareReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ACTION_TOPIC_SHARE)) {
                try {
                    sendShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        // Restores the launch parameters saved in onSaveInstanceState, because after recreation
        // newInstance is not called again.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SAVED_STATE)) {
            mParam = (HashMap<String, String>) savedInstanceState.getSerializable(KEY_SAVED_STATE);
        }
        view = inflater.inflate(R.layout.fragment_activity_center, container, false);
        rootView = view.findViewById(R.id.MyCoordinatorLayout);
        rootView.setMyCoordLayoutTouchListener(this);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Without an item animator, card updates redraw in place rather than animating.
        mRecyclerView.setItemAnimator(null);
        puRecycleView = view.findViewById(R.id.pur_recycleView);
        // With nested scrolling off, this list does not send its scrolls to the coordinator
        // layout's app bar.
        puRecycleView.setNestedScrollingEnabled(false);

        errBar = view.findViewById(R.id.err_bar);
        view.findViewById(R.id.toolbar_back_err_btn).setOnClickListener(this);

        contentHeader = view.findViewById(R.id.content_header);
        mToolbar = view.findViewById(R.id.toolbar);
        mAppBarLayout = view.findViewById(R.id.app_bar_layout);
        // The toolbar gets every app bar offset change, so it can follow the collapse progress.
        mAppBarLayout.addOnOffsetChangedListener(mToolbar);

        mCollapsingToolbarLayout = view.findViewById(R.id.collapsing_tool_bar);
        //忽略默认配色
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(0);
        mCollapsingToolbarLayout.setExpandedTitleColor(0);
        
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewpager);
        // Exactly one title is kept here to match the single feeds fragment; setTab replaces it by
        // index and getPageTitle reads it.
        titles.clear();
        titles.add("参与内容");
        mErrorView = view.findViewById(R.id.error_view);
        toolBarIcon = view.findViewById(R.id.toolbar_icon);
        toolBarTitle = view.findViewById(R.id.toolbar_title);
        view.findViewById(R.id.toolbar_back_btn).setOnClickListener(this);
        editView = view.findViewById(R.id.toolbar_edit_icon);
        editView.setOnClickListener(this);
        editView.setVisibility(View.GONE);
        view.findViewById(R.id.toolbar_share_icon_2).setOnClickListener(this);
        // Opens the publish page already tied to this topic; String.valueOf turns a missing
        // topicInfo key into the text "null", and the click is ignored before topicInfo arrives.
        view.findViewById(R.id.add_new_feed_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicInfo == null) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("groupId", String.valueOf(topicInfo.get("groupId")));
                params.put("groupName", String.valueOf(topicInfo.get("groupName")));
                params.put("topicId", String.valueOf(topicInfo.get("topicId")));
                params.put("topicName", String.valueOf(topicInfo.get("topicName")));
                params.put("hasTopic", String.valueOf(true));
                params.put("runningTopicNum", String.valueOf(1));
                params.put("flpPublishType", "3");
                Nav.from(getContext()).toUri(UrlBuilder.build(
                        getResources().getString(R.string.base_url_publish), params));
            }
        });
        // Receivers stay registered until onDestroy, while the state-hub listener below is removed
        // earlier, in onDestroyView.
        registeDegradeReceiver(true);
        StateHub.getInstance()
                .registerListener("GroupTopic", "publishAwardResult", mStateListener);
        return view;
    }

    /**
     * true registers both receivers and false unregisters both, so calls must come in pairs.
     */
    private synchronized void registeDegradeReceiver(boolean isRegiste) {
        if (isRegiste) {
            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(mDegradeReceive, new IntentFilter("TopicResultEditEvent"));
            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(mShareReceive, new IntentFilter(ACTION_TOPIC_SHARE));
        } else {
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(mDegradeReceive);
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(mShareReceive);
        }
    }

    /**
     * Fixed header template code and namespace; onLazyInitView calls this before building the
     * container and the presenter.
     */
    private void initParams() {
        //参与话题模版
        mMSCode = "2020041301";
        mNameSpace = "topicHead";
    }

    /**
     * The first call builds the feeds fragment from topicInfo and mParam's "feedIds" and sets up
     * the pager; later calls only reload the fragment's first page. It reads topicInfo, so
     * updateTopicInfo must have run first.
     */
    @Override
    public void initTabView() {
        boolean needUpdateTab = false;
        if (topicFeedsFragment1 == null) {
            topicFeedsFragment1 = ActivityFeedsFragment
                    .newInstance(topicInfo.getString("topicId"),
                            topicInfo.getString("groupId"),
                            mParam.get("feedIds"),
                            topicInfo.getBooleanValue("admin"));
            needUpdateTab = true;
        } else {
            topicFeedsFragment1.updateFirstPage();
        }

        if (!needUpdateTab) {
            return;
        }

        fragmentContainter.clear();
        fragmentContainter.add(topicFeedsFragment1);

        // Feedback from the feeds fragment: it renames the tab, reloads, and raises the header's
        // joined count.
        TopicTabCallback p = new TopicTabCallback() {
            @Override
            public void setTab(int index, TabItem tabItem) {
                if (tabItem != null) {
                    try {
                        String title;
                        // Title format: value "0" gives just the name, "12" gives "name(12)", and
                        // an empty value gives just the name. The same value is also written as
                        // the header cell's articleNum and pushed through state sync.
                        if (TextUtils.equals(tabItem.value, "0")) {
                            title = tabItem.name;
                        } else {
                            title = tabItem.name + (TextUtils.isEmpty(tabItem.value)
                                    ? "" : ("(" + tabItem.value + ")"));
                        }
                        // titles.set throws if index is past the list, and the catch below then
                        // skips the header update too.
                        titles.set(index, title);
                        tabLayout.getTabAt(index).setText(title);
                        BaseCell baseCell = mLayoutContainer.findCell(COMPONENT_HEADER);
                        if (baseCell != null) {
                            JsonPathUtils
                                    .putByPath(baseCell.l, "articleNum", String.valueOf(tabItem.value));
                            StateSyncManager.getInstance(mLayoutContainer)
                                    .writeData(baseCell.l);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void refresh() {
                topicFeedsFragment1.updateFirstPage();
            }

            @Override
            public void onTabsUpdated() {
                // Adds one to the header's joined count the first time tabs update, for example
                // "41" becomes "42".
                if (joinedNumChanged) {
                    return;
                }
                BaseCell baseCell = mLayoutContainer.findCell(COMPONENT_HEADER);
                if (baseCell != null) {
                    try {
                        // A missing or non-numeric value throws here; the flag then stays false,
                        // so the next tab update tries again.
                        int joinedNum = Integer.parseInt(baseCell.l.getString(OP_PATH));
                        JsonPathUtils.putByPath(baseCell.l, OP_PATH, String.valueOf(joinedNum + 1));
                        // The new count is written to the state sync, so the header card shows
                        // the incremented value.
                        StateSyncManager.getInstance(mLayoutContainer).writeData(baseCell.l);
                        // Set only after the write succeeds, so a failed attempt is not counted as
                        // done.
                        joinedNumChanged = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        topicFeedsFragment1.setOnTabFeedsChangeListener(p);
        final FragmentStatePagerAdapter pagerAdapter;
        // This branch runs only when the feeds fragment has just been created, so it refreshes an
        // adapter that already exists rather than building a second one.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        } else {
            pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return fragmentContainter.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragmentContainter.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles.get(position);
                }

                // Finds the page by identity; a fragment no longer in the list returns
                // POSITION_NONE, so the pager drops it.
                @Override
                public int getItemPosition(@NonNull Object object) {
                    for (int i = 0; i < fragmentContainter.size(); i++) {
                        if (object == fragmentContainter.get(i)) {
                            return i;
                        }
                    }
                    return POSITION_NONE;
                }
            };
            viewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the page count, so every page stays created while the
            // user switches tabs.
            viewPager.setOffscreenPageLimit(titles.size());
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * true shows the coordinator content and hides the plain list; false builds a new
     * FeedsContainer over puRecycleView, replacing mLayoutContainer, so later header-cell lookups
     * and state sync use that list.
     */
    public void hideViewPager(boolean hide) {
        if (hide) {
            rootView.setVisibility(View.VISIBLE);
            puRecycleView.setVisibility(View.GONE);
        } else {
            initLayoutContainer(puRecycleView);
            puRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (recyclerView == null || recyclerView.getChildCount() == 0) {
                        return;
                    }
                    int firstTop = recyclerView.getChildAt(0).getTop();
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            rootView.setVisibility(View.GONE);
            puRecycleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the card container over the given list. Card clicks arrive as args: args[0] is the
     * action name, args[1] the rule text for "openTopicRule", and args[2] the tracking JSON.
     */
    private void initLayoutContainer(RecyclerView recyclerView) {
        mLayoutContainer = new FeedsContainer.Builder(getActivity(), mNameSpace)
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int code, String msg, Map<String, Object> map) {
                        Log.e(TAG, msg);
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] args,
                            @Nullable BaseCell cell) {
                        if (args == null || args.length == 0) {
                            return;
                        }
                        try {
                            // The rule sheet opens only for "openTopicRule" with at least three
                            // args, but args[2] is read for every action; any index or cast
                            // exception is printed by the catch.
                            if (args.length >= 3 && TextUtils
                                    .equals((CharSequence) args[0], "openTopicRule")) {
                                String topicRule = (String) args[1];
                                showBottomSheet(topicRule);
                            }
                            JSONObject trackInfo = (JSONObject) args[2];
                            if (trackInfo != null) {
                                TrackingUtils.trackClickEvent(
                                        trackInfo.getString("pageName"),
                                        trackInfo.getString("arg1"),
                                        JSONObject.toJavaObject(
                                                trackInfo.getJSONObject("args"), Map.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setRecyclerView(recyclerView)
                .build();
        // Auto-measure lets the list size itself to its cards inside the scrolling layout.
        recyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        mLayoutContainer.setPreloadOffset(10);
    }

    /**
     * Asks the presenter to fetch the header; the state listener calls this again after an award
     * is published.
     */
    private void initPresenter() {
        getPresenter().bindHeader(mMSCode, mNameSpace, mParam);
    }

    @Override
    public TopicHeaderPresenter createPresenter() {
        return new TopicHeaderPresenter();
    }

    /**
     * Guarded by inited, so it runs once per fragment instance. The order matters: the namespace
     * must exist before the container, and the container must exist before presenter callbacks
     * render into it.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if (inited) {
            return;
        }
        inited = true;
        super.onLazyInitView(savedInstanceState);
        initParams();
        initLayoutContainer(mRecyclerView);
        initPresenter();
    }

    @Override
    public TopicHeaderPresenter.HeaderView getUi() {
        return this;
    }

    /**
     * Renders the header cards, then writes them to state sync so views sharing that state see the
     * same data.
     */
    @Override
    public void renderFirstPage(JSONArray cards) {
        mLayoutContainer.setCardsFromArray(cards);
        StateSyncManager.getInstance(mLayoutContainer).writeData(cards);
    }

    @Override
    public void refreshEnd() {
    }

    public void renderNextPage(JSONArray cards) {

    }

    /**
     * Shows the network error only when the container has no cells, so content already on screen
     * stays visible after a failed refresh; retry re-requests the header.
     */
    @Override
    public void showErrorView() {
        if (mLayoutContainer.getCells() == null || mLayoutContainer.getCells().size() == 0) {
            errBar.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.VISIBLE);
            contentHeader.setVisibility(View.GONE);
            mErrorView.removeAllViews();
            TBErrorView tbErrorView = ErrorViewFactory
                    .networkErrorView(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPresenter().requestHeader();
                        }
                    }, "");
            mErrorView.addView(tbErrorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void showEmptyView() {

    }

    /**
     * false replaces the page with a "topic deleted" empty view and removes the padding of the
     * error bar's parent; true restores the normal content through hideErrorView.
     */
    @Override
    public void showTopicNormal(boolean enable) {
        if (!enable) {
            ((ViewGroup) errBar.getParent()).setPadding(0, 0, 0, 0);
            mErrorView.setVisibility(View.VISIBLE);
            errBar.setVisibility(View.VISIBLE);
            contentHeader.setVisibility(View.GONE);
            mErrorView.removeAllViews();
            TBErrorView emptyTbErrorView = ErrorViewFactory
                    .emptyViewWithIcon(getContext(), "该话题已被删除",
                            R.drawable.ihome_topic_empty_icon);
            mErrorView.addView(emptyTbErrorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            hideErrorView();
        }
    }

    public void showLoadMoreError() {

    }

    @Override
    public void showLoadMoreEnd(boolean hasDate) {

    }

    /**
     * Exact inverse of the error state: the header is shown, and the error view and error bar are
     * hidden.
     */
    @Override
    public void hideErrorView() {
        contentHeader.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        errBar.setVisibility(View.GONE);
    }

    /**
     * Reads synced state back into the container each time the page becomes visible, so changes
     * made on other pages show here; it also records page exposure.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StateSyncManager.getInstance(mLayoutContainer).readData(mLayoutContainer);
        TrackingUtils.trackPageEvent(_mActivity, PAGENAME, true, SPMB);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, PAGENAME, false, SPMB);
    }

    /**
     * The two back buttons finish the activity, the edit icon opens the topic manage menu, and the
     * share icon shares.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back_btn || id == R.id.toolbar_back_err_btn) {
            getActivity().finish();
        } else if (id == R.id.toolbar_edit_icon) {
            // Created once and reused for later edit clicks.
            if (activityBusiness == null) {
                activityBusiness = new ActivityPresenter(getContext(), PAGENAME);
            }
            activityBusiness
                    .showDeleteMenu("topic", topicInfo.getString("groupId"),
                            topicInfo.getString("topicId"), topicInfo.getBoolean("topicEnd"),
                            topicInfo.getBoolean("hasTopicResult"), null,
                            new ActivityPresenter.ActivityCallback() {
                                @Override
                                public void onDeleted(HashMap map) {
                                    if (map == null) {
                                        return;
                                    }
                                    String topicId = (String) map.get("id");
                                    TopicBroadCast
                                            .sendGroupTopicEvent(getContext(), GroupFollowerBroadcast.TypeEnum.REMOVE,
                                                    topicId);
                                    getActivity().finish();
                                }
                            });
        } else if (id == R.id.toolbar_share_icon_2) {
            sendShare();
        }
    }

    /**
     * Builds and sends the share card from topicInfo. total adds the posts the feeds fragment
     * inserted locally to the server total: 20 from the server plus 2 inserted gives "22".
     */
    public void sendShare() {
        if (topicInfo == null) {
            return;
        }
        String groupName = topicInfo.getString("groupName");
        String topicName = topicInfo.getString("topicName");
        final int total = topicInfo.getInteger("total") + getInsertNum();
        String topicId = topicInfo.getString("topicId");
        final String joinedNum = topicInfo.getString("joinedNum");
        String groupId = topicInfo.getString("groupId");
        String logo = topicInfo.getString("logo");
        final String durationStr = topicInfo.getString("durationStr");
        final String desc = topicInfo.getString("description");

        // 分享点击埋点
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("groupId", groupId);
        TrackingUtils.trackClickEvent(PAGENAME, "topicShare", params);

        ShareContent content = new ShareContent();
        content.businessId = "ihome_topic";
        content.title = "话题来自·" + groupName;
        content.description = topicName;
        content.imageUrl = logo;
        content.url = UrlBuilder.build(SHARE_URL + topicId);

        Map<String, Object> map = new HashMap<>();
        map.put("title", topicName);
        map.put("joinedNum", joinedNum);
        map.put("durationStr", durationStr);
        map.put("total", String.valueOf(total));
        map.put("groupName", groupName);
        map.put("desc", desc);

        // Up to five feed images are used; when there are none, the topic logo is used as a single
        // 100 by 100 image.
        JSONArray topImages = getTopImages(5);
        if (topImages == null || topImages.size() == 0) {
            JSONObject imageJsonObj = new JSONObject();
            imageJsonObj.put("image", logo);
            imageJsonObj.put("width", 100);
            imageJsonObj.put("height", 100);
            topImages.add(imageJsonObj);
        }
        map.put("images", topImages);

        // For the group owner, the main administrator's display name is added as "nick" when
        // present.
        boolean isAdmin = topicInfo.getBooleanValue("admin");
        map.put("isGroupOwner", isAdmin);
        if (isAdmin) {
            JSONObject mainAdministrator = topicInfo.getJSONObject("mainAdministrator");
            if (mainAdministrator != null) {
                map.put("nick", mainAdministrator.getString("displayName"));
            }
        }
        content.wwMsgType = WWMessageType.WWMessageTypeDetail;
        content.templateParams = map;

        // Sharing needs an Activity, so with any other context nothing is shared, although the
        // click is still tracked.
        if (getContext() instanceof Activity) {
            ShareBusiness.share((Activity) getContext(), content);
        }
    }

    /**
     * Scrolls the cards to the top and resets the app bar offset to 0, expanding the header before
     * the base refresh runs; layout failures are logged.
     */
    @Override
    public void onRefresh() {
        mLayoutContainer.scrollToTop();
        try {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mAppBarLayout
                    .getLayoutParams();
            CoordinatorLayout.Behavior behavior = lp.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                if (appBarBehavior.getTopAndBottomOffset() != 0) {
                    appBarBehavior.setTopAndBottomOffset(0);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "onRefresh: ", ex);
        }
        super.onRefresh();
    }

    @Override
    public void onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        }
    }

    @Override
    public void onTouch(MotionEvent event) {

    }

    /**
     * The edit icon is visible only with permission; onCreateView starts it as hidden.
     */
    @Override
    public void updateEditPermission(boolean hasPermission) {
        this.editPermission = hasPermission;
        editView.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the topic even when it is null, but updates the toolbar and publish button only for
     * non-null data; an ended topic hides the publish button.
     */
    @Override
    public void updateTopicInfo(JSONObject topicInfo) {
        this.topicInfo = topicInfo;
        if (topicInfo != null) {
            toolBarIcon.setImageUrl(topicInfo.getString("logo"));
            toolBarTitle.setText(topicInfo.getString("topicName"));
            boolean isTopicEnd = topicInfo.getBooleanValue("topicEnd");
            view.findViewById(R.id.add_new_feed_btn)
                    .setVisibility(isTopicEnd ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Passes the presenter's sync configuration to the state sync of the current container.
     */
    @Override
    public void initConfig(JSONArray config) {
        StateSyncManager.getInstance(mLayoutContainer).updateConfig(config);
    }

    /**
     * Removing the listener and pending posts here keeps a delayed initPresenter from running
     * against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        StateHub.getInstance()
                .unregisterListener("GroupTopic", "publishAwardResult", mStateListener);
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Unregisters both receivers and releases the container; mLayoutContainer is null when
     * onLazyInitView never ran.
     */
    @Override
    public void onDestroy() {
        registeDegradeReceiver(false);
        if (mLayoutContainer != null) {
            mLayoutContainer.destroy();
        }
        super.onDestroy();
    }

    /**
     * Falls back to an empty array before the feeds fragment exists.
     */
    public JSONArray getTopImages(int num) {
        return topicFeedsFragment1 != null ? topicFeedsFragment1.getTopImages(num) : new JSONArray();
    }

    /**
     * Zero before the feeds fragment exists, so sendShare then uses the server total alone.
     */
    public int getInsertNum() {
        return topicFeedsFragment1 != null ? topicFeedsFragment1.getInsertNum() : 0;
    }

    /**
     * Pairs with the restore in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SAVED_STATE, mParam);
    }

    /**
     * The dialog is created once, but its content view is set again on each call, so the title,
     * text and close button are looked up fresh each time; the close icon dismisses it.
     */
    private void showBottomSheet(String topicRules) {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(getContext());
        }
        mBottomSheetDialog.setContentView(R.layout.layout_rule_dialog);
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        TextView title = mBottomSheetDialog.findViewById(R.id.topic_dg_title);
        TextView content = mBottomSheetDialog.findViewById(R.id.topic_dg_content);
        //设置内容区域为可上下滚动
        content.setMovementMethod(new ScrollingMovementMethod());
        mBottomSheetDialog.findViewById(R.id.iv_topic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        title.setText("话题规则");
        content.setText(topicRules);
        mBottomSheetDialog.show();
    }
}
