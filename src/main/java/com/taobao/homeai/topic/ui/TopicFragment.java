/*
 * Shows one topic page: a header filled from a presenter response, above a two-tab pager of feed
 * lists with the recommended feed at index 0 and the full feed at index 1. onCreateView builds the
 * tabs and feeds first, then the header holders, then registers a local broadcast receiver. The
 * header request is sent on lazy init and comes back through renderHead, which stores the group
 * name and the admin flag that both feed views read through hasOperationType. Broadcasts trigger a
 * delayed header refetch, a feed refresh, or a switch to the full-feed tab after a new post, and
 * feed load-more is paused and resumed with the fragment lifecycle.
 */
package com.taobao.homeai.topic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ConfigResources;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.liquid.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.BaseCardHolder;
import app.core.TopicHeaderHolder;
import app.core.TopicInfoHolder;

/**
 * Acts as its own presenter view: getUi returns this, so GroupHeaderPresenter delivers header
 * results to renderHead here.
 */
public class TopicFragment extends BaseFragment<GroupHeaderPresenter, GroupHeaderPresenter.HeaderView> implements GroupHeaderPresenter.HeaderView {
    /**
     * Milliseconds that the receiver waits before re-requesting the header or refreshing the
     * recommended feed.
     */
    private static final int TAB_MANU_REFRESH_DELAY = 500;

    /**
     * Namespaces passed as the third TopicFeedsView argument: "groupAll" goes to the full feed and
     * "groupRecmend" to the recommended feed.
     */
    private static final String TYPE_TOPIC_TOTAL_NAMESPACE = "groupAll";
    private static final String TYPE_TOPIC_REC_NAMESPACE = "groupRecmend";
    private static final String TYPE_TOPIC_NAMESPACE = "topic";


    /**
     * Feed type tags passed as the fourth TopicFeedsView argument to the full and recommended
     * feeds.
     */
    public static final String TYPE_FEEDS_TOTAL = "topic_total";
    public static final String TYPE_FEEDS_RECOMMENT = "topic_recomment";
    /**
     * 刷新topic页面列表缓存的action
     */
    public static final String ACTION_REFRSH_ALL_FEED = "action_refresh_all_feed";
    /**
     * Actions filtered in registerReceiver and dispatched in actionReceiver.onReceive.
     */
    public static final String ACTION_REFRSH_REC_FEED = "action_refresh_rec_feed";
    public static final String ACTION_REFRSH_TOPIC_HEADINFO = "action_refresh_topic_headinfo";
    public static final String PARAM_ACTION_REC_FEEDIDS = "feedIds";

    /**
     *发布了一条新的feed
     */
    public static final String ACTION_NEW_PUBLISH = "action_new_publish";

    public static final String PARAM_ACTION_REC_FEED_OPERATION = "feedOperation";


    /**
     * Page name used for click and page tracking, and set on every header holder in initViewModel.
     */
    public static final String UT_PAGE_NAME = "Page_iHomeAPP_Group";
    public static final String UT_SPM_B = "12403255";
    private String mGroupId;//话题id
    private String mGroupName;

    /**
     * Route parameters copied from the creation bundle; each feed gets its own copy through
     * getParam, and header requests send it as is.
     */
    private HashMap<String,String> mParam = new HashMap<>();//参数列表
    private List<View> mTabViews = new ArrayList<>();//tab内容视图
    private List<BaseCardHolder> viewModels = new ArrayList<>();//头部视图树

    private Handler handler = new Handler();

    private View mRootView;
    private ExTabLayout mTabLayout;
    private ViewPager mViewPager;
    private TopicHeaderHolder topicHeadViewModel;

    private TopicFeedsView mRecommentFeeds;
    private TopicFeedsView mTotalFeeds;
    /**
     * Stays false until renderHead runs; the hasOperationType overrides read it on each call, so
     * they see the latest header value.
     */
    private boolean isAdmin = false;//判断是否为版主身份

    /**
     * Use this factory rather than the constructor, because setParams is the only place that fills
     * mParam and mGroupId before onCreateView reads them.
     */
    public static TopicFragment newInstance(Bundle bundle ) {
        TopicFragment fragment = new TopicFragment();
        fragment.setParams(bundle);
        return  fragment;
    }


