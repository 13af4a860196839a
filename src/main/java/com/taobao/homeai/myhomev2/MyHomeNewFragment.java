/*
 * Shows a user's profile page: a header list built from JSON cells, a collapsing app bar whose
 * toolbar shows name, message, follow and share controls once fully collapsed, and a view pager
 * with one dynamic-feed tab. onLazyInitView asks the presenter for head data, and the presenter
 * renders it through renderHead into mHeadLayoutContainer. Each exposed head cell's userInfo then
 * decides whether the page belongs to someone else (mIsObjectState), what the follow label says
 * and whether the draft box shows. Local broadcasts and StateHub follow events reload the head and
 * feed or patch counts in place. Pull-to-refresh opens only while the app bar is fully expanded
 * and the feed is at its top, and mCanRefresh blocks a second refresh until hideLoadingView runs.
 */
package com.taobao.homeai.myhomev2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.component.follow.FollowBusiness;
import com.taobao.android.cmykit.liquid.activity.v2.LiquidFragmentV2;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.myhome.widgets.ViewPagerSlider;
import com.taobao.homeai.myhome.MyHomePresenter;
import com.taobao.homeai.myhome.UserEditEventHandler;
import com.taobao.homeai.myhome.UserSettingEventHandler;
import com.taobao.homeai.myhome.view.TopCropLottieView;
import com.taobao.homeai.myhome.widgets.MaxRecyclerView;
import com.taobao.homeai.myhome.widgets.MyCoordinatorLayout;
import com.taobao.homeai.myhome.widgets.FragmentListAdapter;
import com.taobao.homeai.myhome.dynamic.MyHomeDynamicFragment;
import com.taobao.homeai.myhome.goodslab.MyHomeGoodsLabFragment;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.ImageViewerLauncher;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.router.annotation.RouterRule;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AssetReader3;
import app.core.Tracker;
import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.ResultCallback2;
import app.media.ShareFacade2;
import app.media.StateHub;
import app.media.StateUpdateListener;
import app.media.VisualStyleManager;

