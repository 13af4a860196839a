/*
 * Shows a group page made of a header, built from the presenter's result, above three swipeable
 * feed tabs (hot, latest, featured), plus a publish button. onCreateView builds the tabs, the
 * publish button and the header view models, then registers broadcast and state-hub listeners.
 * onLazyInitView asks the presenter for the header, and renderHead picks the starting tab, sets
 * admin mode and binds the header models. mParam holds the arguments, is saved across recreation,
 * and supplies the group id, the action flags and the base of every request. Later broadcasts and
 * state updates reload the header or refresh feeds, mostly after a one-second delay on
 * mMainHandler, which onDestroy clears when it releases the feeds.
 */
package com.taobao.homeai.topic.ui.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.ExposureTracker;
import com.taobao.android.cmykit.common.FeedOptBroadcast;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.liquid_ext.datasync.StateSyncManager;
import com.taobao.homeai.topic.ui.group.guideanim.BreathGuideView;
import com.taobao.homeai.topic.ui.group.plugin.GroupInteractivePlugin;
import com.taobao.homeai.topic.ui.group.viewmodel.AbstractGroupViewModel;
import com.taobao.homeai.topic.ui.group.viewmodel.GroupAnnounceViewModel;
import com.taobao.homeai.topic.ui.group.viewmodel.GroupHeadViewModel;
import com.taobao.homeai.topic.ui.topic.TopicBroadCast;
import com.taobao.homeai.topic.ui.view.TopicPagerAdapter;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.tao.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.media.ConfigHub;
import app.media.GroupUtils;
import app.media.StateHub;
import app.media.StateUpdateListener;
import app.media.UrlBuilder;

/**
 * 话题详情
 */
public class GroupFragment extends BaseFragment<GroupHeaderPresenter, GroupHeaderPresenter.GroupHeaderView> implements GroupHeaderPresenter.GroupHeaderView {

    /**
     * Public keys and action names; the ACTION_* values are registered in registerReceiver and
     * handled by actionReceiver, and PARAM_ACTION_REC_FEEDIDS is the key stripped from the
     * featured tab's request parameters.
     */
    public static final String PARAM_ACTION_REC_FEED_OPERATION = "feedOperation";
    public static final String PARAM_ACTION_REC_FEEDIDS = "feedIds";
    public static final String PARAM_LOCAL_POST_ID = "localPostId";
    public static final String ACTION_REFRESH_ALL = "action_refresh_all";
    public static final String ACTION_REFRSH_TOPIC_HEADINFO = "action_refresh_topic_headinfo";
    public static final String ACTION_REFRSH_REC_FEED = "action_refresh_rec_feed";
    public static final String TYPE_FEEDS_TOTAL = "topic_total";
    public static final String TYPE_FEEDS_RECOMMENT = "topic_recomment";

    /**
     * Tracking page name and spm segment sent with page and click events; PARAM_TAB is the
     * argument key that renderHead reads once to force a starting tab.
     */
    public static final String UT_PAGE_NAME = "Page_iHomeAPP_Group";
    public static final String UT_SPM_B = "12403255";
    public static final String PARAM_TAB = "tab";

    /**
     * Read from mParam by applyParam and passed to every feed, header view model, header request
     * and tracking map.
     */
    private String mGroupId;

    /**
     * Set only by renderHead; until it holds a non-empty value, jumpToPublish tracks the click but
     * does not navigate.
     */
    private String mGroupName;

    /**
     * Tab positions must match the order in which initTabLayout adds views and titles (hot,
     * latest, featured); reordering the tabs means changing these.
     */
    private static final int HOT_TAB_INDEX = 0;
    private static final int TOTAL_TAB_INDEX = 1;
    private static final int REC_TAB_INDEX = 2;

    /**
     * Bundle key under which onSaveInstanceState stores mParam and onCreateView restores it.
     */
    private static final String KEY_SAVED_STATE = "savedState";

    public static final String ACTION_REFRSH_ALL_FEED = "action_refresh_all_feed";

    /**
     * Feed containers for the featured and latest tabs, created in initTabLayout; the receiver and
     * listeners use them without null checks, so onCreateView creates them before registerReceiver
     * runs.
     */
    private GroupFeeds mRecommendFeeds;
    private GroupFeeds mTotalFeeds;

    private GroupFeeds mHotFeeds;