    /**
     * 保存路由中所有的参数
     */
    private void setParams(Bundle bundle){
        // Bundle.getString returns null for a non-string value, so such keys are stored with a
        // null value.
        for(String key : bundle.keySet()){
            mParam.put(key,bundle.getString(key));
        }

        // Stays null when the route has no "groupId" key.
        mGroupId = mParam.get("groupId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_topic_content,container,false);
        // The tabs and feeds are built before the header holders, and both steps need mRootView
        // from the line above.
        initTabLayout();
        initViewModel();
        registerReceiver();
        return mRootView;
    }

    private void initViewModel() {
        // Clearing keeps the list from doubling when the view is created again, since renderHead
        // binds every holder in it.
        viewModels.clear();
        // Kept as a field so the receiver can bump its content count after a new post.
        topicHeadViewModel = new TopicHeaderHolder(getContext(), mRootView, mGroupId);
        topicHeadViewModel.setTitleAndDesc(mParam.get("title"), mParam.get("subTitle"));
        viewModels.add(topicHeadViewModel);
        viewModels.add(new TopicInfoHolder(mRootView));

        for (BaseCardHolder viewModel : viewModels) {
            viewModel.setPageName(UT_PAGE_NAME);
        }

    }

    private void initTabLayout() {
        mTabViews.clear();
        mRootView.findViewById(R.id.add_new_feed_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<>();
                params.put("topicId", mGroupId);
                TrackingUtils.trackClickEvent(UT_PAGE_NAME, "topicPublish", params);
                // mGroupName is filled only by renderHead, so a tap before the header arrives
                // passes an empty name into the URL.
                String publishUrl = getString(R.string.url_publish, mGroupId, mGroupName == null ? "" : Uri.encode(mGroupName));
                Nav.from(getContext()).toUri(publishUrl);
            }
        });

