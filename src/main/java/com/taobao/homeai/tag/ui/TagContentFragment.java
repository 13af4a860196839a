/*
 * Shows one tag's detail page. It fills a header from TagContentHeadVO and builds two feed panels,
 * recommend and new, in a ViewPager linked to an ExTabLayout. It handles share, follow, publish
 * and back taps. onCreateView sends mParam to the presenter, then builds the header views, the tab
 * layout, the app bar listener and the panels, in that order. The presenter works with this
 * fragment through the TagContentView methods such as fillHeadArea, loadTab and the error-view
 * calls. Tab selection enables only the selected panel, and pause or invisibility disables them
 * all. mHeadVO is changed in place on follow and publish, and the header is then redrawn from it.
 */
package com.taobao.homeai.tag.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.liquidue.model.LUEContext;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.utils.AitDataParser;
import com.taobao.android.cmykit.view.ExpandLayout;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.tag.data.SubTagVO;
import com.taobao.homeai.tag.data.TagContentHeadVO;
import com.taobao.homeai.tag.service.JoinService;
import com.taobao.homeai.tag.ui.topictag.dialog.TopicTagNoticeDgFragment;
import com.taobao.homeai.tag.ui.topictag.dialog.TopicTagTipDgFragment;
import com.taobao.homeai.utils.ConfigResources;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.DensityUtils;
import app.media.ResultCallback2;
import org.greenrobot.eventbus.EventBus;
import tb.ShareHelper;

/**
 * Tag detail page. It shows a header for one tag, a "推荐" tab and a "最新" tab, each backed by a
 * TagFeedsPanel, plus follow, share and publish actions. The fragment is also its own presenter Ui,
 * so getUi returns this.
 */
public class TagContentFragment extends BaseFragment<TagContentPresenter, TagContentPresenter.TagContentView> implements View.OnClickListener, TagContentPresenter.TagContentView {
    /**
     * When this static field holds an IpChange, each method that checks it passes its name and
     * arguments to ipc$dispatch. It then returns that result instead of running its own body.
     */
    public transient static volatile IpChange $ipChange;

    private TagFeedsPanel mMainFeeds;
    /**
     * Page parameters as strings. They come from setParams or from restored state. They are sent
     * to the presenter, copied into each feed panel, and attached to page and tab tracking.
     */
    private HashMap<String, String> mParam = new HashMap<>();
    /**
     * Tag id from the latest accepted header data, used for click tracking and added to the end of
     * the share URL. It stays null until fillHeadArea runs with status 0.
     */
    private String mDefaultTagId;

    /**
     * Latest header data from the presenter, or null before any arrives. Follow success and
     * publishCreated change it in place and then redraw through fillHeadArea.
     */
    private TagContentHeadVO mHeadVO;

    // -----------UI Components-----------
    private View mRootView;
    private View mHeadBgView;
    private ViewPager mViewPager;
    /**
     * Tab titles in the same order as mFeedsList; initTab passes them to TagPagerAdapter.
     */
    public List<String> mTitles = new ArrayList();
    private AppBarLayout mAppBarLayout;
    private TextView mTitle;
    private TextView mContentCountTextView;
    private TextView mSubTitle;
    private Button followBtn;
    private Button toolbarFollowBtn;
    private View addNewPostBtn;
    private TextView mToolbarSubTitle;
    private RelativeLayout mErrorView;
    private ImageView mTopicTipIv;
    private ViewGroup mAdminContainer;
    private TextView mAdminTv;

    private View mBackView;
    private TextView mToolbarTitle;
    private View mShareView;
    private TUrlImageView mLogoImageView;

    /**
     * Feed panels indexed by tab position: 0 is recommend and 1 is new. onDestroyView empties it,
     * so the next initTab builds fresh panels.
     */
    private List<TagFeedsPanel> mFeedsList = new ArrayList<>();

    private ExTabLayout mTabLayout;

    private CollapsibleToolbarForTag mToolbar;
    /**
     * Id of the last post counted by publishCreated, so a repeated report of the same id is not
     * counted twice.
     */
    private String lastPostId;

    // -----------传参-----------
    private static final String FIELD_TITLE = "tagName";
    private static final String FIELD_SUB_TITLE = "subTitle";