    /**
     * Fragment arguments as strings and the base of every feed and header request; the receiver
     * and vote listener copy it before adding activity keys, so those keys stay out of later
     * requests.
     */
    private HashMap<String, String> mParam = new HashMap<>();
    /**
     * Pages handed to TopicPagerAdapter in tab order; mHeadViewModels holds the header models that
     * renderHead binds and that receive the tracking page title.
     */
    private List<View> mTabViews = new ArrayList<>();
    private List<AbstractGroupViewModel> mHeadViewModels = new ArrayList<>();
    private View mRootView;

    /**
     * Namespaces passed as the third GroupFeeds argument for each tab.
     */
    private static final String TYPE_TOPIC_TOTAL_NAMESPACE = "groupAll";
    private static final String TYPE_TOPIC_REC_NAMESPACE = "groupRecmend";
    private static final String TYPE_TOPIC_HOT_NAMESPACE = "groupAll";

    private ViewPager mViewPager;
    private ExTabLayout mTabLayout;
    private View mPublishBtn;

    /**
     * Runs the delayed reloads; onDestroy removes all its callbacks so no pending reload runs
     * after teardown.
     */
    private Handler mMainHandler = new Handler();

    /**
     * showAnnounce and recommendGroup come from applyParam, isAdmin from renderHead; each feed's
     * isAdminMode reads isAdmin at call time, so a later header result changes admin mode without
     * recreating the feeds.
     */
    private boolean showAnnounce = false;
    private boolean recommendGroup = false;
    private boolean isAdmin = false;

    /**
     * Delay in milliseconds before the broadcast-triggered header reloads and feed refreshes run.
     */
    private static final int TAB_MANU_REFRESH_DELAY = 1000;