        mTabLayout = (ExTabLayout) mRootView.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.contentViewPager);
        // initViewPager runs only after the adapter is set, because it walks the tabs that exist
        // at that point.
        mTabLayout.setupWithViewPager(mViewPager);

        List<String> titles = new ArrayList<>();

        //推荐
        mRecommentFeeds = new TopicFeedsView(getContext(), UT_PAGE_NAME, TYPE_TOPIC_REC_NAMESPACE, TYPE_FEEDS_RECOMMENT, mGroupId, getParam(mParam, "group_feeds_rec")){
            @Override public boolean hasOperationType() {
                return isAdmin;
            }
        };
        mTabViews.add(mRecommentFeeds.getRootView());
        mRecommentFeeds.setFeedsEnabled(true);
        titles.add(ConfigResources.getString(R.string.topic_tab_reomment));

        //全部
        mTotalFeeds = new TopicFeedsView(getContext(), UT_PAGE_NAME, TYPE_TOPIC_TOTAL_NAMESPACE, TYPE_FEEDS_TOTAL, mGroupId, getParam(mParam, "group_feeds_all")){
            @Override public boolean hasOperationType() {
                return isAdmin;
            }
        };
        // The full feed starts disabled; onTabSelected switches it on when any tab other than 0 is
        // chosen.
        mTotalFeeds.setFeedsEnabled(false);
        mTabViews.add(mTotalFeeds.getRootView());
        titles.add(ConfigResources.getString(R.string.topic_tab_total));

        // Both feeds load their first page now, even though only the recommended one is enabled.
        mRecommentFeeds.loadFirstPage();
        mTotalFeeds.loadFirstPage();

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(mTabViews,titles);
        mViewPager.setAdapter(pagerAdapter);

        initViewPager();
    }

    /**
     * Copies the route parameters and adds a per-feed "group_feeds_type", so the recommended feed
     * gets "group_feeds_rec" and mParam itself stays unchanged.
     */
    private HashMap<String, String> getParam(HashMap<String, String> param, String extraKey){
        HashMap<String,String> p = new HashMap<>();
        p.putAll(param);
        p.put("group_feeds_type",extraKey);
        return p;
    }

    private void initViewPager() {
        // Replaces each tab's label with a custom 13dp bold TextView on white, drawn in the normal
        // color, or in dark black for the tab selected at build time.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            ExTabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                TextView mTabTextView = new TextView(mTabLayout.getContext());
                tab.setCustomView(mTabTextView);
                // A fresh TextView has no layout params until it has a parent, so setCustomView on
                // the line above must come first.
                mTabTextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTabTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTabTextView.setText(tab.getText());
                mTabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mTabTextView.setTextColor(ConfigResources.getInt(R.color.topic_text_normal));
                mTabTextView.setBackgroundColor(Color.WHITE);
                if(i == mTabLayout.getSelectedTabPosition())
                    mTabTextView.setTextColor(ConfigResources.getInt(R.color.topic_text_dark_black));
                mTabTextView.setTypeface(null, Typeface.BOLD);
            }
        }

        mTabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(ExTabLayout.Tab tab) {
                if(tab == null) return;

                TextView textView = (TextView) tab.getCustomView();
                if(textView != null)
                    textView.setTextColor(ConfigResources.getInt(R.color.topic_text_dark_black));
                // Keeps the pager in step with the tapped tab.
                mViewPager.setCurrentItem(tab.getPosition());

                // Only the visible feed stays enabled: position 0 enables the recommended feed,
                // and any other position enables the full feed.
                mRecommentFeeds.setFeedsEnabled(tab.getPosition()==0);
                mTotalFeeds.setFeedsEnabled(tab.getPosition()!=0);
            }

            @Override
            public void onTabUnselected(ExTabLayout.Tab tab) {
                if(tab == null)
                    return;

                TextView textView = (TextView) tab.getCustomView();
                if(textView != null)
                    textView.setTextColor(ConfigResources.getInt(R.color.topic_text_normal));
            }

            @Override
            public void onTabReselected(ExTabLayout.Tab tab) {

            }
        });
    }

    /**
     * 注册消息接收器
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REFRSH_TOPIC_HEADINFO);
        intentFilter.addAction(ACTION_REFRSH_ALL_FEED);
        intentFilter.addAction(ACTION_REFRSH_REC_FEED);
        intentFilter.addAction(ACTION_NEW_PUBLISH);
        // Registered with the app-local broadcast manager and unregistered in onDestroy with the
        // same receiver instance.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The header is requested on lazy init, and its result arrives asynchronously in
        // renderHead.
        getPresenter().requestHeader(mParam, mGroupId);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TrackingUtils.trackPageEvent(getActivity(), UT_PAGE_NAME, true, UT_SPM_B);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(getActivity(), UT_PAGE_NAME, false, UT_SPM_B);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover lifecycle calls that happen before onCreateView has built the
        // feeds.
        if (mRecommentFeeds != null) {
            mRecommentFeeds.resumeLoadMore();
        }
        if (mTotalFeeds != null) {
            mTotalFeeds.resumeLoadMore();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRecommentFeeds != null) {
            mRecommentFeeds.pauseLoadMore();
        }
        if (mTotalFeeds != null) {
            mTotalFeeds.pauseLoadMore();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecommentFeeds != null) {
            mRecommentFeeds.register();
        }
        if (mTotalFeeds != null) {
            mTotalFeeds.register();
        }
        // Pairs with registerReceiver, called from onCreateView.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
    }

    @Override
    public GroupHeaderPresenter createPresenter() {
        return new GroupHeaderPresenter();
    }

    @Override
    public GroupHeaderPresenter.HeaderView getUi() {
        return  this;
    }

    @Override
    public void renderHead(JSONObject result) {
        // Any failure is only printed, so fields set before the failure, and holders already
        // bound, keep their new values.
        try {
            mGroupName = result.getString("groupName");
            // With fastjson, getBooleanValue gives false when "admin" is missing, so the flag then
            // turns off.
            isAdmin = result.getBooleanValue("admin");
            for (BaseCardHolder viewModel : viewModels) {
                viewModel.bindData(result);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void hideErrorView() {

    }

    /**
     * 消息接收器
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each action is matched against the intent's action; the header and recommended-feed
            // refreshes run 500 ms later on the main handler.
            if (TextUtils.equals(ACTION_REFRSH_TOPIC_HEADINFO, intent.getAction())) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().requestHeader(mParam, mGroupId);
                    }
                }, TAB_MANU_REFRESH_DELAY);

            } else if (TextUtils.equals(ACTION_REFRSH_ALL_FEED, intent.getAction())) {
                // The full-feed refresh runs immediately, with no delay.
                mTotalFeeds.getDataManager().refresh(false, true);

            } else if (TextUtils.equals(ACTION_REFRSH_REC_FEED, intent.getAction())) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The extras are read when the delayed runnable runs and copied as
                        // strings, then passed as refresh parameters; without extras the map stays
                        // empty.
                        HashMap<String, String> map = new HashMap<>();
                        try {
                            Bundle bundle = intent.getExtras();
                            if (bundle != null) {
                                for (String key : bundle.keySet()) {
                                    map.put(key, bundle.getString(key));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // mRecommentFeeds is used here without a null check, so this depends on
                        // onCreateView having built it.
                        mRecommentFeeds.getDataManager().refreshWithParams(map, false , true);
                    }
                }, TAB_MANU_REFRESH_DELAY);
            } else if (TextUtils.equals(ACTION_NEW_PUBLISH, intent.getAction())) {
                // After a new post, the full-feed tab (index 1) is selected, which through
                // onTabSelected also enables that feed, and the header count goes up by one.
                if (mTabLayout.getSelectedTabPosition() != 1) {
                    mTabLayout.getTabAt(1).select();
                }
                if (topicHeadViewModel != null) {
                    topicHeadViewModel.addContentCount(1);
                }
            }
        }
    };
}