    // -----------UT-----------
    private static final String UT_PAGE_NAME = "Page_iHomeAPP_Tag";
    private static final String UT_SPM_B = "tag";
    private static final String NAMESPACE_POST = "tagFeeds";
    private static final String NAMESPACE_TANGYOU = "tagTangyou";
    private static final String TYPE_FEEDS_RECOMMEND = "recommend";      //帖子tab推荐
    private static final String TYPE_FEEDS_NEW = "new";                  //帖子tab最新
    private static final String TYPE_FEEDS_TANGYOU = "tangyou";

    // -----------Const Value-----------
    public static final int IMAGEVIEWER_REQUEST_CODE = 123;
    private static final String KEY_SAVED_STATE = "savedState";
    /**
     * Tab positions that match the order in which initTab adds the panels and titles.
     */
    private int TAB_REC_INDEX = 0;
    private int TAB_NEW_INDEX = 1;
    private static final String TAG = "TagContentFragment";


    public TagContentFragment() {
    }

    /**
     * Creates the fragment and copies the bundle into mParam before any lifecycle callback runs,
     * so onCreateView sees the launch parameters.
     */
    public static TagContentFragment newInstance(Bundle params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TagContentFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/tag/ui/TagContentFragment;", new Object[]{params});
        }
        TagContentFragment fragment = new TagContentFragment();
        fragment.setParams(params);
        return fragment;
    }

    private void setParams(Bundle params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V", new Object[]{this, params});
            return;
        }
        // Every value is read with getString, so a bundle value that is not a String is stored as
        // null.
        for (String key : params.keySet()) {
            mParam.put(key, params.getString(key));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // 恢复保存的参数
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SAVED_STATE)) {
            // The restored map replaces the one from setParams. It was written by
            // onSaveInstanceState, so it already carries the refresh flag added below.
            mParam = (HashMap<String, String>) savedInstanceState.getSerializable(KEY_SAVED_STATE);
        }
        // Added on every view creation, so both the presenter request and the panel parameter
        // copies made in initTab include it.
        mParam.put("needRefreshArticleUpdateNum", String.valueOf(true));
        getPresenter().requestTagContent(mParam);
        mRootView = inflater.inflate(R.layout.fragment_tag_content, container, false);
        // The order matters. initHeaderArea sets mToolbar, which setUpAppbarLayout registers as
        // the offset listener. initTabLayout sets mViewPager and mTabLayout, which initTab(null)
        // uses.
        initHeaderArea();
        initTabLayout();
        setUpAppbarLayout();
        // Builds the panels at once without sub-tags. A later loadTab call finds mFeedsList
        // non-empty and returns early.
        initTab(null);
        initTab();
        return mRootView;
    }

    private void initTab() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initTab.()V", new Object[]{this});
            return;
        }
        // Does nothing while no tabs exist; otherwise it selects the recommend tab.
        if (mTabLayout != null && mTabLayout.getTabCount() > 0) {
            mTabLayout.getTabAt(TAB_REC_INDEX).select();
        }
    }

    private void initHeaderArea() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initHeaderArea.()V", new Object[]{this});
            return;
        }
        // Every lookup here reads mRootView, so this must run after the layout is inflated in
        // onCreateView.
        mToolbar = (CollapsibleToolbarForTag) mRootView.findViewById(R.id.toolbar);
        mTitle = (TextView) mRootView.findViewById(R.id.tag_content_title);
        followBtn = (Button) mRootView.findViewById(R.id.follow_btn);
        toolbarFollowBtn = (Button) mRootView.findViewById(R.id.toolbar_follow_btn);
        mToolbarSubTitle = (TextView)mRootView.findViewById(R.id.toolbar_des);
        addNewPostBtn = mRootView.findViewById(R.id.add_new_feed_btn);

        // The publish, follow, share and back views all go to this fragment's onClick, which
        // branches on the view id.
        addNewPostBtn.setOnClickListener(this);
        followBtn.setOnClickListener(this);
        toolbarFollowBtn.setOnClickListener(this);
        mSubTitle = (TextView) mRootView.findViewById(R.id.tag_content_subtitle);
        mSubTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mToolbarTitle = (TextView) mRootView.findViewById(R.id.toolbar_title);
        mShareView = mRootView.findViewById(R.id.toolbar_action_icon);
        mShareView.setOnClickListener(this);
        mErrorView = (RelativeLayout) mRootView.findViewById(R.id.error_view);
        mBackView = mRootView.findViewById(R.id.toolbar_back_btn);
        mBackView.setOnClickListener(this);
        mHeadBgView = mRootView.findViewById(R.id.collapsing_layout);
        mTopicTipIv = (ImageView) mRootView.findViewById(R.id.iv_topic_tag_tip);
        mAdminContainer = (ViewGroup) mRootView.findViewById(R.id.lt_admin_container);
        mAdminTv = (TextView) mRootView.findViewById(R.id.tv_topic_tag_admin);

        // Titles from the launch parameters show at once. fillHeadArea later overwrites them with
        // the server's displayName.
        String title = mParam.get(FIELD_TITLE);
        String subTitle = mParam.get(FIELD_SUB_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
            mToolbarTitle.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            mSubTitle.setText(subTitle);
        }
        mContentCountTextView = (TextView) mRootView.findViewById(R.id.tv_content_count);
    }


    private void initTabLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initTabLayout.()V", new Object[]{this});
            return;
        }
        mTabLayout = (ExTabLayout) mRootView.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.contentViewPager);
        // Links tab selection and paging. initTab calls this again once the pager has its adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initTab(List<SubTagVO> subTags) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initTab.(Ljava/util/List;)V", new Object[]{this, subTags});
            return;
        }

        // tab 已创建时不再重复创建
        if (mFeedsList != null && mFeedsList.size() > 0) {
            return;
        }

        // Cleared so the titles are rebuilt in step with the new panel list.
        mTitles.clear();

        if (mFeedsList == null) {
            mFeedsList = new ArrayList<>();
        } else {
            mFeedsList.clear();
        }

        // Each panel gets its own copy of mParam. A panel changing its map then leaves the page
        // parameters and the other panel untouched.
        HashMap<String, String> recParam = new HashMap<>();
        recParam.putAll(mParam);
        TagFeedsPanel recFeed = new TagFeedsPanel(this, "tagFeeds", "recommend", recParam);

        HashMap<String, String> newParam = new HashMap<>();
        newParam.putAll(mParam);
        TagFeedsPanel newFeed = new TagFeedsPanel(this, "tagFeeds", "new", newParam);

        // Both panels start loading right away, not only the visible one.
        recFeed.loadData();
        newFeed.loadData();

        mFeedsList.add(recFeed);
        mFeedsList.add(newFeed);

        mTitles.add("推荐");
        mTitles.add("最新");

        // Only the first panel starts enabled; tab selection and lifecycle callbacks change this
        // later.
        mFeedsList.get(0).setFeedsEnabled(true);
        // Pages are taken in list order, so page i, title i and mFeedsList index i all refer to
        // the same feed.
        List<View> pages = new ArrayList<>();
        for (TagFeedsPanel feed : mFeedsList) {
            pages.add(feed.getView());
        }
        TagPagerAdapter adapter = new TagPagerAdapter(pages, mTitles);
        mViewPager.setAdapter(adapter);

        // setOnPageChangeListener holds a single listener apart from those added with
        // addOnPageChangeListener, so this one and the one added in initViewPager are both
        // notified.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onPageScrollStateChanged(int state) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, Integer.valueOf(state)});
                    return;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)});
                    return;
                }
            }

            @Override
            public void onPageSelected(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, Integer.valueOf(position)});
                    return;
                }
                String tag = "pageSelected " + position;
                // The feed panels report no total count, so the count label stays hidden.
                mContentCountTextView.setVisibility(View.GONE);

                // Sends a tracking event for the new page position; see utTabSelected.
                utTabSelected(position);
            }
        });

        // Hidden until setContentCount reports a non-zero count for the selected tab's type.
        mContentCountTextView.setVisibility(View.GONE);
        // Links the tabs to the pager again now that it has an adapter, then styles the tabs that
        // exist at that point.
        initTabLayout();
        initViewPager();

    }

    private void initViewPager() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initViewPager.()V", new Object[]{this});
            return;
        }
        // Gives each tab a plain TextView so its colour and weight can change on selection. The
        // selected tab starts dark and bold; the others start in the normal colour and weight.
        int tabLength = mTabLayout.getTabCount();
        for (int i = 0; i < tabLength; i++) {
            ExTabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            TextView customTxtView = new TextView(mTabLayout.getContext());
            tab.setCustomView(customTxtView);
            customTxtView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            customTxtView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            customTxtView.setText(tab.getText());
            customTxtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            customTxtView.setTextColor(getResources().getColor(R.color.tag_text_normal));
            customTxtView.setBackgroundColor(Color.WHITE);
            if (i == mTabLayout.getSelectedTabPosition()) {
                customTxtView.setTextColor(getResources().getColor(R.color.tag_text_dark_black));
                customTxtView.setTypeface(null, Typeface.BOLD);
            } else {
                customTxtView.setTypeface(null, Typeface.NORMAL);
            }
        }

        // On each selection this keeps tab styling, pager position, tracking and panel enabling in
        // step.
        mTabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onTabSelected(ExTabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/tablayout/ExTabLayout$d;)V", new Object[]{this, tab});
                    return;
                }
                if (tab == null) {
                    return;
                }
                TextView customTxtView = (TextView) tab.getCustomView();
                if (customTxtView != null) {
                    customTxtView.setTextColor(getResources().getColor(R.color.tag_text_dark_black));
                    customTxtView.setTypeface(null, Typeface.BOLD);
                }
                mViewPager.setCurrentItem(tab.getPosition());
                // Tracking reads mHeadVO.subTags at the tab position. mHeadVO is null until
                // fillHeadArea runs, and the list can be shorter than the tab count. Any Throwable
                // is therefore swallowed, so the panel switching below still runs.
                try {
                    Map<String, String> properties = new HashMap<>();
                    properties.put("tabname", mHeadVO.subTags.get(tab.getPosition()).tagName);
                    properties.put("subTagId", mHeadVO.subTags.get(tab.getPosition()).tagId);
                    properties.put("main_tag_id", mHeadVO.tagId);
                    properties.put("main_tag", mHeadVO.displayName);
                    // isClicked decides whether the event is tracked with mode click or slide.
                    if (mTabLayout.isClicked(tab)) {
                        properties.put("mode", "click");
                    } else {
                        properties.put("mode", "slide");
                    }
                    TrackingUtils.trackEvent(UT_PAGE_NAME, "TabSwitch", properties);
                } catch (Throwable e) {
                }

                // Enables only the panel at the selected position. For example, selecting position
                // 1 enables the new panel and disables recommend.
                int pos = tab.getPosition();
                if (mFeedsList != null && mFeedsList.size() > 0) {
                    for (int i = 0; i < mFeedsList.size(); i++) {
                        if (i == pos) {
                            mFeedsList.get(i).setFeedsEnabled(true);
                        } else {
                            mFeedsList.get(i).setFeedsEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(ExTabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/view/tablayout/ExTabLayout$d;)V", new Object[]{this, tab});
                    return;
                }
                if (tab == null) {
                    return;
                }
                // Puts the normal colour and weight back on the tab that lost selection.
                TextView customTxtView = (TextView) tab.getCustomView();
                if (customTxtView != null) {
                    customTxtView.setTextColor(getResources().getColor(R.color.tag_text_normal));
                    customTxtView.setTypeface(null, Typeface.NORMAL);
                }
            }

            @Override
            public void onTabReselected(ExTabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/view/tablayout/ExTabLayout$d;)V", new Object[]{this, tab});
                    return;
                }
            }
        });
        // This listener only passes scroll-state changes to the superclass; page-selection
        // tracking is in the listener set in initTab.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onPageSelected(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, Integer.valueOf(position)});
                    return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, Integer.valueOf(state)});
                    return;
                }
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void setUpAppbarLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpAppbarLayout.()V", new Object[]{this});
            return;
        }
        // mToolbar must already be set by initHeaderArea; it receives the app bar's collapse
        // offset.
        mAppBarLayout = (AppBarLayout) mRootView.findViewById(R.id.appbar_layout);
        mAppBarLayout.addOnOffsetChangedListener(mToolbar);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        super.onSupportVisible();
        // Reports page entry with mParam as properties; onSupportInvisible reports the matching
        // exit.
        TrackingUtils.trackPageEvent(_mActivity, UT_PAGE_NAME, true, UT_SPM_B, mParam);

        try {
            // Enables the selected panel again. If the list is empty or the position is out of its
            // range, the resulting exception is swallowed.
            if(mFeedsList!=null){
                mFeedsList.get(mTabLayout.getSelectedTabPosition()).setFeedsEnabled(true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, UT_PAGE_NAME, false, UT_SPM_B, mParam);
        try {
            if(mFeedsList!=null){
                // Disables every panel while the page is not visible.
                for (int i=0;i<mFeedsList.size();i++)
                    mFeedsList.get(i).setFeedsEnabled(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }
        super.onDestroyView();
        // The feeds are destroyed and mFeedsList is emptied, so the next view creation rebuilds them.
        if (mFeedsList != null && mFeedsList.size() > 0) {
            // Each panel is released before the list is emptied.
            for (int i = 0; i < mFeedsList.size(); i++) {
                mFeedsList.get(i).release();
            }
            mFeedsList.clear();
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        if(mTabLayout!=null) {
            mTabLayout.getSelectedTabPosition();
        }
        // Enables the selected panel. onPause disables every panel, so after a pause and resume
        // only the selected one is enabled.
        if(mFeedsList!=null&&mFeedsList.size()>0)
        mFeedsList.get(mTabLayout.getSelectedTabPosition()).setFeedsEnabled(true);
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        if(mFeedsList != null && mFeedsList.size() > 0){
            for (int i = 0; i < mFeedsList.size(); i++) {
                mFeedsList.get(i).setFeedsEnabled(false);
            }
        }
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
    }

    @Override
    public TagContentPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TagContentPresenter) ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/tag/ui/c;", new Object[]{this});
        }
        // Creates the presenter paired with this view; getUi hands it this fragment as its
        // TagContentView.
        return new TagContentPresenter();
    }

    @Override
    public void fillHeadArea(final TagContentHeadVO tagContentHeadVO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fillHeadArea.(Lcom/taobao/homeai/tag/data/TagContentHeadVO;)V", new Object[]{this, tagContentHeadVO});
            return;
        }
        // Stored before the status check, so mHeadVO is set even when the error view is shown.
        mHeadVO = tagContentHeadVO;
        // A non-zero status shows the status error view and returns early, leaving the rest of the
        // header as it was.
        if (mHeadVO.status != 0) {
            showStatusErrorView();
            return;
        }
        if (!TextUtils.isEmpty(tagContentHeadVO.displayName)) {
            mTitle.setText(tagContentHeadVO.displayName);
        }
        mTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tagContentHeadVO.count)) {
            mSubTitle.setText(tagContentHeadVO.count);
        }
        // The toolbar always gets the # form of the name; for example, displayName Kitchen gives
        // #Kitchen.
        mToolbarTitle.setText("#" + tagContentHeadVO.displayName);
        // Kept for click tracking and for the share URL built in onClick.
        mDefaultTagId = tagContentHeadVO.tagId;



        if (!tagContentHeadVO.showShareIcon) {
            mShareView.setVisibility(View.GONE);
        }
        // Both follow buttons show the same label: 已关注 when followed, 关注标签 when not.
        followBtn.setText(tagContentHeadVO.followed ? "已关注" : "关注标签");
        toolbarFollowBtn.setText(tagContentHeadVO.followed ? "已关注" : "关注标签");
        // This replaces the count text set above, so the subtitle ends up showing articleCountStr.
        mSubTitle.setText(String.valueOf(tagContentHeadVO.articleCountStr));

        mToolbarSubTitle.setText(tagContentHeadVO.articleCountStr);

        // The unfollowed state takes tag_followed_bg and the followed state takes tag_follow_bg.
        // The toolbar button below follows the same rule.
        if (!tagContentHeadVO.followed) {
            followBtn.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tag_followed_bg));
        } else {
            followBtn.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tag_follow_bg));
        }

        if (!tagContentHeadVO.followed) {
            toolbarFollowBtn.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tag_followed_bg));
        } else {
            toolbarFollowBtn.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tag_follow_bg));
        }


        // Activity tags get the topic background and a tip icon. A tap on the icon tracks tips and
        // opens TopicTagTipDgFragment. Other tags get the normal background.
        if (mHeadVO.activityTag) {
            mHeadBgView.setBackgroundResource(R.drawable.tag_topic_bg_icon);
            mTopicTipIv.setVisibility(View.VISIBLE);
            mTopicTipIv.setOnClickListener(new View.OnClickListener() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    Map<String, String> properties = new HashMap<String, String>();
                    properties.put("tagId", mDefaultTagId);
                    TrackingUtils.trackEvent(UT_PAGE_NAME, "tips", properties);
                    TopicTagTipDgFragment.getInstance().show(getFragmentManager());
                }
            });
        } else {
            mHeadBgView.setBackgroundResource(R.drawable.tag_normal_bg_icon);
        }
        // Fills the optional promoter, action-link and description rows.
        fillTagHeadUI(mHeadVO);
    }

    private void fillTagHeadUI(final TagContentHeadVO headVO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fillTagHeadUI.(Lcom/taobao/homeai/tag/data/TagContentHeadVO;)V", new Object[]{this, headVO});
            return;
        }
        // The promoter row shows only when a name is present. A tap tracks author and opens
        // tagPromoterClickUrl.
        if (!TextUtils.isEmpty(headVO.tagPromoterName)) {
            mAdminContainer.setVisibility(View.VISIBLE);
            mAdminContainer.setOnClickListener(new View.OnClickListener() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    Map<String, String> properties = new HashMap<String, String>();
                    properties.put("tagId", mDefaultTagId);
                    TrackingUtils.trackEvent(UT_PAGE_NAME, "author", properties);
                    Nav.from(getContext()).toUri(headVO.tagPromoterClickUrl);
                }
            });
            mAdminTv.setText(headVO.tagPromoterName);
        }
        // The action-link row shows only when descActionText is non-empty. A tap tracks url and
        // opens descActionUrl.
        if (!TextUtils.isEmpty(headVO.descActionText)) {
            ViewGroup actionLinkLt = (ViewGroup) mRootView.findViewById(R.id.lt_action_link);
            TextView actionLinkTv = (TextView) mRootView.findViewById(R.id.tv_tag_action_link);
            actionLinkLt.setVisibility(View.VISIBLE);
            actionLinkTv.setText(headVO.descActionText);
            actionLinkLt.setOnClickListener(new View.OnClickListener() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    Map<String, String> properties = new HashMap<String, String>();
                    properties.put("tagId", mDefaultTagId);
                    TrackingUtils.trackEvent(UT_PAGE_NAME, "url", properties);
                    Nav.from(getContext()).toUri(headVO.descActionUrl);
                }
            });
        }

        // tagDesc is a JSON object with a content string and an atUsers array. Both are parsed
        // together into AitData, and nothing is shown when content is empty or parsing yields
        // null.
        if (headVO.tagDesc != null) {
            if (!TextUtils.isEmpty(headVO.tagDesc.toJSONString())) {
                String content = headVO.tagDesc.getString("content");
                JSONArray atUsers = headVO.tagDesc.getJSONArray("atUsers");
                if (!TextUtils.isEmpty(content)) {
                    ExpandLayout expandLayout = (ExpandLayout) mRootView.findViewById(R.id.tv_topic_tag_notice);
                    AitData aitData = AitDataParser.parseAitData(content, atUsers);
                    if (aitData != null) {
                        // The text width is the window width less 28dp. For example, if 28dp comes
                        // to 84px on a 1080px-wide window, the text gets 996px.
                        expandLayout.init(getWindowWidth() - DensityUtils.dpToPx(28f));
                        // Collapsed to two lines, which matches the setExpand(false, 2) call
                        // below.
                        expandLayout.getExpandableTextView().setMaxLines(2);
                        expandLayout.getExpandableTextView().setAitLinkState(true);
                        expandLayout.setTextColor(Color.parseColor("#666666"));
                        expandLayout.setTextSize(13f);
                        expandLayout.setBold(false);
                        expandLayout.setClickable(false);
                        expandLayout.setAitBold(true);
                        expandLayout.setExpand(false, 2);
                        expandLayout.getActionView().setText("全部");
                        expandLayout.setTipColor(Color.parseColor("#333333"));
                        expandLayout.needHighLight(true);
                        expandLayout.setVisibility(View.VISIBLE);
                        expandLayout.setContent(aitData);
                        // The 全部 action shows only when the text can expand. INVISIBLE keeps its
                        // space in the layout.
                        if (expandLayout.getExpandableTextView().isExpandable()) {
                            expandLayout.getActionView().setVisibility(View.VISIBLE);
                        } else {
                            expandLayout.getActionView().setVisibility(View.INVISIBLE);
                        }
                        expandLayout.getActionView().setOnClickListener(new View.OnClickListener() {


                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                    return;
                                }
                                Map<String, String> properties = new HashMap<String, String>();
                                properties.put("tagId", mDefaultTagId);
                                TrackingUtils.trackEvent(UT_PAGE_NAME, "description", properties);
                                // Opens the full description dialog, passing the raw tagDesc JSON
                                // string.
                                TopicTagNoticeDgFragment.getInstance(headVO.tagDesc.toJSONString()).show(getFragmentManager());
                            }
                        });
                    }
                }
            }
        }
    }

    private int getWindowWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getWindowWidth.()I", new Object[]{this})).intValue();
        }
        // Width in pixels of the default display, read through the window manager service.
        return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    private void showStatusErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showStatusErrorView.()V", new Object[]{this});
            return;
        }
        // Used when the tag status is non-zero. It hides share and puts an empty-state image at
        // the bottom of the container, replacing whatever the container showed before.
        mErrorView.setVisibility(View.VISIBLE);
        mShareView.setVisibility(View.GONE);
        TUrlImageView imageView = new TUrlImageView(getContext());
        imageView.setImageResource(R.drawable.ihome_normal_empty_bottom);
        FrameLayout container = (FrameLayout) mErrorView.findViewById(R.id.errorView_container);
        container.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.gravity = Gravity.BOTTOM;
        container.addView(imageView, lp);

        // Makes the error view clickable and sends its taps to this fragment's onClick.
        mErrorView.setOnClickListener(this);
    }

    @Override
    public void loadTab(boolean showImageTab) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadTab.(Z)V", new Object[]{this, Boolean.valueOf(showImageTab)});
            return;
        }
        // Builds the panels if they don't exist yet, using the header's sub-tags when header data
        // is present.
        initTab(mHeadVO != null ? mHeadVO.subTags : null);
    }

    /** This page has no switch panel: the tag's label list is not shown. */
    @Override
    public void fillSwitchPanel(JSONArray labels) {
    }

    @Override
    public void showLabelSwitch(JSONArray labels) {
    }

    /**
     * Shows a count only when type matches the selected tab's type, ignoring case. With tab 0
     * selected and type Recommend, a count of 12 shows tag_content_tip filled with 12 and a count
     * of 0 hides the label. A report of type new is ignored.
     */
    public void setContentCount(int count, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContentCount.(ILjava/lang/String;)V", new Object[]{this, Integer.valueOf(count), type});
            return;
        }
        int pos = mTabLayout.getSelectedTabPosition();
        // Any position other than 0 is treated as the new tab.
        String typeUrl = pos == 0 ? TYPE_FEEDS_RECOMMEND : TYPE_FEEDS_NEW;
        if (typeUrl.equalsIgnoreCase(type)) {
            if (count == 0) {
                mContentCountTextView.setVisibility(View.GONE);
            } else {
                mContentCountTextView.setVisibility(View.VISIBLE);
                mContentCountTextView.setText(getString(R.string.tag_content_tip, count + ""));
            }
        }
    }

    @Override
    public void showErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showErrorView.()V", new Object[]{this});
            return;
        }

        // Network error state: replaces the container content with a full-size retry view, whose
        // tap resends the header request with the current mParam.
        mErrorView.setVisibility(View.VISIBLE);
        FrameLayout errorContainer = (FrameLayout) mErrorView.findViewById(R.id.errorView_container);
        errorContainer.removeAllViews();
        errorContainer.addView(ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                getPresenter().requestTagContent(mParam);
            }
        }, ""), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideErrorView.()V", new Object[]{this});
            return;
        }
        // Already hidden, so there is nothing to change.
        if (mErrorView.getVisibility() == View.GONE) {
            return;
        }

        mErrorView.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        int id = v.getId();
        // All branches run inside one try, so an exception in any of them is printed and
        // swallowed, for example from mHeadVO still being null.
        try {
            if (id == R.id.toolbar_action_icon) {
                // Shares only once header data exists. The cover is the first cover URL collected
                // from the recommend panel, or null when it has none.
                if (mHeadVO != null) {
                    try {
                        JSONArray feeds = mFeedsList.get(0).collectCoverImages();
                        String imageUrl = null;
                        // 分享封面取首条动态的图片
                        if (feeds != null && feeds.size() > 0)
                            imageUrl = feeds.getString(0);
                        String feedsUrl;
                        String targetUrl;
                        // Debug builds use the debug share strings. The target URL is the jump
                        // page plus the URL-encoded feeds URL, and the feeds URL is the share base
                        // plus mDefaultTagId.
                        if (AppConfig.isDebug) {
                            feedsUrl = ConfigResources.getString(R.string.share_url_debug) + mDefaultTagId;
                            // The one-argument URLEncoder.encode uses the platform default
                            // charset.
                            targetUrl = ConfigResources.getString(R.string.share_url_jump_page_debug) + URLEncoder.encode(feedsUrl);
                        } else {
                            feedsUrl = ConfigResources.getString(R.string.share_url) + mDefaultTagId;
                            targetUrl = ConfigResources.getString(R.string.share_url_jump_page) + URLEncoder.encode(feedsUrl);
                        }

                        // mHeadVO.count fills two argument positions, and the collected cover list
                        // is passed along as well.
                        ShareHelper.share(getActivity(), mHeadVO.displayName, mHeadVO.count, imageUrl, targetUrl, feeds, mHeadVO.count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The share event is tracked after the share attempt, whether or not the share
                // threw.
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("id", mHeadVO.tagId);
                TrackingUtils.trackEvent(UT_PAGE_NAME, "Share", properties);
            } else if (id == R.id.toolbar_back_btn) {
                getActivity().onBackPressed();
            } else if(id == R.id.toolbar_follow_btn || id==R.id.follow_btn){
                // On success the callback flips followed, broadcasts the change and redraws the
                // header. On error the state is kept and a toast is shown.
                ResultCallback2<ApiResponse2<ResponseData>> cb = new ResultCallback2<ApiResponse2<ResponseData>>() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(ApiResponse2<ResponseData> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                            return;
                        }
                        mHeadVO.followed = !mHeadVO.followed;

                        // 广播关注状态变化
                        Map<String, Object> data = new HashMap<>();
                        // Event payload: tagIds holds this tag's id and isFollowAction holds the
                        // new state, which is true after a follow.
                        data.put("tagIds", mHeadVO.tagId);
                        data.put("isFollowAction", mHeadVO.followed);

                        EventBus.getDefault().post(new LUEContext("follow_tag_event", data));

                        // Redrawing updates the text and background of both follow buttons from
                        // the flipped flag.
                        fillHeadArea(mHeadVO);
                    }

                    @Override
                    public void onError(ApiResponse2<ResponseData> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                            return;
                        }
                        HomeToast.makeText(getContext(), "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                };

                String action = "Follow";
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("id", mHeadVO.tagId);
                // The current flag picks the request: not followed sends addJoin, followed sends
                // removeJoin. For example, followed false sends addJoin and becomes true on
                // success.
                if (!mHeadVO.followed) {
                    action = "Follow";
                    JoinService.getInstance().addJoin(mHeadVO.tagId, null, cb);
                } else {
                    action = "UnFollow";
                    JoinService.getInstance().removeJoin(mHeadVO.tagId, null, cb);
                }
                // Tracked when the request is sent, not when it succeeds.
                TrackingUtils.trackEvent(UT_PAGE_NAME, action, properties);
            }

            else if (id == R.id.add_new_feed_btn) {
                Map<String, String> properties = new HashMap<>();
                properties.put("id", mHeadVO.tagId);
                TrackingUtils.trackEvent(UT_PAGE_NAME, "Publish", properties);
                // Opens the publish entry with this tag's id, the URI-encoded display name, from
                // set to tag, and publish type 0.
                Nav.from(getContext()).toUri("ihome://m.taobao.com/ihome/publishEntry?tagId=" + mHeadVO.tagId + "&tagName=" + Uri.encode(mHeadVO.displayName) + "&from=tag&flpPublishType=0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", new Object[]{this, outState});
            return;
        }
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreateView reads back, so the parameters survive recreation.
        outState.putSerializable(KEY_SAVED_STATE, mParam);
    }


    /**
     * Switches to the new tab, then counts a published post once. For example, articleCount 41
     * becomes 42, articleCountStr becomes "42 动态", and the header redraws. An empty id, or the
     * same id as last time, stops after the tab switch.
     */
    public void publishCreated(String publishId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("publishCreated.(Ljava/lang/String;)V", new Object[]{this, publishId});
            return;
        }
        if(mTabLayout.getSelectedTabPosition() != TAB_NEW_INDEX){
            mTabLayout.getTabAt(TAB_NEW_INDEX).select();
        }
        if(TextUtils.isEmpty(publishId)){
            return;
        }
        if(!TextUtils.isEmpty(lastPostId) && TextUtils.equals(publishId, lastPostId)){
            return;
        }
        lastPostId = publishId;

        // Requires header data, since mHeadVO is used here without a null check.
        mHeadVO.articleCount++;
        mHeadVO.articleCountStr = mHeadVO.articleCount + " 动态";
        fillHeadArea(mHeadVO);
    }

    private void utTabSelected(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("utTabSelected.(I)V", new Object[]{this, Integer.valueOf(position)});
            return;
        }
        // Position 0 is tracked as rec, 1 as new and any other position as UserTab; mParam is sent
        // as the properties.
        String action = position == 0 ? "rec" : (position == 1 ? "new" : "UserTab");
        TrackingUtils.trackEvent(UT_PAGE_NAME, action, mParam);
    }

    @Override
    public TagContentPresenter.TagContentView getUi() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TagContentPresenter.TagContentView) ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/tag/ui/c$a;", new Object[]{this});
        }
        // The fragment itself implements TagContentView, so it serves as the presenter's view.
        return this;
    }
}