    /**
     * Dispatches local broadcasts by action: header reloads and most feed refreshes are deferred
     * by TAB_MANU_REFRESH_DELAY, while publish and FeedOpt events adjust the article count at once
     * and push the header JSON into the state sync engine.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (TextUtils.equals(ACTION_REFRSH_TOPIC_HEADINFO, intent.getAction())) {
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().loadGroupHeader(mParam, mGroupId);
                    }
                }, TAB_MANU_REFRESH_DELAY);
            } else if (TextUtils.equals("GroupTopicEvent", intent.getAction())) {
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For an ADD event the new topic id goes out as activityIds with its
                        // activity type; for any other type this is a plain reload with the
                        // original arguments.
                        HashMap<String, String> postParam = new HashMap<String, String>();
                        postParam.putAll(mParam);
                        if (TopicBroadCast.TypeEnum.ADD.type.equalsIgnoreCase(intent.getStringExtra("type"))) {
                            postParam.put("activityIds", intent.getStringExtra("groupTopicId"));
                            postParam.put("activityType", "20004");
                        }
                        getPresenter().loadGroupHeader(postParam, mGroupId);
                    }
                }, TAB_MANU_REFRESH_DELAY);
            } else if (TextUtils.equals(ACTION_REFRSH_ALL_FEED, intent.getAction())) {
                // Refreshes the latest feed only while another tab is showing; if latest is
                // already selected nothing is done here.
                if (mTabLayout != null && mTabLayout.getSelectedTabPosition() != TOTAL_TAB_INDEX) {
                    mTotalFeeds.getDataManager().refresh(false, true);
                }
            } else if (TextUtils.equals(ACTION_REFRSH_REC_FEED, intent.getAction())) {
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each extra is read as a string into the refresh parameters, so an extra
                        // of another type becomes null; an exception while reading is printed and
                        // the refresh still runs with what was collected.
                        HashMap<String, String> params = new HashMap<>();
                        try {
                            Bundle b = intent.getExtras();
                            if (b != null) {
                                Set<String> set = b.keySet();
                                for (String key : set) {
                                    params.put(key, b.getString(key));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mRecommendFeeds.getDataManager().refresh(params, false, true);
                    }
                }, TAB_MANU_REFRESH_DELAY);
            } else if (TextUtils.equals(ACTION_REFRESH_ALL, intent.getAction())) {
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refreshes all three tabs after the delay, regardless of which one is
                        // selected.
                        mTotalFeeds.getDataManager().refresh(false, true);
                        mRecommendFeeds.getDataManager().refresh(false, true);
                        mHotFeeds.getDataManager().refresh(false, true);
                    }
                }, TAB_MANU_REFRESH_DELAY);
            } else if (TextUtils.equals("action_new_publish", intent.getAction())) {
                // A new post switches to the latest tab first, even when the broadcast carries no
                // postId.
                if (mTabLayout.getSelectedTabPosition() != TOTAL_TAB_INDEX) {
                    ExTabLayout.Tab tab = mTabLayout.getTabAt(TOTAL_TAB_INDEX);
                    tab.select();
                }
                String postId = intent.getStringExtra("postId");

                if (TextUtils.isEmpty(postId)) {
                    return;
                }

                // A postId equal to the last one handled is ignored, so a repeated broadcast
                // raises the count only once; lastPostId is reset in onDestroy.
                if (!TextUtils.isEmpty(lastPostId) && TextUtils.equals(postId, lastPostId)) {
                    return;
                } else {
                    lastPostId = postId;
                }

                // The header model's shown count and its JSON for state sync are updated
                // separately.
                if (mTopicHeadViewModel != null) {
                    mTopicHeadViewModel.addToArticleCount(1);
                }

                try {
                    // 状态同步
                    JSONObject bindData = mTopicHeadViewModel.getJsonData();
                    // Example: totalArticlNum "12" is written back as 13; a missing or non-numeric
                    // value throws, is caught and printed, and only the sync write is skipped.
                    int count = Integer.parseInt(bindData.getString("totalArticlNum")) + 1;
                    bindData.put("totalArticlNum", count);
                    StateSyncManager.getInstance(mSectionViewModel.getEngine()).writeData(bindData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("FeedOpt", intent.getAction())) {
                // 更新话题中发文数
                try {
                    // Only REMOVE changes the count: "12" becomes 11 and the header model is told
                    // -1; for any other type the unchanged count is written back to sync.
                    String opt = intent.getStringExtra("type");
                    JSONObject bindData = mTopicHeadViewModel.getJsonData();
                    int count = Integer.parseInt(bindData.getString("totalArticlNum"));
                    if (TextUtils.equals(opt, FeedOptBroadcast.TypeEnum.REMOVE.type)) {
                        count--;
                        mTopicHeadViewModel.addToArticleCount(-1);
                    }
                    bindData.put("totalArticlNum", count);
                    StateSyncManager.getInstance(mSectionViewModel.getEngine()).writeData(bindData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Header view models from initViewModel; the announce model's engine is the one every
     * StateSyncManager call in this class is keyed on.
     */
    private GroupAnnounceViewModel mSectionViewModel;
    private GroupHeadViewModel mTopicHeadViewModel;
    /**
     * Created for every page but added to the feeds only when recommendGroup is set; renderHead
     * may set its threshold.
     */
    private GroupInteractivePlugin groupInteractivePlugin;
    /**
     * Reacts only to "create" updates from the GroupVote and GroupTopic channels; one second later
     * it reloads the header with the new item's id as activityIds, taking voteId from the value's
     * JSON and falling back to topicId.
     */
    private StateUpdateListener mGroupVoteListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(final String actionType, final Object value) {
            if (TextUtils.isEmpty(actionType) || !"create".equalsIgnoreCase(actionType)) {
                return;
            }

            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<>();
                    params.putAll(mParam);
                    // value.toString() must be JSON object text; a parse failure throws inside the
                    // posted Runnable, where nothing catches it.
                    String voteId = JSONObject.parseObject(value.toString()).getString("voteId");
                    if (TextUtils.isEmpty(voteId)) {
                        voteId = JSONObject.parseObject(value.toString()).getString("topicId");
                    }
                    params.put("activityIds", voteId);
                    params.put("activityType", "1001");
                    getPresenter().loadGroupHeader(params, mGroupId);
                }
            }, 1000);
        }
    };

    /**
     * Handles the GroupWelcom channel: selectPost folds the header and shows the breathing guide,
     * publishPost clicks the publish button as a tap would, which goes through jumpToPublish.
     */
    private StateUpdateListener mWelcomeStateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(final String actionType, final Object value) {
            if (TextUtils.isEmpty(actionType)) {
                return;
            }
            if ("selectPost".equalsIgnoreCase(actionType)) {
                foldHeader();
            } else if ("publishPost".equalsIgnoreCase(actionType)) {
                mPublishBtn.callOnClick();
            }
        }
    };

    /**
     * Every argument is read as a string, and values of other types become null.
     */
    private void setParams(Bundle args) {
        // Keys already in mParam are overwritten by the new arguments before the derived fields
        // are recomputed.
        for (String key : args.keySet()) {
            mParam.put(key, args.getString(key));
        }

        applyParam();
    }

    /**
     * The action flags are derived only from mParam, so a single "action" value can set at most
     * one of them.
     */
    private void applyParam() {
        // Example: action "RecommendGroup" matches ignoring case, setting recommendGroup true and
        // showAnnounce false; with no action both are false.
        mGroupId = mParam.get("groupId");
        showAnnounce = "showAnnounce".equalsIgnoreCase(mParam.get("action"));
        recommendGroup = "recommendGroup".equalsIgnoreCase(mParam.get("action"));
    }

    /**
     * Arguments go straight into mParam rather than through setArguments; onSaveInstanceState and
     * onCreateView carry them across recreation.
     */
    public static GroupFragment newInstance(Bundle args) {
        GroupFragment fragment = new GroupFragment();
        fragment.setParams(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mParam is restored from the saved state, and mGroupId and the action flags are derived
        // from it again here.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SAVED_STATE)) {
            mParam = (HashMap<String, String>) savedInstanceState.getSerializable(KEY_SAVED_STATE);
            applyParam();
        }

        // Order matters: initTabLayout creates the tab layout and feeds used by the receiver and
        // renderHead, and initViewModel creates mSectionViewModel before any broadcast can ask it
        // for its engine.
        mRootView = inflater.inflate(R.layout.fragment_group_content, container, false);
        initTabLayout();
        initPublishBtn();
        initViewModel();

        registerReceiver();

        return mRootView;
    }

    private void initViewModel() {
        // Title and subtitle come from the arguments first; the model is bound with the header
        // data later in renderHead.
        mTopicHeadViewModel = new GroupHeadViewModel(getContext(), mRootView, mGroupId, this);
        mTopicHeadViewModel.setTitle(mParam.get("title"), mParam.get("subTitle"));
        mHeadViewModels.add(mTopicHeadViewModel);

        mSectionViewModel = new GroupAnnounceViewModel(mRootView, showAnnounce, mGroupId, this);
        mHeadViewModels.add(mSectionViewModel);

        // Each group info update from the head model is written into the announce model's sync
        // engine, which links the two headers.
        mTopicHeadViewModel.setListener(new GroupHeadViewModel.GroupInfoListener() {
            @Override
            public void onGroupInfoUpdated(JSONObject bindData) {
                StateSyncManager.getInstance(mSectionViewModel.getEngine()).writeData(bindData);
            }
        });

        for (AbstractGroupViewModel model : mHeadViewModels) {
            model.setPageTitle(UT_PAGE_NAME);
        }
    }

    private void initPublishBtn() {
        mPublishBtn = mRootView.findViewById(R.id.add_new_feed_btn);
        mPublishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPublish();
            }
        });
        // Hidden until renderHead receives a header result.
        mPublishBtn.setVisibility(View.GONE);
    }

    private void initTabLayout() {
        mTabLayout = (ExTabLayout) mRootView.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.contentViewPager);
        // setupWithViewPager creates the tabs from the adapter's titles, so initViewPager can
        // style them only after setAdapter below.
        mTabLayout.setupWithViewPager(mViewPager);

        List<String> titles = new ArrayList<>();
        // 初始化热门
        mHotFeeds = new GroupFeeds(getContext(), UT_PAGE_NAME, TYPE_TOPIC_HOT_NAMESPACE, "topic_hot", mGroupId, getParam(mParam, "group_feeds_hot")) {
            @Override
            public boolean isAdminMode() {
                return isAdmin;
            }
        };
        mHotFeeds.getLayoutContainer().addPlugin(new ExposureTracker());
        mHotFeeds.loadData();

        // Latest and featured each get their own copy of mParam without "feedIds" (the same key as
        // PARAM_ACTION_REC_FEEDIDS); only latest also calls requestFeeds after loadData.
        HashMap<String, String> totalParam = new HashMap<>();
        totalParam.putAll(mParam);
        totalParam.remove("feedIds");
        // 初始化全部
        mTotalFeeds = new GroupFeeds(getContext(), UT_PAGE_NAME, TYPE_TOPIC_TOTAL_NAMESPACE, TYPE_FEEDS_TOTAL, mGroupId, getParam(totalParam, "group_feeds_all")) {
            @Override
            public boolean isAdminMode() {
                return isAdmin;
            }
        };
        mTotalFeeds.loadData();
        mTotalFeeds.requestFeeds();

        // 初始化推荐
        HashMap<String, String> recParam = new HashMap<>();
        recParam.putAll(mParam);
        recParam.remove(PARAM_ACTION_REC_FEEDIDS);
        mRecommendFeeds = new GroupFeeds(getContext(), UT_PAGE_NAME, TYPE_TOPIC_REC_NAMESPACE, TYPE_FEEDS_RECOMMENT, mGroupId, getParam(recParam, "group_feeds_rec")) {
            @Override
            public boolean isAdminMode() {
                return isAdmin;
            }
        };
        mRecommendFeeds.loadData();
        groupInteractivePlugin = new GroupInteractivePlugin(mGroupId);
        // The same plugin instance is shared by all three feeds.
        if (recommendGroup) {
            mHotFeeds.getLayoutContainer().addPlugin(groupInteractivePlugin);
            mTotalFeeds.getLayoutContainer().addPlugin(groupInteractivePlugin);
            mRecommendFeeds.getLayoutContainer().addPlugin(groupInteractivePlugin);
        }
        mTabViews.add(mHotFeeds.getRootView());
        // Only latest starts with refresh enabled; the tab listener and renderHead later reassign
        // these flags to follow the selected tab.
        mHotFeeds.setRefreshEnabled(false);
        // Titles are added in the same order as the views, so title i labels page i.
        titles.add(ResourceConfig.getStringRes(R.string.topic_tab_hot));

        // 初始化全部
        mTotalFeeds.setRefreshEnabled(true);
        mTabViews.add(mTotalFeeds.getRootView());
        titles.add("最新");

        //初始化推荐
        mTabViews.add(mRecommendFeeds.getRootView());
        mRecommendFeeds.setRefreshEnabled(false);
        titles.add("精华");

        mViewPager.setAdapter(new TopicPagerAdapter(mTabViews, titles));

        initViewPager();
    }

    /**
     * Returns a copy so feeds don't share the caller's map; for example {groupId=7} with type
     * group_feeds_all becomes {groupId=7, group_feeds_type=group_feeds_all}.
     */
    private HashMap<String, String> getParam(HashMap<String, String> param, String type) {
        HashMap<String, String> ret = new HashMap<>();
        ret.putAll(param);
        ret.put("group_feeds_type", type);

        return ret;
    }

    private void initViewPager() {
        // Replaces each tab's label with a plain 13dp TextView on white, dark and bold for the
        // selected tab and normal colour and weight for the others.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            ExTabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            TextView item = new TextView(mTabLayout.getContext());
            tab.setCustomView(item);
            item.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            item.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            item.setText(tab.getText());
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            item.setTextColor(ResourceConfig.getIntRes(R.color.topic_text_normal));
            item.setBackgroundColor(Color.WHITE);

            if (i == mTabLayout.getSelectedTabPosition()) {
                item.setTextColor(ResourceConfig.getIntRes(R.color.topic_text_dark_black));
                item.setTypeface(null, Typeface.BOLD);
            } else {
                item.setTypeface(null, Typeface.NORMAL);
            }
        }

        // Keeps label style, pager page and refresh flags in step with the selection; the
        // tab-switch event reports "click" when the tab view is pressed and "slide" otherwise, and
        // tracking failures are swallowed.
        mTabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(ExTabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                TextView item = (TextView) tab.getCustomView();
                if (item != null) {
                    item.setTextColor(ResourceConfig.getIntRes(R.color.topic_text_dark_black));
                    item.setTypeface(null, Typeface.BOLD);
                }
                mViewPager.setCurrentItem(tab.getPosition());
                // Example: selecting position 2 enables refresh on featured and disables it on
                // latest and hot, so one feed at a time can refresh.
                mRecommendFeeds.setRefreshEnabled(tab.getPosition() == REC_TAB_INDEX);
                mTotalFeeds.setRefreshEnabled(tab.getPosition() == TOTAL_TAB_INDEX);
                mHotFeeds.setRefreshEnabled(tab.getPosition() == HOT_TAB_INDEX);
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("tabName", tab.getText().toString());
                    map.put("groupId", mGroupId);
                    if (((View) tab.view).isPressed()) {
                        map.put("mode", "click");
                    } else {
                        map.put("mode", "slide");
                    }
                    TrackingUtils.trackClickEvent(UT_PAGE_NAME, "tabSwitch", map);
                } catch (Throwable e) {

                }
            }

            @Override
            public void onTabUnselected(ExTabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                TextView item = (TextView) tab.getCustomView();
                if (item != null) {
                    item.setTextColor(ResourceConfig.getIntRes(R.color.topic_text_normal));
                    item.setTypeface(null, Typeface.NORMAL);
                }
            }

            @Override
            public void onTabReselected(ExTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Local broadcasts reach only this process and are unregistered in onDestroy; the vote and
     * topic "create" channels share mGroupVoteListener and both welcome actions share
     * mWelcomeStateListener.
     */
    private void registerReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ACTION_REFRSH_TOPIC_HEADINFO);
        mIntentFilter.addAction(ACTION_REFRSH_ALL_FEED);
        mIntentFilter.addAction(ACTION_REFRESH_ALL);
        mIntentFilter.addAction(ACTION_REFRSH_REC_FEED);
        mIntentFilter.addAction("action_new_publish");
        mIntentFilter.addAction("GroupTopicEvent");
        mIntentFilter.addAction("FeedOpt");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, mIntentFilter);
        StateHub.getInstance().registerListener("GroupVote", "create", mGroupVoteListener);
        StateHub.getInstance().registerListener("GroupTopic", "create", mGroupVoteListener);
        StateHub.getInstance().registerListener("GroupWelcom", "selectPost", mWelcomeStateListener);
        StateHub.getInstance().registerListener("GroupWelcom", "publishPost", mWelcomeStateListener);

    }

    /**
     * The first header load happens at lazy initialisation, not in onCreateView; its result
     * arrives in renderHead.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getPresenter().loadGroupHeader(mParam, mGroupId);
    }

    /**
     * On becoming visible: tracks page entry with the group id, rereads sync data into the
     * announce engine, and re-enables refresh on the selected tab, which onSupportInvisible had
     * turned off.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        HashMap<String, String> properties = new HashMap<>();
        properties.put("group_id", mGroupId);
        TrackingUtils.trackPageEvent(getActivity(), UT_PAGE_NAME, true, UT_SPM_B, properties);
        StateSyncManager.getInstance(mSectionViewModel.getEngine()).readData(mSectionViewModel.getEngine());

        int current = mTabLayout.getSelectedTabPosition();
        if (current == REC_TAB_INDEX) {
            mRecommendFeeds.setRefreshEnabled(true);
        } else if (current == TOTAL_TAB_INDEX) {
            mTotalFeeds.setRefreshEnabled(true);
        } else if (current == HOT_TAB_INDEX) {
            mHotFeeds.setRefreshEnabled(true);
        }
    }

    /**
     * Tracks page exit and turns off refresh on all three feeds until the page is visible again.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        HashMap<String, String> properties = new HashMap<>();
        properties.put("group_id", mGroupId);
        TrackingUtils.trackPageEvent(getActivity(), UT_PAGE_NAME, false, UT_SPM_B, properties);
        mTotalFeeds.setRefreshEnabled(false);
        mRecommendFeeds.setRefreshEnabled(false);
        mHotFeeds.setRefreshEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Releases each feed before detaching it, destroys the announce model and unregisters the head
     * model's receiver; each step is null-checked in case onCreateView never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (groupInteractivePlugin != null) {
            groupInteractivePlugin.loadInteractiveData();
        }

        if (mRecommendFeeds != null) {
            mRecommendFeeds.release();
        }
        if (mTotalFeeds != null) {
            mTotalFeeds.release();
        }
        if (mHotFeeds != null) {
            mHotFeeds.release();
        }
        if (mSectionViewModel != null) {
            mSectionViewModel.destroy();
        }
        if (mRecommendFeeds != null) {
            mRecommendFeeds.detach();
        }
        if (mTotalFeeds != null) {
            mTotalFeeds.detach();
        }
        if (mHotFeeds != null) {
            mHotFeeds.detach();
        }
        if (mTopicHeadViewModel != null) {
            mTopicHeadViewModel.unregisterReceiver3();
        }
        lastPostId = null;
        // Drops every pending delayed reload and refresh so none runs against released feeds.
        mMainHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
    }



    /**
     * postId of the last publish broadcast handled, used to skip repeats.
     */
    private String lastPostId;

    /**
     * Reads the "extra" object for group name and admin flag, chooses the starting tab, shows the
     * publish button, binds the header models and applies the status; any exception, including a
     * missing "extra", is printed and leaves the later steps undone.
     */
    @Override
    public void renderHead(JSONObject result) {
        try {
            JSONObject topicInfo = result.getJSONObject("extra");
            mGroupName = topicInfo.getString("groupName");
            isAdmin = topicInfo.getBooleanValue("admin");

            // The server threshold is used only while the config value is "0", the default: config
            // "0" with needRecommendGroupCount 3 sets the threshold to 3, config "5" leaves it
            // alone; non-numeric config throws and ends renderHead.
            int neeRecNum = Integer.parseInt(ConfigHub.getInstance().getConfig3("group", "needRecommendGroupCount", "0"));
            Integer need = topicInfo.getInteger("needRecommendGroupCount");
            if (need != null && neeRecNum == 0) {
                groupInteractivePlugin.setThreshold(need.intValue());
            }

            // An admin with a pending publish guide lands on featured and sees the guide modal for
            // the current environment; otherwise only the first header result picks a tab, latest
            // for admins and hot for others.
            if (isAdmin && GroupUtils.shouldShowPublishGuide(mGroupId)) {
                ExTabLayout.Tab tab = mTabLayout.getTabAt(REC_TAB_INDEX);
                tab.select();
                mRecommendFeeds.setRefreshEnabled(true);
                mHotFeeds.setRefreshEnabled(false);
                mTotalFeeds.setRefreshEnabled(false);

                if (AppConfig.isPreEnv) {
                    GroupUtils.showGuideModal(getContext(), "https://market.pre.example/app/mtb/ihome-app/pages/group-guide-modal?type=publish");
                } else {
                    GroupUtils.showGuideModal(getContext(), "https://market.example/app/mtb/ihome-app/pages/group-guide-modal?type=publish");
                }
                // The guide flag is cleared 5000 ms later, on its own handler so that onDestroy
                // does not cancel it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GroupUtils.clearGuideFlag(mGroupId);
                    }
                }, 1000 * 5);
            } else if (isProcessFirstEnter()) {
                if (isAdmin) {
                    ExTabLayout.Tab tab = mTabLayout.getTabAt(TOTAL_TAB_INDEX);
                    tab.select();
                    mTotalFeeds.setRefreshEnabled(true);
                    mHotFeeds.setRefreshEnabled(false);
                    mRecommendFeeds.setRefreshEnabled(false);
                } else {
                    ExTabLayout.Tab tab = mTabLayout.getTabAt(HOT_TAB_INDEX);
                    tab.select();
                    mHotFeeds.setRefreshEnabled(true);
                    mTotalFeeds.setRefreshEnabled(false);
                    mRecommendFeeds.setRefreshEnabled(false);
                }
            }

            // 自定义 tab 参数
            if (mParam.containsKey(PARAM_TAB)) {
                // A "tab" argument overrides the choice above once; removing it stops later header
                // reloads from reselecting, and an unknown value selects nothing but is still
                // removed.
                String tab = mParam.get(PARAM_TAB);
                if ("hot".equals(tab)) {
                    ExTabLayout.Tab tabHot = mTabLayout.getTabAt(HOT_TAB_INDEX);
                    tabHot.select();

                    mRecommendFeeds.setRefreshEnabled(false);
                    mHotFeeds.setRefreshEnabled(true);
                    mTotalFeeds.setRefreshEnabled(false);
                } else if ("all".equals(tab)) {
                    ExTabLayout.Tab tabTotal = mTabLayout.getTabAt(TOTAL_TAB_INDEX);
                    tabTotal.select();

                    mRecommendFeeds.setRefreshEnabled(false);
                    mHotFeeds.setRefreshEnabled(false);
                    mTotalFeeds.setRefreshEnabled(true);
                } else if ("recommend".equals(tab)) {
                    ExTabLayout.Tab tabRecommend = mTabLayout.getTabAt(REC_TAB_INDEX);
                    tabRecommend.select();

                    mRecommendFeeds.setRefreshEnabled(true);
                    mHotFeeds.setRefreshEnabled(false);
                    mTotalFeeds.setRefreshEnabled(false);
                }
                mParam.remove(PARAM_TAB);
            }

            // Kept for jumpToPublish, which sends it and whether it is above zero.
            runningTopicNum = topicInfo.getIntValue("runningTopicNum");
            mPublishBtn.setVisibility(View.VISIBLE);

            // The announce model binds the whole result; every other header model binds only
            // "extra".
            for (AbstractGroupViewModel model : mHeadViewModels) {
                if (model instanceof GroupAnnounceViewModel) {
                    model.bindData(result);
                } else {
                    model.bindData(topicInfo);
                }
            }

            // 状态为 "50" 时显示错误头部并隐藏工具栏操作
            String status = topicInfo.getString("groupStatus");
            // Clearing the scroll flags keeps the app bar's first child from scrolling away while
            // the error header shows.
            if ("50".equalsIgnoreCase(status)) {
                mRootView.findViewById(R.id.header_error_view).setVisibility(View.VISIBLE);
                ((AppBarLayout.LayoutParams)((AppBarLayout)mRootView.findViewById(R.id.appbar_layout)).getChildAt(0).getLayoutParams()).setScrollFlags(0);
                mRootView.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
                mRootView.findViewById(R.id.toolbar_action_icon).setVisibility(View.GONE);
                mRootView.findViewById(R.id.toolbar_edit_btn).setVisibility(View.GONE);
            } else {
                mRootView.findViewById(R.id.header_error_view).setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initConfig(JSONArray allTopics) {
        // Passes the config array to the sync manager of the announce engine.
        StateSyncManager.getInstance(mSectionViewModel.getEngine()).updateConfig(allTopics);
    }

    /**
     * Error view callbacks from the presenter have no effect on this page.
     */
    @Override
    public void showErrorView() {

    }

    @Override
    public void hideErrorView() {

    }

    @Override
    public GroupHeaderPresenter createPresenter() {
        return new GroupHeaderPresenter();
    }

    @Override
    public GroupHeaderPresenter.GroupHeaderView getUi() {
        return this;
    }

    /**
     * Returns up to index recent posts, falling back to latest when featured has fewer than index;
     * for index 3 with one featured post, latest's result is returned even if shorter, and an
     * empty array if neither feed exists.
     */
    public JSONArray getTopImages(int index) {
        JSONArray ret = new JSONArray();
        if (mRecommendFeeds != null) {
            ret = mRecommendFeeds.buildRecentPostsArray(index);
        }
        if (ret.size() < index && mTotalFeeds != null) {
            ret = mTotalFeeds.buildRecentPostsArray(index);
        }
        return ret;
    }

    private int runningTopicNum;

    /**
     * The click is tracked before the checks; example: runningTopicNum 2 sends hasTopic "true" and
     * runningTopicNum "2" with publish type "3".
     */
    private void jumpToPublish() {
        HashMap<String, String> trackMap = new HashMap<String, String>();
        trackMap.put("topicId", mGroupId);
        TrackingUtils.trackClickEvent(UT_PAGE_NAME, "topicPublish", trackMap);
        if (StringUtil.isEmpty(mGroupId) || StringUtil.isEmpty(mGroupName)) {
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("groupId", mGroupId);
        param.put("groupName", mGroupName);
        param.put("hasTopic", Boolean.valueOf(runningTopicNum > 0).toString());
        param.put("runningTopicNum", String.valueOf(runningTopicNum));
        param.put("flpPublishType", "3");

        Nav.from(getContext()).toUri(UrlBuilder.build(getResources().getString(R.string.base_url_publish), param));
    }

    /**
     * True until the first isProcessFirstEnter call, so renderHead picks a default tab once per
     * fragment instance.
     */
    private boolean isProcessFirstEnter = true;

    /**
     * Returns the current value and clears it, so only the first call returns true.
     */
    public boolean isProcessFirstEnter() {
        boolean ret = isProcessFirstEnter;
        if (isProcessFirstEnter) {
            isProcessFirstEnter = false;
        }

        return ret;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves mParam after renderHead has removed PARAM_TAB, so a restored page does not force
        // that tab again.
        outState.putSerializable(KEY_SAVED_STATE, mParam);
    }

    /**
     * Collapses the app bar, then shows the breathing guide, passing screen width minus 31dp and
     * 137dp in pixels to its animation.
     */
    public void foldHeader() {
        ((AppBarLayout)mRootView.findViewById(R.id.appbar_layout)).setExpanded(false);

        BreathGuideView breathGuideView = (BreathGuideView)mRootView.findViewById(R.id.breath_guide);
        breathGuideView.setVisibility(View.VISIBLE);
        breathGuideView.doBreathAnim(DensityUtils.getScreenWidth() - DensityUtils.dipToPx(31f), DensityUtils.dipToPx(137f));
    }
}