@RouterRule("app://m.app.example/myhome")
public class MyHomeNewFragment
        extends BaseFragment<MyHomePresenter, MyHomePresenter.MyHomeView>
        implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener,
        MyCoordinatorLayout.TouchListener, MyHomePresenter.MyHomeView {


    /**
     * Read from the head cell's userInfo only on another user's page; with followed it picks one
     * of the four labels in judgeFollowedState.
     */
    private boolean myFans;
    /**
     * Whether the logged-in user follows the shown user; set in onExpose and by
     * newFollowStateListener, and read by judgeFollowedState.
     */
    private boolean followed;
    /**
     * Label from judgeFollowedState. The follow click handler and onOffsetChanged compare it with
     * the literals "已关注", "互关" and "关注", so a branch matches only when the string resource
     * judgeFollowedState returned equals that literal.
     */
    private String followedStateText;

    /**
     * Bundle key written by newInstance and read in onCreate.
     */
    public static final String FROM_MY_HOME_ACTIVITY = "fromMyHomeActivity" ;
    /**
     * Tracking page name, reassigned in onSupportVisible from mFromMyHomeActivity; the avatar
     * click passes it to Tracker.trackAvatar.
     */
    private String mPageName = "Page_goodslab_MyHome";
    /**
     * True when the head cell reports isCurrentLoginUser false. It stays false until a head cell
     * is exposed, so before that the page acts as the user's own: the draft box may show, and the
     * follow and message buttons stay hidden.
     */
    private boolean mIsObjectState = false ;

    /**
     * Event type the head click listener compares, ignoring case, with parms[0] to open the avatar
     * viewer.
     */
    public static final String OPEN_USER_AVATAR_EVENT = "openUserAvatar";

    /**
     * Tab title, also matched in setupTabLayout to attach the count observer that rewrites the tab
     * text as this title, a space and the count.
     */
    public static final String TAB_NAME_DYNAMIC = "动态" ;
    public static final String TAB_NAME_GOODS_LAB = "好物" ;

    /**
     * Pager pages in tab order; checkPullToRefresh indexes it by the selected tab position, so it
     * must stay aligned with the titles list passed to the adapter.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private ExTabLayout mTabLayout;
    /**
     * Colour restored on a tab when it is unselected; loaded from resources in setupTabLayout.
     */
    private int mTabNormalColor;

    private ViewPagerSlider mViewPager;
    /**
     * Fallback image for the draft box when no draft gives a remote picture or video cover.
     */
    private static final String USER_DRAFT_BASE_INFO = "https://img.cdn.example/imgextra/i2/O1CN01eP16Ow1GAbEg7KhUy_!!6000000000582-2-tps-80-80.png" ;

    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private MyCoordinatorLayout mRootView;
    private Toolbar mToolbar;
    private TextView mToolBarHeadDisplayname;
    private View mToolBarBackBtn ;
    private TextView mToolBarHeadMessage;
    private ImageView mToolBarHeadShare;
    private TextView mToolBarHeadFollowed;

    /**
     * One drawable shared by the collapsed follow button; the click handler and onOffsetChanged
     * swap its colours between a flat grey and a two-colour gradient.
     */
    private GradientDrawable mToolBarHeadFollowedBg;

    private FrameLayout mErrorView;
    private LinearLayout mUserDestoryedView;
    private FrameLayout mDraftItem;
    private TextView mUnPublishDraftDynamicSize;
    private TUrlImageView mUnPublishDraftDynamicImage;
    private View mUserDestoryedBackBtn;
    /**
     * Renders the head cells. Handlers edit a cell's cell.l in place through JsonPathUtils and
     * then call updateCell to redraw that cell.
     */
    private FeedsContainer mHeadLayoutContainer;
    private MaxRecyclerView recyclerView;
    private MyHomeDynamicFragment mDynamicFragment;
    private MyHomeGoodsLabFragment myHomeGoodsLabFragment;//好物
    private UserEditEventHandler userEditEvent;
    private UserSettingEventHandler userSettingEvent;
    private ImageView imageView;
    /**
     * Holds "true" only when the view was created from MyHomeActivity on the user's own page;
     * otherwise null. onExpose writes it into userInfo.isFromMyHomeActivity.
     */
    private String isFromMyHomeActivity;
    private LiquidFragmentV2.OnTapDecoration mOnTapDecoration;

    /**
     * Asset name read by buildCommentLiquidData.
     */
    private static final String HEAD_CELL_FILE = "head_itemv1.json";
    private TopCropLottieView loadingView;
    public  View view;
    /**
     * Id of the user shown. It comes from the arguments, the login broadcast or
     * updateTargetUserId, and feeds the head and feed request maps, the message URL and the follow
     * calls.
     */
    private String mTargetUserId;
    public static final String TARGET_CLICKED_USER_ID = "userId";
    /**
     * Bundle key for the target user id, read in onCreate.
     */
    public static final String TARGET_USER_ID = "encryptUserId";
    /**
     * True when opened from MyHomeActivity. It decides the back button, the top margin, the login
     * subscription, the fromMainTab flag and the tracking ids.
     */
    private boolean mFromMyHomeActivity = false;
    /**
     * Avatar URL from the last exposed head cell; null until then, and passed as is to the image
     * viewer.
     */
    private String mAvatar;

    /**
     * Used both as the FeedsContainer name and as the first and third arguments of the presenter's
     * loadData.
     */
    private static final String LIQUID_NAME_HEAD_INFO = "ihome_myhome_personal_head";
    private HomeTBSwipeRefreshLayout mRefreshLayoutnew;
    /**
     * Last AppBarLayout offset: 0 when fully expanded, negative once the header scrolls up. A
     * negative value turns pull-to-refresh off in checkPullToRefresh and in both touch hooks.
     */
    public int mHeaderOffset = 0 ;
    /**
     * True between onSupportVisible and onSupportInvisible; the login receiver reloads a
     * MyHomeActivity page only while this is set.
     */
    private boolean mIsFragmentVisible = false;

    /**
     * Gate for onRefresh: cleared when a refresh starts and set again in hideLoadingView, so
     * refreshes cannot overlap.
     */
    private boolean mCanRefresh = true;

    /**
     * Registered only when not opened from MyHomeActivity (see registerLoginEvent). After a login
     * it switches the page to the logged-in user and reloads the head and the dynamic tab.
     */
    private BroadcastReceiver mLoginBroadcast = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {


            // A null intent is ignored.
            if (intent == null) {
                return;
            }

            // 不是登录事件
            if (!IHomeLogin.getInstance().isCurrentProcessIntent(intent)) {
                return;
            }

            // An empty id keeps the previous target untouched and skips the reload.
            String targetId = IHomeLogin.getInstance().getUserId();
            if (TextUtils.isEmpty(targetId)) {
                return;
            }

            // The target and page source change before the map is built, so both the head and the
            // feed requests carry the new id.
            mTargetUserId = targetId ;
            getPresenter().setPageSource(mTargetUserId);
            //当前页面可见，或者不是从MyHomeActivity打开时刷新
            if (mIsFragmentVisible || !mFromMyHomeActivity) {
                // 执行刷新逻辑
                mRefreshLayoutnew.setRefreshing(false);

                // Same payload as onLazyInitView. Keep the two in step, including "isDynamicFeeds"
                // as a string and "fromMainTab" as a boolean.
                // the request params are text (the presenters' loadData/init take a HashMap<String, String>)
                HashMap<String, String> map = new HashMap<>() ;
                map.put("targetId", mTargetUserId);
                map.put("isDynamicFeeds", "false");
                map.put("fromMainTab", "false");
                //刷新用户头部
                getPresenter().loadData(LIQUID_NAME_HEAD_INFO, map, LIQUID_NAME_HEAD_INFO);
                //刷新第一个tab
                mDynamicFragment.getPresenter().init("ihome_myhome_personal_dynamic", map, "ihome_myhome_personal_dynamic");
                mDynamicFragment.refresh();
                mRefreshLayoutnew.clearAnimation();
            }
        }
    };


    /**
     * Registered in onCreateView for six actions, but only "ihome.userinfo.refresh" and
     * "ihome.intent.action.delete_myhome_post" lead to any work here. Both refetch the head and
     * refresh the feed unless the extra onlyRefreshHead is true.
     */
    private BroadcastReceiver mRefreshMyHomeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Matched ignoring case. With onlyRefreshHead true only the head is fetched again;
            // otherwise the dynamic fragment also refreshes.
            if ("ihome.userinfo.refresh".equalsIgnoreCase(action)) {
                if (getPresenter() != null) {
                    // The extra defaults to false, so a sender that leaves it out gets a full
                    // refresh of head and feed.
                    boolean onlyRefreshHead = intent.getBooleanExtra("com.taobao.homeai.onlyRefreshHead", false) ;
                    if(!onlyRefreshHead){
                        mRefreshLayoutnew.setRefreshing(false); //停掉动画效果
                        getPresenter().fetchData();
                        mDynamicFragment.refresh();
                        mRefreshLayoutnew.clearAnimation();
                    }else{
                        mRefreshLayoutnew.setRefreshing(false); //停掉动画效果
                        getPresenter().fetchData();
                        mRefreshLayoutnew.clearAnimation();
                    }

                }
            } else if (!"com.taobao.android.publisher.homemv.mvedit".equals(action)
                    && "ihome.intent.action.delete_myhome_post".equalsIgnoreCase(action)) {
                // 执行刷新逻辑
                if (getPresenter() != null) {
                    boolean onlyRefreshHead = intent.getBooleanExtra("com.taobao.homeai.onlyRefreshHead", false) ;
                    mRefreshLayoutnew.setRefreshing(false); //停掉动画效果
                    getPresenter().fetchData();// 刷新头部
                    if(!onlyRefreshHead){
                        mDynamicFragment.refresh();
                    }
                    mRefreshLayoutnew.clearAnimation();

                }
            }
        }

    };

    /**
     * 关注状态更新
     */
    private StateUpdateListener newFollowStateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String s, Object o) {

            //关注状态更新
            if ("follow".equalsIgnoreCase(s) && o instanceof JSONObject) {
                JSONObject model = (JSONObject) o;
                String followed = model.getString("mode");
                if (TextUtils.isEmpty(followed)) {
                    return;
                }

                // The loop returns at the first cell that lacks cell.l, userInfo or
                // userInfo.followed, so only the leading cells that carry a follow flag are
                // handled.
                for (BaseCell cell : mHeadLayoutContainer.getCells()) {
                    if(cell.l == null) {
                        return;
                    }

                    if(!cell.l.containsKey("userInfo")) {
                        return;
                    } else if(!cell.l.getJSONObject("userInfo").containsKey("followed")){
                        return;
                    }
                    // On the user's own page no id is checked: updataFollowCount(boolean) changes
                    // fansFollowCount once for every qualifying cell.
                    if(!mIsObjectState) {
                        updataFollowCount("1".equalsIgnoreCase(followed));
                    } else {
                        // On another user's page the event applies only when U_ID matches the
                        // cell's userInfo.uniqueIdStr, ignoring case; a missing U_ID ends the
                        // handler.
                        String uniqueId = model.getString("U_ID");
                        if (TextUtils.isEmpty(uniqueId)) {
                            return;
                        }
                        if (uniqueId.equalsIgnoreCase(cell.l.getJSONObject("userInfo").getString("uniqueIdStr"))) {
                            // The qualified field is needed because the local variable followed
                            // hides it. It must be set before judgeFollowedState runs on the next
                            // lines, which reads it.
                            MyHomeNewFragment.this.followed = "1".equalsIgnoreCase(followed);
                            // Stores "true" or "false" as text. Example: mode "1" with myFans
                            // false writes followed "true" and followStateText from
                            // user_info_followd_text, then adds one to accountFansCount.
                            JsonPathUtils.setValueByPath(cell.l, "userInfo.followed", String.valueOf("1".equalsIgnoreCase(followed)));
                            JsonPathUtils.setValueByPath(cell.l, "userInfo.followStateText", judgeFollowedState());
                            updataFollowCount("1".equalsIgnoreCase(followed));
                            mHeadLayoutContainer.updateCell(cell);
                        }
                    }
                }
            }
        }
    };


    /**
     * 粉丝数增加
     */
    private StateUpdateListener mStateListener = new StateUpdateListener() {
        // Adds one to the fan count on the user's own page when the key is "newFollowerCount";
        // onDestroy removes it from StateHub under ("context", "newFollowerCount").
        @Override
        public void onStateUpdate(String key, Object state) {
            // Without a presenter nothing is changed.
            if(getPresenter() == null) {
                return;
            }

            // Stops at the first cell without cell.l or without statisticsInfo, as the count
            // updaters do.
            for (BaseCell cell : mHeadLayoutContainer.getCells()) {
                if (cell.l == null) {
                    return;
                }

                if (cell.l.containsKey("statisticsInfo")) {

                    // 新增粉丝时粉丝数+1
                    if (!mIsObjectState && "newFollowerCount".equals(key)) {
                        // Passing myFans true on the own page makes updataFollowCount pick the
                        // accountFansCount entry.
                        updataFollowCount(true, true);
                    }

                } else {
                    return;
                }
            }
        }
    };


    /**
     * Packs the target id and the launch source into the arguments that onCreate reads.
     */
    public static MyHomeNewFragment newInstance(String encryptUserId, boolean fromMyHomeActivity) {
        MyHomeNewFragment fragment = new MyHomeNewFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_USER_ID, encryptUserId);
        args.putBoolean(FROM_MY_HOME_ACTIVITY, fromMyHomeActivity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes only the field; nothing reloads until a later refresh or load uses mTargetUserId.
     * Empty or null ids are ignored.
     */
    public void updateTargetUserId(String targetUserId){
        if(!TextUtils.isEmpty(targetUserId)){
            mTargetUserId = targetUserId;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getString falls back to the logged-in user's id when the key is missing or
            // holds null, so the page shows the user's own profile by default.
            mTargetUserId = getArguments().getString(TARGET_USER_ID, IHomeLogin.getInstance().getUserId());
            mFromMyHomeActivity = getArguments().getBoolean(FROM_MY_HOME_ACTIVITY, false);
            // The page source is set only when arguments exist; a fragment built without them
            // leaves mTargetUserId null here.
            getPresenter().setPageSource(mTargetUserId);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.my_home_main_new_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_user_head);
        // With no item animator, repeated updateCell calls redraw the head cells in place without
        // the default change animation.
        recyclerView.setItemAnimator(null);
        FeedsContainer.Builder builder = new FeedsContainer.Builder(getActivity(), LIQUID_NAME_HEAD_INFO);
        // parms[0] holds the event type and must be a String, or the cast below throws. Each event
        // name is compared ignoring case.
        builder.setClickListener(new ClickListenerHolder.ClickListener() {
            @Override
            public void onClick(@NonNull View view, @NonNull Object[] parms, @Nullable BaseCell baseCell) {


                if (parms == null || parms.length == 0) {
                    return;
                }
                // Clicks that arrive while the activity is missing or finishing are dropped before
                // any handler opens a screen.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                String eventType = (String) parms[0];

                // userEditEvent
                userEditEvent = new UserEditEventHandler();
                if ("useredit".equalsIgnoreCase(eventType)) {
                    userEditEvent.onItemClick(view, parms, baseCell);
                }

                // settingEvent
                userSettingEvent = new UserSettingEventHandler();
                if ("usersetting".equalsIgnoreCase(eventType)) {
                    userSettingEvent.onItemClick(view, parms, baseCell);
                }

                // openUserAvatar
                if (OPEN_USER_AVATAR_EVENT.equalsIgnoreCase(eventType)) {
                    // the avatar's track and viewer under their current names (Tracker.trackAvatar takes whether it is the user's own page)
                    Tracker.trackAvatar(mPageName, !mIsObjectState);
                    // isCurrentUser is the inverse of mIsObjectState; the viewer gets the
                    // application context and the avatar URL cached in onExpose.
                    ImageViewerLauncher.ImageViewerParam options = new ImageViewerLauncher.ImageViewerParam("avatar");
                    options.isCurrentUser = !mIsObjectState;
                    ImageViewerLauncher.openImageViewer(AppContextProvider.getAppContext(), mAvatar, options);
                }
            }
        });
        mHeadLayoutContainer = builder.setRecyclerView(recyclerView).build();

        mRefreshLayoutnew =  view.findViewById(R.id.pull_to_refresh_new);
        // Both gestures start disabled; checkPullToRefresh turns pull refresh on later, from
        // onOffsetChanged, when the header is fully expanded and the feed is at its top.
        mRefreshLayoutnew.enableLoadMore(false);
        mRefreshLayoutnew.enablePullRefresh(false);
        // The refresh layout's target scrolls with it while being pulled.
        mRefreshLayoutnew.setTargetScrollWithLayout(true);
        initPullToRefreshView(mRefreshLayoutnew);

        // head.
        mRootView = view.findViewById(R.id.root_container);
        mToolbar = mRootView.findViewById(R.id.toolbar);
        mAppBarLayout = mRootView.findViewById(R.id.app_bar_layout);
        mCollapsingToolbarLayout = mRootView.findViewById(R.id.collapsing_tool_bar);
        // A colour of 0 is fully transparent, so the collapsing layout's own title is never seen;
        // the name is shown by mToolBarHeadDisplayname instead.
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(0);
        mCollapsingToolbarLayout.setExpandedTitleColor(0);


        mToolBarHeadDisplayname = mRootView.findViewById(R.id.head_user_displayname);
        mToolBarBackBtn = mRootView.findViewById(R.id.head_user_back_btn) ;
        mToolBarBackBtn.setOnClickListener(this);
        mUserDestoryedBackBtn = mRootView.findViewById(R.id.user_destoryed_toolbar_back_btn) ;
        mUserDestoryedBackBtn.setOnClickListener(this);

        mToolBarHeadMessage = mRootView.findViewById(R.id.head_user_message);
        mToolBarHeadShare = mRootView.findViewById(R.id.head_user_share);
        // Share shows only if the presenter already holds shareInfo when the view is created;
        // onOffsetChanged later sets this visibility again.
        mToolBarHeadShare.setVisibility(getPresenter().shareInfo != null ? View.VISIBLE : View.GONE) ;
        mToolBarHeadShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>() ;
                params.put("spm-cnt" , "a212qk.Page_iHomeAPP_MyHome.Fenxiang.click"  );
                TrackingUtils.trackClickEvent("Page_iHomeAPP_MyHome", "Fenxiang_click", params);
                ShareFacade2.getInstance().share(getActivity(), getPresenter().shareInfo) ;
            }
        });

        // Dark background with 2dp rounded corners for the toolbar message button.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#141414"));
        shape.setCornerRadius(DensityUtil.dip2px(getContext(), 2));
        mToolBarHeadMessage.setBackground(shape);
        mToolBarHeadMessage.setClickable(true);
        mToolBarHeadMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message URL is the configured prefix with the target id appended, opened
                // through Nav with the application context.
                String messageUrl = ResourceConfig.getStringResInNamespace(R.string.user_info_message_url_from_activity, "my_home_android_resource_config") + mTargetUserId;
                Nav.from(AppContextProvider.getAppContext()).toUri(messageUrl);
            }
        });

        mToolBarHeadFollowed = mRootView.findViewById(R.id.head_user_followed);
        mToolBarHeadFollowedBg = new GradientDrawable();
        mToolBarHeadFollowedBg.setCornerRadius(DensityUtil.dip2px(getContext(), 2));
        mToolBarHeadFollowed.setClickable(true);
        // Acts only on another user's page and updates the button before the request is made.
        // Example: followedStateText "关注" turns it grey, sets user_info_followd_text and calls
        // handleFollowedEvent(false), which adds the follow; "已关注" restores the gradient and
        // removes it.
        mToolBarHeadFollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsObjectState) {
                    if(!"已关注".equals(followedStateText) && !"互关".equals(followedStateText)) {
                        mToolBarHeadFollowedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        mToolBarHeadFollowedBg.setColors(new int[]{Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2")});
                        if ("关注".equals(followedStateText)) {
                            mToolBarHeadFollowed.setText(R.string.user_info_followd_text);
                        } else {
                            mToolBarHeadFollowed.setText(R.string.user_info_each_followed_text);
                        }
                        handleFollowedEvent(false, v);
                    } else {
                        mToolBarHeadFollowedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        mToolBarHeadFollowedBg.setColors(new int[]{Color.parseColor("#F7FB02"), Color.parseColor("#7DEE12")});
                        if ("已关注".equals(followedStateText)) {
                            mToolBarHeadFollowed.setText(R.string.user_info_follow_text);
                        } else {
                            mToolBarHeadFollowed.setText(R.string.user_info_to_followed_text);
                        }
                        handleFollowedEvent(true, v);
                    }
                    mToolBarHeadFollowed.setBackground(mToolBarHeadFollowedBg);
                }
            }
        });

        mToolBarBackBtn.setOnClickListener(this);
        // The back button appears only when opened from MyHomeActivity; otherwise the head list
        // gets a 24dp top margin instead.
        mToolBarBackBtn.setVisibility(mFromMyHomeActivity ? View.VISIBLE : View.GONE) ;
        if(!mFromMyHomeActivity) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, DensityUtils.dp2px(24.0F), 0, 0);
            recyclerView.setLayoutParams(params);
        }

        // Evaluated once per view creation, with mIsObjectState as it stands then, which is false
        // until a head cell has been exposed.
        if(mFromMyHomeActivity && !mIsObjectState) {
            isFromMyHomeActivity = "true" ;
        }

        // The name, message and follow views stay hidden until onOffsetChanged sees the app bar
        // fully collapsed.
        mToolBarHeadDisplayname.setVisibility(View.GONE);
        mToolBarHeadMessage.setVisibility(View.GONE);
        mToolBarHeadFollowed.setVisibility(View.GONE);

        mErrorView = mRootView.findViewById(R.id.error_view);
        mUserDestoryedView = mRootView.findViewById(R.id.user_destoryed_view);
        mDraftItem = mRootView.findViewById(R.id.draft_box);
        mDraftItem.setBackgroundColor(Color.WHITE);
        // Clips the draft box's children to its outline.
        mDraftItem.setClipToOutline(true);
        mDraftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft URL comes from the resource config and is passed through getPhaUrl
                // before navigation.
                String userDraftInfo = ResourceConfig.getStringResInNamespace(R.string.user_draft_info, "my_home_android_resource_config");
                userDraftInfo = IHomeAppEnv.getInstance().getPhaUrl(userDraftInfo);
                Nav.from(AppContextProvider.getAppContext()).toUri(userDraftInfo);
            }
        });
        mUnPublishDraftDynamicSize = mRootView.findViewById(R.id.un_publish_draft_dynamic_text);
        mUnPublishDraftDynamicImage = mRootView.findViewById(R.id.un_publish_draft_dynamic_image);

        // Runs when a head cell is exposed and is the only place that sets mIsObjectState and
        // mAvatar. Example: isCurrentLoginUser false, followed false and myFans true give the
        // label user_info_to_followed_text, written back into userInfo.followStateText.
        CellListener cellMountEvent = new CellListener() {
            @Override
            public void onExpose(BaseCell cel, View itemView) {

                if(cel.l.containsKey("userInfo")) {
                    // An empty avatar keeps the previous mAvatar value.
                    if(!cel.l.getJSONObject("userInfo").getString("avatar").isEmpty()){
                        mAvatar = cel.l.getJSONObject("userInfo").getString("avatar");
                    }
                    mIsObjectState = !cel.l.getJSONObject("userInfo").getBoolean("isCurrentLoginUser");
                    // Called after mIsObjectState changes so the draft box hides at once on
                    // another user's page.
                    decideDraftItemVisibility();

                    // set headbar title.
                    mToolBarHeadDisplayname.setText(cel.l.getJSONObject("userInfo").getString("displayName"));
                    mToolBarHeadDisplayname.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    if(mIsObjectState) {
                        followed = cel.l.getJSONObject("userInfo").getBoolean("followed");
                        myFans = cel.l.getJSONObject("userInfo").getBoolean("myFans");
                        followedStateText = judgeFollowedState() ;
                        JsonPathUtils.setValueByPath(cel.l, "userInfo.followStateText", followedStateText);
                        mHeadLayoutContainer.updateCell(cel);
                    } else {
                        // On the user's own page the cell gets the isFromMyHomeActivity marker
                        // instead of follow fields.
                        JsonPathUtils.setValueByPath(cel.l, "userInfo.isFromMyHomeActivity", isFromMyHomeActivity);
                        mHeadLayoutContainer.updateCell(cel);
                    }
                }
            }
        };
        mHeadLayoutContainer.addPlugin(cellMountEvent);
        // Runs after mAppBarLayout is found, because setupTabLayout adds the offset listener to
        // it.
        initDynamicArea(view);


        IntentFilter filter = new IntentFilter();
        filter.addAction("ihome.userinfo.refresh");
        filter.addAction("ihome.intent.action.refresh_myhome_tab");
        filter.addAction("ihome.intent.action.video_guide_close");
        filter.addAction("com.taobao.android.publisher.homemv.mvedit");
        filter.addAction("CommentOpt");
        filter.addAction("ihome.intent.action.delete_myhome_post");
        // Registered with the application context; onDestroy unregisters through getActivity(),
        // which reaches the same manager because LocalBroadcastManager keys its instance on the
        // application context.
        LocalBroadcastManager.getInstance(AppContextProvider.getAppContext()).registerReceiver(mRefreshMyHomeReceiver, filter);

        // register follow
        StateHub.getInstance().registerListener("follow", "follow", newFollowStateListener);
        registerLoginEvent();
        // The coordinator layout reports touches to onTouch and onInterceptTouchEvent, which turn
        // pull refresh off while the header is scrolled.
        mRootView.setMyCoordLayoutTouchListener(this);
        return view;
    }

    /**
     * Reads the head cell JSON from the app's assets and wraps the single parsed object in a
     * one-element array.
     */
    public static JSONArray buildCommentLiquidData() {
        String userInfoContent = AssetReader3.readAssetText(AppContextProvider.getAppContext(), HEAD_CELL_FILE);
        JSONObject text = JSONObject.parseObject(userInfoContent);
        JSONArray array = new JSONArray();
        array.add(text);
        return array;
    }

    /**
     * 如果不是从我的页面进去，订阅登录事件
     */
    private void registerLoginEvent() {
        // The same !mFromMyHomeActivity condition guards the unregister in onDestroy; the two must
        // stay matched.
        if (!mFromMyHomeActivity) {
            IntentFilter filter = new IntentFilter("com.taobao.homeai.login_checked");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mLoginBroadcast, filter);
        }
    }

    /**
     * 下拉刷新
     */
    private void initPullToRefreshView(HomeTBSwipeRefreshLayout refreshLayout) {

        // A pull gesture goes straight to onRefreshAction and does not pass the mCanRefresh gate
        // in onRefresh.
        refreshLayout.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshAction();
            }
        });
    }

    /**
     * 具体刷新实现
     */
    private void onRefreshAction() {

        //AppBarLayout偏移复位
        CoordinatorLayout.Behavior layoutBehavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (layoutBehavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutBehavior;
            if (behavior.getTopAndBottomOffset() != 0) {
                behavior.setTopAndBottomOffset(0);
            }
        }
        // Head and feed are refetched together; the spinner is then shown until hideLoadingView
        // stops it.
        getPresenter().fetchData();
        mDynamicFragment.refresh(true);
        mRefreshLayoutnew.setRefreshing(true);
        mRefreshLayoutnew.clearAnimation();
    }

    @Override
    public void onRefresh() {
        if(!mCanRefresh) {
            return ;
        }
        onRefreshAction();
        mCanRefresh = false ;
        super.onRefresh();
    }

    @Override
    public  void hideLoadingView() {
        mRefreshLayoutnew.setRefreshing(false);
        mCanRefresh = true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        HashMap<String, String> map = new HashMap<>() ;
        map.put("targetId", mTargetUserId);
        map.put("isDynamicFeeds", "false");
        map.put("fromMainTab", "false");
        getPresenter().loadData(LIQUID_NAME_HEAD_INFO, map, LIQUID_NAME_HEAD_INFO);
    }

    /**
     * Builds one tab, TAB_NAME_DYNAMIC, backed by mDynamicFragment. Titles and fragments are
     * parallel lists, so index i of each describes the same tab.
     */
    private void initDynamicArea(View view) {

        mFragments.clear() ;
        List<String> titles = new ArrayList<>();
        titles.add(TAB_NAME_DYNAMIC);
        mDynamicFragment = getDynamicFragment();
        mFragments.add(mDynamicFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), mFragments, titles);

        mViewPager = (ViewPagerSlider) view.findViewById(R.id.viewpager);
        mViewPager.setAdapter(adapter);
        mTabLayout = (ExTabLayout) view.findViewById(R.id.tab_layout);
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after setupWithViewPager, so the tabs already exist when custom views are attached
        // to them.
        setupTabLayout();
    }

    /**
     * Unlike the head map, fromMainTab is a boolean here: true when the page was not opened from
     * MyHomeActivity.
     */
    private MyHomeDynamicFragment getDynamicFragment() {
        //初始化并传递数据
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("targetId", mTargetUserId);
        jsonObject.put("isDynamicFeeds", "false");
        jsonObject.put("fromMainTab", !mFromMyHomeActivity);

        MyHomeDynamicFragment myHomeDynamicFragment = new MyHomeDynamicFragment();
        myHomeDynamicFragment.init("ihome_myhome_personal_dynamic", jsonObject, "", false,true);
        return myHomeDynamicFragment;
    }

    private MyHomeGoodsLabFragment getGoodsLabFragment() {
        //初始化并传递数据
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("targetId", mTargetUserId);
        jsonObject.put("isDynamicFeeds", "false");
        jsonObject.put("fromMainTab", !mFromMyHomeActivity);
        jsonObject.put("isGoodsItem", "true");
        MyHomeGoodsLabFragment myHomeGoodsLabFragment = new MyHomeGoodsLabFragment();
        myHomeGoodsLabFragment.init("ihome_myhome_personal_dynamic", jsonObject, "", false,true);

        return myHomeGoodsLabFragment;
    }

    @Override
    public MyHomePresenter createPresenter() {
        return new MyHomePresenter();
    }


    @Override
    public void renderHead(JSONArray array) {
        mHeadLayoutContainer.setCardsFromArray(array);
    }

    /**
     * Same as renderHead, for callers outside the presenter view interface.
     */
    public void refreshHead(JSONArray array){
        mHeadLayoutContainer.setCardsFromArray(array);
    }

    @Override
    public void showErrorView() {
        mRootView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        mAppBarLayout.setVisibility(View.GONE);
        if (mErrorView.getChildCount() == 0) {
            TBErrorView errorView = ErrorViewFactory.networkErrorView(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().fetchData();
                }
            }, "");
            mErrorView.addView(errorView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void showDestoryedView() {
        mRootView.setVisibility(View.VISIBLE);
        mUserDestoryedView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mAppBarLayout.setVisibility(View.GONE);
        mRefreshLayoutnew.enableLoadMore(false);
        mRefreshLayoutnew.enablePullRefresh(false);
    }

    @Override
    public void hideDestoryedView() {
        mUserDestoryedView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mAppBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mAppBarLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Does nothing before onCreateView sets mRootView. The loading view is created and added once,
     * sized to the screen, and reused on later calls.
     */
    public void showCenterLoading() {
        if (mRootView == null) {
            return;
        }

        if (loadingView == null) {
            loadingView = createCenterLoadingLottieView();
            mRootView.addView(loadingView, new FrameLayout.LayoutParams(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight()));
            loadingView.setScaleType(ImageView.ScaleType.MATRIX);
            mRootView.setClipChildren(true);
        }

        loadingView.setVisibility(View.VISIBLE);
        // The animation starts from a posted Runnable so it runs after the view has been attached.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.playAnimation();
            }
        });
    }

    /**
     * Returns early when the loader was never created or is already hidden. The cancel is posted,
     * but the view is hidden at once.
     */
    public void hideCenterLoading() {
        if (loadingView == null || loadingView.getVisibility() != View.VISIBLE) {
            return;
        }

        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.cancelAnimation();

            }
        });
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Looping animation on a white background, created hidden so showCenterLoading controls when
     * it appears.
     */
    public TopCropLottieView createCenterLoadingLottieView() {
        TopCropLottieView loadingView = new TopCropLottieView(getContext());
        loadingView.setAnimation("homepage_square_loading.json");
        loadingView.loop(true);
        loadingView.setBackgroundColor(Color.WHITE);
        loadingView.setVisibility(View.GONE);
        return loadingView;
    }

    /**
     * Gives each tab a TextView styled from VisualStyleManager, with fallback colours, wires the
     * dynamic count observer and keeps tab selection in step with the pager.
     */
    private void setupTabLayout() {

        mAppBarLayout.addOnOffsetChangedListener(this);
        mAppBarLayout.clearAnimation();

        mTabNormalColor = getResources().getColor(R.color.my_home_text_normal);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            ExTabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            final TextView tabView = new TextView(mTabLayout.getContext());
            tab.setCustomView(tabView);
            // A new view has no LayoutParams until it is added to a parent, so this line relies on
            // setCustomView having attached tabView.
            tabView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tabView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tabView.setText(tab.getText());
            if(TAB_NAME_DYNAMIC.equalsIgnoreCase(tab.getText().toString())){
                mDynamicFragment.setDynamicCountObserver(new MyHomeDynamicFragment.DynamicCountObserver() {
                    @Override
                    public void onCountChanged(long dynamicCount) {
                        // Example: a count of 12 shows "动态 12"; a count of 0 or less shows the
                        // title followed by a space.
                        tabView.setText(TAB_NAME_DYNAMIC + " " + (dynamicCount > 0 ? dynamicCount : ""));
                    }
                });
            }
            if(TAB_NAME_GOODS_LAB.equalsIgnoreCase(tab.getText().toString())){
                myHomeGoodsLabFragment.setGoodsLabCountObserver(new MyHomeGoodsLabFragment.CountObserver() {
                    @Override
                    public void onCountChanged(long goodslabCount) {

                        tabView.setText(TAB_NAME_GOODS_LAB + " " + (goodslabCount > 0 ? goodslabCount : ""));
                    }
                });
            }
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tabView.setTextColor(VisualStyleManager.getInstance().getColor(
                    "MyHome",
                    "tab_text_color",
                    Color.parseColor("#B5B5B5")));
            tabView.setBackgroundColor(VisualStyleManager.getInstance().getColor(
                    "MyHome",
                    "tab_bg_color",
                    Color.WHITE));
            // Only the tab selected at setup time gets the bold style here; later changes go
            // through the listener below.
            if (i == mTabLayout.getSelectedTabPosition()) {
                tabView.setTypeface(null, VisualStyleManager.getInstance().getFontWeight("MyHome", "tab_sel_typeface", Typeface.BOLD));
                tabView.setTextColor(VisualStyleManager.getInstance().getColor(
                        "MyHome",
                        "tab_sel_text_color",
                        Color.parseColor("#3C3C3C")));
            }
        }

        // Existing listeners are cleared first so running setup again does not stack selection
        // listeners.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(ExTabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }

                TextView tabView = (TextView) tab.getCustomView();
                if (tabView != null) {
                    tabView.setTypeface(null, VisualStyleManager.getInstance().getFontWeight("MyHome", "tab_sel_typeface", Typeface.BOLD));
                    tabView.setTextColor(VisualStyleManager.getInstance().getColor(
                            "MyHome",
                            "tab_sel_text_color",
                            Color.parseColor("#3C3C3C")));
                }

                // Moves the pager to match the tab.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ExTabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }

                TextView tabView = (TextView) tab.getCustomView();
                if (tabView != null) {
                    // Unselected tabs go back to normal weight and mTabNormalColor.
                    tabView.setTypeface(null, Typeface.NORMAL);
                    tabView.setTextColor(mTabNormalColor);
                }

            }

            @Override
            public void onTabReselected(ExTabLayout.Tab tab) {
                int size = mFragments.size();
                int position = tab.getPosition();
            }
        });
    }

    /**
     * 头部完全折叠时在标题栏显示用户信息
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int headerOffset) {
        if (Math.abs(headerOffset) == appBarLayout.getTotalScrollRange() && mErrorView.getVisibility() == View.GONE) {

            if(mIsObjectState) {
                if("已关注".equals(followedStateText) || "互关".equals(followedStateText)) {
                    mToolBarHeadFollowedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    mToolBarHeadFollowedBg.setColors(new int[]{Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2")});
                    if ("已关注".equals(followedStateText)) {
                        mToolBarHeadFollowed.setText(R.string.user_info_followd_text);
                    } else {
                        mToolBarHeadFollowed.setText(R.string.user_info_each_followed_text);
                    }
                } else {
                    mToolBarHeadFollowedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    mToolBarHeadFollowedBg.setColors(new int[]{Color.parseColor("#F7FB02"), Color.parseColor("#7DEE12")});
                    if ("关注".equals(followedStateText)) {
                        mToolBarHeadFollowed.setText(R.string.user_info_follow_text);
                    } else {
                        mToolBarHeadFollowed.setText(R.string.user_info_to_followed_text);
                    }
                }
                mToolBarHeadFollowed.setBackground(mToolBarHeadFollowedBg);
            }
            mToolbar.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the back button's space in the toolbar layout, whereas the expanded
            // branch uses GONE.
            mToolBarBackBtn.setVisibility(mFromMyHomeActivity ? View.VISIBLE :View.INVISIBLE);
            mToolBarHeadDisplayname.setVisibility(View.VISIBLE);
            mToolBarHeadMessage.setVisibility(mIsObjectState ? View.VISIBLE : View.GONE);
            mToolBarHeadFollowed.setVisibility(mIsObjectState ? View.VISIBLE : View.GONE);
            // When collapsed, share shows only on the user's own page; in the expanded branch it
            // is always visible.
            mToolBarHeadShare.setVisibility(mIsObjectState ? View.GONE : View.VISIBLE);
        } else {
            mToolBarBackBtn.setVisibility(mFromMyHomeActivity ? View.VISIBLE : View.GONE);
            mToolBarHeadDisplayname.setVisibility(View.GONE);
            mToolBarHeadMessage.setVisibility(View.GONE);
            mToolBarHeadFollowed.setVisibility(View.GONE);
            mToolBarHeadShare.setVisibility(View.VISIBLE);
        }
        // Stored before checkPullToRefresh, which reads mHeaderOffset.
        mHeaderOffset = headerOffset ;
        checkPullToRefresh() ;
    }

    /**
     * Pull refresh is enabled only when the header is fully expanded (offset 0) and the current
     * page is at its top. A page that is not a MyHomeDynamicFragment counts as at the top.
     * Example: offset 0 with the feed scrolled down disables it.
     */
    private void checkPullToRefresh(){
        if(mHeaderOffset < 0) {
            mRefreshLayoutnew.enablePullRefresh(false);
            return ;
        }
        Rect rect = new Rect() ;
        mViewPager.getGlobalVisibleRect(rect);
        int currentPosition = mTabLayout.getSelectedTabPosition() ;
        boolean isContainerToTop = false ;
        // Checks the position against mFragments first, so a missing selection (-1) or a position
        // beyond the list counts as at the top.
        if(currentPosition >= 0 && mFragments.size() > currentPosition && mFragments.get(currentPosition) instanceof MyHomeDynamicFragment) {
            isContainerToTop = ((MyHomeDynamicFragment)mFragments.get(currentPosition)).hasScrollToTop() ;
        } else {
            isContainerToTop = true ;
        }

        if( isContainerToTop
                && mHeaderOffset == 0 ){
            mRefreshLayoutnew.enablePullRefresh(true);
        }else{
            mRefreshLayoutnew.enablePullRefresh(false);
        }
    }

    /**
     * 头部导航监听事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.head_user_back_btn) {
            getActivity().supportFinishAfterTransition();
            getActivity().onBackPressed();

        } if (id == R.id.user_destoryed_toolbar_back_btn) {
            getActivity().supportFinishAfterTransition();
            getActivity().onBackPressed();
        }

        if(id == R.id.head_user_message) {
            String messageUrl = ResourceConfig.getStringResInNamespace(R.string.user_info_message_url_from_activity, "my_home_android_resource_config");
            messageUrl = messageUrl.concat(mTargetUserId);
            messageUrl = IHomeAppEnv.getInstance().getPhaUrl(messageUrl);
            Nav.from(AppContextProvider.getAppContext()).toUri(messageUrl);
        }
    }

    /**
     * 关注或者取消关注
     */
    private void handleFollowedEvent(boolean followedStatus, @NonNull View v) {
        Context context = v.getContext();
        FollowBusiness business = new FollowBusiness(context);
        if (followedStatus) {
            business.removeFollow(mTargetUserId, null, new ResultCallback2() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(Object data) {

                }
            });
        } else {
            business.addFollow(mTargetUserId, null, new ResultCallback2() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(Object data) {

                }
            });
        }
    }

    /**
     * Four cases: not followed → user_info_follow_text, or user_info_to_followed_text when the
     * shown user is the user's fan; followed → user_info_followd_text, or
     * user_info_each_followed_text when mutual.
     */
    private String judgeFollowedState() {
        String followedStateText = "";
        if(!followed) {
            followedStateText = !myFans ? getString(R.string.user_info_follow_text) : getString(R.string.user_info_to_followed_text);
        } else {
            followedStateText = !myFans ? getString(R.string.user_info_followd_text) : getString(R.string.user_info_each_followed_text);
        }
        return followedStateText;
    }

    /**
     * 跟新关注、取消关注成功后更新数据
     */

    public void updataFollowCount(boolean myFans, boolean add) {

        for (BaseCell cell : mHeadLayoutContainer.getCells()) {
            if (cell.l == null) {
                return;
            }
            if (cell.l.containsKey("statisticsInfo")) {
                String key = "";
                if (mIsObjectState || !myFans) {
                    key = " ";
                } else {
                    key = "accountFansCount";
                }
                JSONArray statisticsInfo = cell.l.getJSONArray("statisticsInfo");
                // The double cast assumes every statisticsInfo element is a JSONObject; any other
                // element throws ClassCastException.
                for (JSONObject item : (Iterable<JSONObject>) (Iterable) statisticsInfo) {
                    String code = item.getString("code");
                    if (key.equalsIgnoreCase(code)) {
                        String totalCount = "";
                        try {
                            int count = Integer.parseInt(item.getString("countStr"));
                            if (add) {
                                count = count + 1;
                            } else if(count == 0) {
                                count = 0;
                            } else {
                                count = count - 1;
                            }
                            totalCount = String.valueOf(count);
                        } catch (Throwable th) {
                            return;
                        }
                        JsonPathUtils.setValueByPath(item, "countStr", totalCount);
                        mHeadLayoutContainer.updateCell(cell);
                        // Only the first matching entry in each cell changes.
                        break;
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Another user's page changes accountFansCount and the own page changes fansFollowCount. It
     * stops at the first cell without cell.l or statisticsInfo, and on a countStr that does not
     * parse. Example: "3" with add false becomes "2".
     */
    public void updataFollowCount(boolean add) {

        for (BaseCell cell : mHeadLayoutContainer.getCells()) {
            if (cell.l == null) {
                return;
            }
            if (cell.l.containsKey("statisticsInfo")) {
                String key = "";
                if (mIsObjectState) {
                    key = "accountFansCount";
                } else {
                    key = "fansFollowCount";
                }
                JSONArray statisticsInfo = cell.l.getJSONArray("statisticsInfo");
                for (JSONObject item : (Iterable<JSONObject>) (Iterable) statisticsInfo) {
                    String code = item.getString("code");
                    if (key.equalsIgnoreCase(code)) {
                        String totalCount = "";
                        try {
                            int count = Integer.parseInt(item.getString("countStr"));
                            if (add) {
                                count = count + 1;
                            } else if(count == 0) {
                                count = 0;
                            } else {
                                count = count - 1;
                            }
                            totalCount = String.valueOf(count);
                        } catch (Throwable th) {
                            return;
                        }
                        JsonPathUtils.setValueByPath(item, "countStr", totalCount);
                        mHeadLayoutContainer.updateCell(cell);
                        break;
                    }
                }
            } else {
                return;
            }
        }
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if(!mFromMyHomeActivity && !IHomeLogin.getInstance().isSessionValid()) {
            IHomeLogin.getInstance().loginWithFlag(true);
        }

        mIsFragmentVisible = true ;
        if(mFromMyHomeActivity){
            mPageName = "Page_goodslab_OthersHome";
            TrackingUtils.trackPageEvent(getActivity(), mPageName , true, "a21ghd.25857445");
        }else{
            mPageName = "Page_goodslab_MyHome";
            TrackingUtils.trackPageEvent(getActivity(), mPageName , true, "a21ghd.25857414");
        }
        decideDraftItemVisibility() ;

    }

    /**
     * Hidden on another user's page. Otherwise, example: 3 drafts show the box with "你有3篇内容没有发布",
     * and 0 drafts hide it.
     */
    private void decideDraftItemVisibility(){
        if(mIsObjectState){
            mDraftItem.setVisibility(View.GONE);
            return ;
        }
        int unPublishDraftSize = getUnPublishDraftSize() ;
        if(unPublishDraftSize >0 ){
            mDraftItem.setVisibility(View.VISIBLE);
            String draftInfo = "你有" + unPublishDraftSize + "篇内容没有发布";
            mUnPublishDraftDynamicSize.setText(draftInfo);

        }else{
            mDraftItem.setVisibility(View.GONE);
        }
    }

    /**
     * Reads drafts for FlippedDraftDao.logTag; a null or empty list returns 0 and leaves the draft
     * image unchanged.
     */
    private int getUnPublishDraftSize(){
        List<TMFlippedDraftBean> list = FlippedDraftDao.getInstance().findByBizCode(FlippedDraftDao.logTag);
        if (list != null && list.size() != 0) {
            setUnPublishDraftImage(list);
            return list.size();
        }

        return 0 ;

    }

    /**
     * Scans drafts in order and stops at the first one with pictures or a video. It uses the first
     * picture's remote path or the video's remote cover, and drafts with neither are skipped. If
     * the chosen path is empty, the fallback image is used.
     */
    private void setUnPublishDraftImage(List<TMFlippedDraftBean>list){
        String imageUrl = null ;
        String realImageUrl = null ;
        for (TMFlippedDraftBean publishBean : list) {
            if(publishBean.mPicList != null && !publishBean.mPicList.isEmpty()) {
                UgcPic ugcPic = publishBean.mPicList.get(0);
                ugcPic.getOriginPath();
                String mainImageUrl = ugcPic.getRemotePath();
                if(!TextUtils.isEmpty(mainImageUrl)){
                    imageUrl = mainImageUrl ;
                }
                break;
            } else if(publishBean.mVideo == null) {
                continue;
            } else {
                String coverRemoteUrl = publishBean.mVideo.remoteCoverPath ;
                if(!TextUtils.isEmpty(coverRemoteUrl)){
                    imageUrl = coverRemoteUrl ;
                }
                break;
            }
        }
        realImageUrl = (imageUrl == null || imageUrl.isEmpty()) ? USER_DRAFT_BASE_INFO : imageUrl ;
        mUnPublishDraftDynamicImage.setImageUrl(realImageUrl);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mIsFragmentVisible = false;
        if(mFromMyHomeActivity){
            TrackingUtils.trackPageEvent(getActivity(), mPageName , false , "a21ghd.25857445");
        }else{
            TrackingUtils.trackPageEvent(getActivity(), mPageName , false  , "a21ghd.25857414");
        }
    }

    @Override
    public void onDestroy() {

        if (newFollowStateListener != null) {
            StateHub.getInstance().unregisterListener("follow", "follow", newFollowStateListener);
        }
        if (mStateListener != null) {
            StateHub.getInstance().unregisterListener("context", "newFollowerCount", mStateListener);
        }

        if (mRefreshMyHomeReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshMyHomeReceiver);
        }

        if (mLoginBroadcast != null && !mFromMyHomeActivity) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mLoginBroadcast);
        }
        super.onDestroy();
    }

    @Override
    public MyHomePresenter.MyHomeView getUi() {
        return this;
    }

    @Override
    public void onTouch(MotionEvent event) {

        if( event.getAction() == MotionEvent.ACTION_DOWN  ){
            if(mHeaderOffset < 0) {
                mRefreshLayoutnew.enablePullRefresh(false);
            }
        }
    }

    @Override
    public void onInterceptTouchEvent(MotionEvent event) {

        if( event.getAction() == MotionEvent.ACTION_DOWN ){
            if(mHeaderOffset < 0) {
                mRefreshLayoutnew.enablePullRefresh(false);
            }
        }
    }
}
