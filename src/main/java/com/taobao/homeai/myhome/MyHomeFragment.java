/*
 * Shows a user's home page: a collapsing header with avatar, name, identity tags, statistics and
 * follow or edit buttons, above a pager of feed tabs, either as the main tab or opened separately
 * for a given user id. MyHomePresenter does the loading; createPresenter builds it, onCreate gives
 * it the target id, and it talks to this fragment through the MyHomeView methods implemented here,
 * such as updateUserInfoArea, updateTabLayout, showErrorView, showBlackView and hideLoadingView.
 * The first load starts in onCreateView when opened from MyHomeActivity and in onLazyInitView
 * otherwise; later reloads may be deferred through mRefreshWhenResume until onSupportVisible.
 * Local broadcasts and StateHub listeners registered in onCreateView, initUserInfoArea and
 * registerLoginEvent bring in login, refresh, follow, avatar and block changes, and onDestroy
 * unregisters them. While $ipChange is set, each method hands its call and arguments to that
 * object instead of running its own code.
 */
package com.taobao.homeai.myhome;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.fenrinex.homeai.interaction.component.follow.FollowBusiness;
import com.fenrinex.homeai.interaction.component.follow.service.FollowResponseData;
import com.taobao.android.cmykit.liquid.LoginCallbackManager;
import com.taobao.android.cmykit.mtop.FollowRecommendBusiness;
import com.taobao.android.cmykit.mtop.MtopCallback;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.common.DraftUtils;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.myhome.baseui.ViewPagerSlider;
import com.taobao.homeai.myhome.fragments.MyHomeCommonFragment;
import com.taobao.homeai.myhome.fragments.dynamic.MyHomeFeedsFragment;
import com.taobao.homeai.myhome.network.userInfo.FeedsTag;
import com.taobao.homeai.myhome.network.userInfo.StatisticsInfo;
import com.taobao.homeai.myhome.network.userInfo.UserInfo;
import com.taobao.homeai.myhome.network.userInfo.UserTag;
import com.taobao.homeai.myhome.utils.MyHomeTrackUtil;
import com.taobao.homeai.myhome.utils.ShareHelper;
import com.taobao.homeai.myhome.widgets.MyCoordinatorLayout;
import com.taobao.homeai.myhome.widgets.FragmentTabPagerAdapter;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.homeai.utils.ImageViewerLauncher;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.MinePortalWidget;
import com.taobao.homeai.view.MorePortalWidget;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.router.annotation.RouterRule;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import tb.FollowRecommendCache;
import app.core.Tracker;
import app.media.Liquid;
import app.media.ResultCallback2;
import app.media.AppContextHolder;
import app.media.UrlUtils2;
import app.media.DimenUtil;
import app.media.VisualStyleManager;
import com.taobao.homeai.utils.RedDotManager;
import app.media.StateHub;
import app.media.StateUpdateListener;

@RouterRule("ihome://m.ihome.com/myhome_depress")
public class MyHomeFragment extends BaseFragment<MyHomePresenter, MyHomePresenter.MyHomeView> implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, MyHomePresenter.MyHomeView, MyCoordinatorLayout.TouchListener {
    /**
     * The instanceof test is also false for null, so while the field is unset every method runs
     * its own body. Being volatile, a value written on another thread is seen by the UI thread.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Argument key for the profile owner's id; onCreate falls back to the logged-in user's id when
     * the stored value is absent or null.
     */
    public static final String TARGET_USER_ID = "userId";

    /**
     * Argument key for whether the page was opened outside the main tab; it decides when the first
     * load runs, which page name is tracked, whether back controls show and whether the login
     * receiver is registered.
     */
    public static final String FROM_MY_HOME_ACTIVITY = "fromMyHomeActivity";

    /**
     * Minimum gap in milliseconds between accepted clicks in onClick; e.g. clicks at 1000 and 1200
     * ms: the second is dropped and, because lastClickTime is not moved, a third at 1310 ms
     * passes.
     */
    public static final int MIN_CLICK_DELAY_TIME = 300;

    /**
     * Types of the follow-recommend toggle item; initMorePortalWidget offers the one opposite to
     * the current setting, and the click handler compares types with ==, so items must be built
     * from these same constants.
     */
    public static final String MORE_ACTION_ALLOW_FOLLOW_RECOMMEND = "allowFollowRecommend";
    public static final String MORE_ACTION_REMOVE_FOLLOW_RECOMMEND = "removeFollowRecommend";

    /**
     * Tab titles coming from the server's FeedsTag names are matched against these; moveToTab and
     * the count updaters test them as prefixes because a count may be appended after a space.
     */
    public static final String TAB_NAME_TA_ALBUM = "合辑";
    public static final String TAB_NAME_MY_ALBUM = "合辑";
    public static final String TAB_NAME_DYNAMIC = "动态";
    public static final String TAB_NAME_RECOMMEND = "推荐";
    /**
     * Row types of the confirmation dialog in handleUserFolowRecommend; only the confirm row sends
     * the request.
     */
    private static final String MENU_ACTION_CANCEL = "cancel";
    private static final String MENU_ACTION_CONFIRM = "confirm";

    /**
     * Also replaced by the login broadcast with the newly logged-in user's id, and handed to the
     * presenter each time it changes.
     */
    private String mTargetUserId; // 标识ta的个人主页ID；
    /**
     * Last profile set by updateUserInfoArea or showBlackView; null until the first load, and
     * while it is null onClick ignores everything but the back controls.
     */
    private UserInfo mCurrentUserInfo;

    /**
     * Created on the first updateTabLayout or when onlyDynamic is set, then reused; while it is
     * null the tabs count as not yet built.
     */
    private FragmentTabPagerAdapter<BaseFragment> mMyHomePageAdapter;
    private List<String> mTitles;
    /**
     * Child pages in tab order, index-aligned with mTitles and the tab layout; it starts empty so
     * the size checks in the visibility and touch code hold before any tab exists.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();

    private MyCoordinatorLayout mRootView;
    private ExTabLayout mTabLayout;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private FrameLayout mErrorView;
    private ViewPagerSlider mViewPager;
    private Toolbar mToolbar;

    // userInfo ui
    private TextView mToolbarTitle;
    private TUrlImageView mToolbarIcon;
    private TextView mToolbarFollowView;
    private View mToolbarShareView;
    private View mToolbarMineView;
    private View mToolBarBackBtn;
    private View mNavigationView;
    private View mActionView;

    private TUrlImageView mAvatar;
    private View mUserInfoDevider;
    private LinearLayout mTagsContainerView;
    private TextView mUserName;
    private TextView mDescription;
    private ViewGroup mStatisticsContainer;
    private LinearLayout mStatisticsContentContainer;

    private View mHeaderLeftContainer;
    private View mHeaderRightContainer;

    private TextView mHeaderLeftBtn;
    private TextView mHeaderRightBtn;

    private TextView mCancelBlackBtn;
    private View mCancelBlackContainer;

    private View mRedView;

    private MorePortalWidget mMorePortalWidget;
    private MinePortalWidget mMineActionWidget;
    private MorePortalWidget mActionMorePortalWidget;

    private List<StatisticsInfo> mStatisticsInfos;

    /**
     * Last AppBarLayout offset: 0 when the header is fully expanded, negative as it collapses;
     * pull-to-refresh is allowed only at 0.
     */
    public int mHeaderOffset = 0;
    private boolean mFromMyHomeActivity = false;
    private MyHomeFragmentCallBack mFragmentCallBack;
    private TextView newFollowCount;
    private View newFollowRedDot;

    private View mAlbumSortBt;

    /**
     * Set while the page is hidden when a reload is asked for, or by a needRefresh deep link;
     * onSupportVisible reloads once and clears it.
     */
    private boolean mRefreshWhenResume = false;

    /**
     * Set from the newPublish query of a new bundle; onSupportVisible then jumps to the dynamic
     * tab and scrolls it to the top once.
     */
    private boolean mNewPublish = false;

    /**
     * Armed while the header rests between expanded and collapsed; the next full expand or
     * collapse sends one Show_Homesence event with mode 0 or 1 and clears it.
     */
    private boolean needTrackScroll = false;

    /**
     * When false, the next tab selection is not tracked and the flag goes back to true.
     */
    private boolean needTrackPageSelect = true;

    /**
     * Page name for tracking; onSupportVisible sets it to the own-home or others-home name from
     * mFromMyHomeActivity.
     */
    private String mPageName = "Page_iHomeAPP_MyHome";

    private LinearLayout mTabGuideLayout;

    /**
     * True while the blocked view of showBlackView is shown; it keeps the header more menu hidden
     * and the tab strip gone when the dynamic count changes. updateUserInfoArea resets it.
     */
    private boolean mForbiddenWord;

    private TextView mTabGuidePreTitle;
    private TextView mTabGuideTitle;
    private TextView mTabGuideStep;
    /**
     * Post feed built by createFragment for the dynamic tag and replaced on each tab rebuild;
     * lifecycle forwarding, scroll-to-top, share images and the dynamic count all go through it.
     */
    private MyHomeFeedsFragment mDynamicFragment;

    /**
     * Static timestamp set in onAttach; onViewCreated logs the time elapsed since then.
     */
    private static long start;

    /**
     * False from the start of an onRefresh load until hideLoadingView, so further onRefresh calls
     * in between are dropped.
     */
    private boolean mCanRefresh = true;

    /**
     * Follows onSupportVisible and onSupportInvisible; receivers check it to defer a reload to the
     * next visible call instead of loading while hidden.
     */
    private boolean mIsFragmentVisible = false;

    /**
     * Color restored on a tab's text when it is unselected.
     */
    private int mTabNormalColor;

    /**
     * Tags of the last full tab build, index-aligned with the tabs, used to name the selected tab
     * in tracking.
     */
    private List<FeedsTag> mFeedsTagList;

    /**
     * Bound to the looper of the thread that creates the fragment; used to delay the reload after
     * a block or unblock by 500 ms.
     */
    private Handler mHandler = new Handler();

    /**
     * Handles the context keys registered in onCreateView. On the main tab every update is only
     * sent as a tracking event; opened from MyHomeActivity, a put_black or cancel_black whose
     * value equals the shown user's id reloads the page through onRefresh, which mCanRefresh drops
     * while a load is still running.
     */
    private StateUpdateListener mStateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String key, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
                return;
            }
            if (getPresenter() == null) {
                return;
            }
            if (!mFromMyHomeActivity) {
                Map<String, String> params = new HashMap<>();
                params.put("stateName", key);
                params.put("data", String.valueOf(value));
                TrackingUtils.trackEvent(mPageName, "myhome state update ", params);
            } else if ("put_black".equals(key) || "cancel_black".equals(key)) {
                String userId = (String) value;
                if (mTargetUserId.equals(userId)) {
                    onRefresh();
                }
            }
        }
    };

    /**
     * Applies a new portrait URL on the own page only, writing it into mCurrentUserInfo and the
     * avatar view without a reload; values that are not strings are ignored.
     */
    private StateUpdateListener avatarUpdateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String key, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
                return;
            }
            if (value instanceof String && mCurrentUserInfo != null && mAvatar != null && getPresenter() != null && getPresenter().isSelf()) {
                String url = (String) value;
                mCurrentUserInfo.avatar = url;
                mAvatar.setImageUrl(url);
            }
        }
    };

    /**
     * Handles follow updates whose value is a JSONObject, where mode "1" means followed. On the
     * own page any such change reaches the presenter as onFollowChanged(false, …); when U_ID
     * matches the shown user it also goes as onFollowChanged(true, …), so one event can cause both
     * calls.
     */
    private StateUpdateListener newFollowStateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String key, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
                return;
            }
            if ("follow".equalsIgnoreCase(key) && value instanceof JSONObject) {
                JSONObject json = (JSONObject) value;
                String followStatus = json.getString("mode");
                if (getPresenter().isSelf() && !TextUtils.isEmpty(followStatus)) {
                    getPresenter().onFollowChanged(false, "1".equalsIgnoreCase(followStatus));
                }
                if (mTargetUserId != null && mTargetUserId.equalsIgnoreCase(json.getString("U_ID"))) {
                    getPresenter().onFollowChanged(true, "1".equalsIgnoreCase(followStatus));
                }
            }
        }
    };

    // Reloads or blocks the own page when the login user's status changes
    private StateUpdateListener userForbidStatusUpdateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String key, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
                return;
            }
            // Only the own page reacts, only to updateForbidStatusAction and only once a profile
            // is loaded. The login singleton's status, name and avatar are copied into the profile
            // first, so the blocked view shows current values; when everything is forbidden that
            // view is shown, otherwise the page reloads.
            Log.e("MyHomeFragment statehub", "onStateUpdate: key: " + key + " value:" + value);
            if (!getPresenter().isSelf()) return;
            if (!IHomeLogin.updateForbidStatusAction.equals(key)) {
                return;
            }
            if (mCurrentUserInfo == null) {
                return;
            }
            mCurrentUserInfo.operationSecurityStatus = IHomeLogin.getInstance().getUserStatus();
            mCurrentUserInfo.displayName = IHomeLogin.getInstance().getCachedUserName();
            mCurrentUserInfo.avatar = IHomeLogin.getInstance().getAvatarUrl();
            if (IHomeLogin.getInstance().isForbiddenAll()) {
                showBlackView(mCurrentUserInfo, true);
            } else {
                getPresenter().loadData();
            }
        }
    };

    /**
     * Time of the last accepted click, for the MIN_CLICK_DELAY_TIME check in onClick.
     */
    private long lastClickTime = 0;

    /**
     * Registered only for the main tab, see registerLoginEvent. On a login broadcast with a
     * non-empty user id the page retargets to that user and reloads, or marks itself for a reload
     * on the next visible call.
     */
    private BroadcastReceiver mLoginBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            if (intent != null) {
                if (!IHomeLogin.getInstance().isLoginBroadcast(intent)) {
                    return;
                }
                String userId = IHomeLogin.getInstance().getUserId();
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                mTargetUserId = userId;
                getPresenter().setTargetUserId(mTargetUserId);
                if (!mIsFragmentVisible && mFromMyHomeActivity) {
                    mRefreshWhenResume = true;
                } else {
                    getPresenter().loadData();
                }
            }
        }
    };

    /**
     * Marker annotation with no members; SOURCE retention means it carries nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabName {
    }

    /**
     * Receives the local actions registered in onCreateView.
     */
    private BroadcastReceiver mRefreshMyHomeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            String action = intent.getAction();
            // A user-info refresh, or a comment broadcast of type reply, only matters on the own
            // page; while hidden it is deferred, otherwise the onlyRefreshHead extra (default
            // false) picks a header-only refresh.
            if (("ihome.userinfo.refresh".equalsIgnoreCase(action) || ("CommentOpt".equals(action) && "reply".equals(intent.getStringExtra("comment")))) && getPresenter().isSelf()) {
                if (!mIsFragmentVisible) {
                    mRefreshWhenResume = true;
                } else {
                    if (getPresenter() != null) {
                        boolean onlyRefreshHead = intent.getBooleanExtra("com.taobao.homeai.onlyRefreshHead", false);
                        getPresenter().refresh(onlyRefreshHead);
                    }
                }
            } else if ("ihome.intent.action.refresh_myhome_tab".equalsIgnoreCase(action)) {
                // Only the current tab's content is requested again.
                updataCurTabContent();
            } else if ("ihome.intent.action.video_guide_close".equalsIgnoreCase(action)) {
                // commit writes synchronously, so the flag is stored before the receiver returns.
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit();
                edit.putBoolean("ihome_myhome_home_video", true);
                edit.commit();
            } else if ("com.taobao.android.publisher.homemv.mvedit".equals(action)) {
            }
        }
    };

    /**
     * Both values go into the argument bundle so they survive re-creation and are read back in
     * onCreate; a null targetUserId makes onCreate use the logged-in user's id.
     */
    public static MyHomeFragment newInstance(String targetUserId, boolean fromMyHomeActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MyHomeFragment) ipChange.ipc$dispatch("newInstance.(Ljava/lang/String;Z)Lcom/taobao/homeai/myhome/MyHomeFragment;", new Object[]{targetUserId, fromMyHomeActivity});
        }
        MyHomeFragment fragment = new MyHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TARGET_USER_ID, targetUserId);
        bundle.putBoolean(FROM_MY_HOME_ACTIVITY, fromMyHomeActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Forwards finish to the dynamic feed when it exists.
     */
    public void onFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFinish.()V", new Object[]{this});
            return;
        }
        if (mDynamicFragment != null) {
            mDynamicFragment.onFinish();
        }
    }

    /**
     * Set it before onCreateView to receive onRefreshLayoutReady; it is also asked by
     * setInitialSavedState and by the back controls.
     */
    public void setCallBack(MyHomeFragmentCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCallBack.(Lcom/taobao/homeai/myhome/c;)V", new Object[]{this, callBack});
            return;
        }
        mFragmentCallBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments the target id stays null and the presenter is not given one.
        if (getArguments() != null) {
            // getString's default also applies when a null id was stored under the key.
            mTargetUserId = getArguments().getString(TARGET_USER_ID, IHomeLogin.getInstance().getUserId());
            mFromMyHomeActivity = getArguments().getBoolean(FROM_MY_HOME_ACTIVITY, false);
            getPresenter().setTargetUserId(mTargetUserId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The presenter must know its host before the first loadData; opened from MyHomeActivity
        // the load starts here, before the layout is inflated, while the main tab waits for
        // onLazyInitView.
        getPresenter().setFromMainTab(!mFromMyHomeActivity);
        if (mFromMyHomeActivity) {
            getPresenter().loadData();
        }
        View view = inflater.inflate(R.layout.my_home_main_fragment, container, false);
        mRefreshLayout = (HomeTBSwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh);
        // Pull-to-refresh starts disabled; checkPullToRefresh and onInterceptTouchEvent enable it
        // only while the header is expanded and the current list is at its top.
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.enablePullRefresh(false);
        mRefreshLayout.setTargetScrollWithLayout(true);
        initPullToRefreshView(mRefreshLayout);
        mRootView = (MyCoordinatorLayout) view.findViewById(R.id.root_container);
        mRootView.setMyCoordLayoutTouchListener(this);
        // initViews searches inside mRootView, so the root must be found first.
        initViews();
        // These registrations are removed in onDestroy with the same receiver and listener
        // objects.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ihome.userinfo.refresh");
        intentFilter.addAction("ihome.intent.action.refresh_myhome_tab");
        intentFilter.addAction("ihome.intent.action.video_guide_close");
        intentFilter.addAction("com.taobao.android.publisher.homemv.mvedit");
        intentFilter.addAction("CommentOpt");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).registerReceiver(mRefreshMyHomeReceiver, intentFilter);
        StateHub.getInstance().registerListener("context", "newFollowerRedDotUpdate", mStateListener);
        StateHub.getInstance().registerListener("context", "newFollowerCount", mStateListener);
        StateHub.getInstance().registerListener("context", "put_black", mStateListener);
        StateHub.getInstance().registerListener("context", "cancel_black", mStateListener);
        StateHub.getInstance().registerListener("follow", "follow", newFollowStateListener);

        // Hands the configured refresh layout to the host.
        if (mFragmentCallBack != null) {
            mFragmentCallBack.onRefreshLayoutReady(mRefreshLayout);
        }
        return view;
    }

    @Override
    public void setInitialSavedState(@Nullable SavedState state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInitialSavedState.(Landroid/support/v4/app/Fragment$SavedState;)V", new Object[]{this, state});
            return;
        }
        // The host may veto restoring a saved state, and the fragment then starts fresh.
        if (mFragmentCallBack != null && mFragmentCallBack.interceptSavedState()) {
            return;
        }
        super.setInitialSavedState(state);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        Log.e("LiquidStat", "2020031300:" + (System.currentTimeMillis() - start));
    }

    private void initPullToRefreshView(HomeTBSwipeRefreshLayout pullToRefresh) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPullToRefreshView.(Lcom/taobao/homeai/view/fresh/HomeTBSwipeRefreshLayout;)V", new Object[]{this, pullToRefresh});
            return;
        }
        // The pull gesture goes straight to onRefreshAction and so is not gated by mCanRefresh.
        pullToRefresh.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                onRefreshAction();
            }
        });
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
            return;
        }
        // registerLoginEvent runs first and mErrorView is found last, so none of the setup in
        // between may use the error view.
        registerLoginEvent();
        mRootView.setVisibility(View.VISIBLE);
        mAppBarLayout = (AppBarLayout) mRootView.findViewById(R.id.app_bar_layout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) mRootView.findViewById(R.id.collapsing_tool_bar);
        initUserInfoArea();
        initFeedsArea();
        setupToolbar();
        mErrorView = (FrameLayout) mRootView.findViewById(R.id.error_view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
        // Main-tab pages load on first lazy init; pages opened from MyHomeActivity began loading
        // in onCreateView.
        if (!mFromMyHomeActivity) {
            getPresenter().loadData();
        }
    }

    private void initUserInfoArea() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initUserInfoArea.()V", new Object[]{this});
            return;
        }
        mAvatar = (TUrlImageView) mRootView.findViewById(R.id.avatar);
        mAvatar.addFeature(new RoundFeature());
        // Avatar clicks open the image viewer in onClick.
        mAvatar.setOnClickListener(this);
        mAvatar.setAutoRelease(false);
        // Registered here rather than in onCreateView; onDestroy removes both.
        StateHub.getInstance().registerListener("avatarUpdate", "modifyPortraitSuccess", avatarUpdateListener);
        StateHub.getInstance().registerListener(IHomeLogin.CONTEXT_KEY, IHomeLogin.updateForbidStatusAction, userForbidStatusUpdateListener);

        mUserInfoDevider = mRootView.findViewById(R.id.user_info_devider);
        mTagsContainerView = (LinearLayout) mRootView.findViewById(R.id.user_info_identity_tags);
        mUserName = (TextView) mRootView.findViewById(R.id.user_name);

        mDescription = (TextView) mRootView.findViewById(R.id.description);
        mStatisticsContainer = (ViewGroup) mRootView.findViewById(R.id.statist_container);
        mStatisticsContentContainer = (LinearLayout) mRootView.findViewById(R.id.statist_container_lt);
        mHeaderLeftBtn = (TextView) mRootView.findViewById(R.id.header_left_btn);
        mHeaderRightBtn = (TextView) mRootView.findViewById(R.id.header_right_btn);
        mHeaderLeftContainer = mRootView.findViewById(R.id.header_left_container);
        mHeaderRightContainer = mRootView.findViewById(R.id.header_right_container);

        mCancelBlackBtn = (TextView) mRootView.findViewById(R.id.header_black_btn);
        mCancelBlackContainer = mRootView.findViewById(R.id.header_black_container);

        mRedView = mRootView.findViewById(R.id.red_tip_view);
        mHeaderLeftContainer.setOnClickListener(this);
        mHeaderRightContainer.setOnClickListener(this);

        mCancelBlackContainer.setOnClickListener(this);

        mAlbumSortBt = mRootView.findViewById(R.id.myhome_album_sort);
        mAlbumSortBt.setOnClickListener(this);
        mAlbumSortBt.setVisibility(View.GONE);
    }

    private void initFeedsArea() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initFeedsArea.()V", new Object[]{this});
            return;
        }
        mTitles = new ArrayList<>();
        mViewPager = (ViewPagerSlider) mRootView.findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive, so with three tabs no page
        // is recreated when switching.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout = (ExTabLayout) mRootView.findViewById(R.id.tab_layout);
        mTabLayout.setupWithViewPager(mViewPager);
        // Stays invisible until updateUserInfoArea shows it, so an empty tab strip is not seen
        // during the first load.
        mTabLayout.setVisibility(View.INVISIBLE);
        mTabGuidePreTitle = (TextView) mRootView.findViewById(R.id.tab_guide_pre_title);
        mTabGuideTitle = (TextView) mRootView.findViewById(R.id.tab_guide_title);
        mTabGuideStep = (TextView) mRootView.findViewById(R.id.tab_guide_step);
        mTabGuideLayout = (LinearLayout) mRootView.findViewById(R.id.tab_guide_layout);
    }

    /**
     * Fills the guide header shown by updateGuide; the tab title is preceded by a slash.
     */
    public void setGuideTitle(String prefix, String tabTitle, String step) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGuideTitle.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, prefix, tabTitle, step});
            return;
        }
        mTabGuidePreTitle.setText(prefix);
        mTabGuideTitle.setText("/" + tabTitle);
        mTabGuideStep.setText(step);
    }

    /**
     * Swaps between the guide header and the tab strip with a 300 ms fade-in of the view being
     * shown, and turns off pager swiping while the guide is up. Visibility is switched in
     * onAnimationStart, so the other view disappears as the fade begins.
     */
    public void updateGuide(boolean guideVisible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateGuide.(Z)V", new Object[]{this, guideVisible});
            return;
        }
        if (mViewPager != null) {
            mViewPager.setSlide(!guideVisible);
        }
        if (mTabGuideLayout != null) {
            if (guideVisible) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mTabGuideLayout, "alpha", 0f, 1f);
                animator.setDuration(300);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                            return;
                        }
                        mTabLayout.setVisibility(View.GONE);
                        mTabGuideLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                            return;
                        }
                        mTabGuideLayout.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                            return;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                            return;
                        }
                    }
                });
                animator.start();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mTabLayout, "alpha", 0f, 1f);
                animator.setDuration(300);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                            return;
                        }
                        mTabLayout.setVisibility(View.VISIBLE);
                        mTabGuideLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                            return;
                        }
                        mTabLayout.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                            return;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                            return;
                        }
                    }
                });
                animator.start();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttach.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        // Starts the timing that onViewCreated logs.
        start = System.currentTimeMillis();
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        if (mDynamicFragment != null) mDynamicFragment.onResume();
        if (getPresenter() != null && getPresenter().isSelf()) {
            // On the own page the settings red dot shows whether drafts exist; onClick adds
            // hasDrafts to the settings URL while it is visible.
            mRedView.setVisibility(DraftUtils.hasDraft() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        if (mDynamicFragment != null) mDynamicFragment.onPause();
    }

    /**
     * onNewIntent in Activity
     */
    @Override
    public void onNewBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onNewBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onNewBundle(bundle);
        // Flags come from the query of the full_path URI; getBooleanQueryParameter reads "false"
        // or "0" as false and any other present value as true, e.g. needRefresh=1 sets
        // mRefreshWhenResume. Without full_path both flags keep their values.
        String uriStr = bundle.getString("full_path");
        if (!TextUtils.isEmpty(uriStr)) {
            Uri uri = Uri.parse(uriStr);
            mRefreshWhenResume = uri.getBooleanQueryParameter("needRefresh", false);
            mNewPublish = uri.getBooleanQueryParameter("newPublish", false);
        }
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        super.onSupportVisible();
        // The main tab needs a logged-in user; an invalid session starts login, whose broadcast
        // then retargets the page.
        if (!mFromMyHomeActivity && !IHomeLogin.getInstance().isSessionValid()) {
            IHomeLogin.getInstance().loginWithFlag(true);
        }
        RedDotManager.getInstance().refresh();
        mIsFragmentVisible = true;
        if (mFromMyHomeActivity) {
            mPageName = "Page_iHomeAPP_OthersHome";
            TrackingUtils.trackPageEvent(getActivity(), mPageName, true, "12704917");
        } else {
            mPageName = "Page_iHomeAPP_MyHome";
            TrackingUtils.trackPageEvent(getActivity(), mPageName, true, "12674652");
        }
        // After a new post the dynamic tab is selected without refreshing other pages and scrolled
        // up; with no profile loaded yet this also becomes a full reload below.
        if (mNewPublish) {
            moveToTab("动态", false);
            if (mDynamicFragment != null) {
                mDynamicFragment.scrollToTop();
            }
            mNewPublish = false;
            if (mCurrentUserInfo == null) {
                mRefreshWhenResume = true;
            }
        }
        // refresh when data dirty:
        if (mRefreshWhenResume) {
            // The empty-post placeholder is hidden before reloading so it does not stay over the
            // new data.
            if (mRootView.findViewById(R.id.no_post_container).getVisibility() != View.GONE) {
                mRootView.findViewById(R.id.no_post_container).setVisibility(View.GONE);
            }
            getPresenter().loadData();
            mRefreshWhenResume = false;
        }
        // Visibility goes to the selected child only, and only when its index is within
        // mFragments.
        if (mFragments != null && mTabLayout.getSelectedTabPosition() >= 0 && mTabLayout.getSelectedTabPosition() < mFragments.size()) {
            mFragments.get(mTabLayout.getSelectedTabPosition()).onSupportVisible();
        }
    }

    /**
     * Selects the first tab whose text starts with tabName; a prefix is used because the dynamic
     * tab's text gains a count, e.g. its title followed by " 12". With needUpdatePage every page
     * is refreshed afterwards, the selected one with true and the rest with false.
     */
    private void moveToTab(String tabName, boolean needUpdatePage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("moveToTab.(Ljava/lang/String;Z)V", new Object[]{this, tabName, needUpdatePage});
            return;
        }
        if (mTabLayout == null) {
            return;
        }
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if (mTabLayout.getTabAt(i) != null && !TextUtils.isEmpty(mTabLayout.getTabAt(i).getText()) && mTabLayout.getTabAt(i).getText().toString().startsWith(tabName)) {
                if (mTabLayout.getSelectedTabPosition() != i) {
                    mTabLayout.getTabAt(i).select();
                }
                break;
            }
        }
        if (needUpdatePage) {
            for (int i = 0; i < mFragments.size() && i < mTabLayout.getTabCount(); i++) {
                if (i == mTabLayout.getSelectedTabPosition()) {
                    updateFragment(mFragments.get(i), true);
                } else {
                    updateFragment(mFragments.get(i), false);
                }
            }
        }
    }

    /**
     * lose focus
     */
    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        super.onSupportInvisible();
        mIsFragmentVisible = false;
        // Closes the page event opened in onSupportVisible under the same page name.
        if (mFromMyHomeActivity) {
            TrackingUtils.trackPageEvent(getActivity(), mPageName, false, "12704917");
        } else {
            TrackingUtils.trackPageEvent(getActivity(), mPageName, false, "12674652");
        }
        if (mFragments != null && mTabLayout.getSelectedTabPosition() >= 0 && mTabLayout.getSelectedTabPosition() < mFragments.size()) {
            mFragments.get(mTabLayout.getSelectedTabPosition()).onSupportInvisible();
        }
    }

    /**
     * app bar offset changed
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int headerOffset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onOffsetChanged.(Landroid/support/design/widget/AppBarLayout;I)V", new Object[]{this, appBarLayout, new Integer(headerOffset)});
            return;
        }
        // headerOffset runs from 0 (expanded) to minus the total scroll range (collapsed); e.g.
        // with a range of 600, -600 shows the collapsed toolbar, while -300 hides it and arms
        // needTrackScroll.
        int absOffset = Math.abs(headerOffset);
        if (absOffset == appBarLayout.getTotalScrollRange()) {
            mActionView.setVisibility(View.GONE);
            mActionMorePortalWidget.setVisibility(View.GONE);
            mToolbar.setVisibility(View.VISIBLE);
            // Collapsed on another user's page, the toolbar follow button appears only while that
            // user is not followed.
            if (!getPresenter().isSelf()) {
                if (mCurrentUserInfo != null && mCurrentUserInfo.followed) {
                    updateMorePortalVisible();
                    mToolbarFollowView.setVisibility(View.GONE);
                } else {
                    mToolbarFollowView.setVisibility(View.VISIBLE);
                    mToolbarShareView.setVisibility(View.GONE);
                    mMorePortalWidget.setVisibility(View.GONE);
                }
            } else {
                updateMorePortalVisible();
                mToolbarFollowView.setVisibility(View.GONE);
            }
            // Only the first full collapse after a partial scroll is tracked.
            if (needTrackScroll) {
                HashMap<String, String> params = new HashMap<>();
                params.put("is_self", String.valueOf(getPresenter().isSelf()));
                params.put("mode", "1");
                TrackingUtils.trackCustomEvent(mPageName, "Show_Homesence", params);
                needTrackScroll = false;
            }
        } else {
            if (absOffset == 0) {
                if (needTrackScroll) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("is_self", String.valueOf(getPresenter().isSelf()));
                    params.put("mode", "0");
                    TrackingUtils.trackCustomEvent(mPageName, "Show_Homesence", params);
                    needTrackScroll = false;
                }

            } else {
                needTrackScroll = true;
            }
            updateActionMorePortalVisible();
            mToolbar.setVisibility(View.INVISIBLE);
            mToolbarFollowView.setVisibility(View.GONE);
            mToolbarShareView.setVisibility(View.GONE);
            mMorePortalWidget.setVisibility(View.GONE);
        }
        // Stored before checkPullToRefresh, which reads it.
        mHeaderOffset = headerOffset;
        checkPullToRefresh();
    }

    /**
     * Enables pull-to-refresh only when the header is fully expanded and the selected
     * MyHomeFeedsFragment reports it is at its top; pages of other types count as at the top.
     */
    private void checkPullToRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("checkPullToRefresh.()V", new Object[]{this});
            return;
        }
        Rect rect = new Rect();
        mViewPager.getGlobalVisibleRect(rect);
        boolean currentFirstScreen = true;
        int selectedIndex = mTabLayout.getSelectedTabPosition();
        if (selectedIndex >= 0 && mFragments.size() > selectedIndex) {
            if (mFragments.get(selectedIndex) instanceof MyHomeFeedsFragment) {
                currentFirstScreen = ((MyHomeFeedsFragment) mFragments.get(selectedIndex)).hasScrollToTop();
            } else if (mFragments.get(selectedIndex) instanceof SimpleLiquidFragment) {
                ((SimpleLiquidFragment) mFragments.get(selectedIndex)).hasScrollToTop();
            }
        }
        if (!currentFirstScreen || mHeaderOffset != 0) {
            mRefreshLayout.enablePullRefresh(false);
        } else {
            mRefreshLayout.enablePullRefresh(true);
        }
    }

    @Override
    public MyHomePresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MyHomePresenter) ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/myhome/d;", new Object[]{this});
        }
        // Override of BaseFragment's factory; getUi below returns this fragment as the MyHomeView.
        return new MyHomePresenter();
    }

    @Override
    public MyHomePresenter.MyHomeView getUi() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MyHomePresenter.MyHomeView) ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/myhome/d$a;", new Object[]{this});
        }
        return this;
    }

    /**
     * Starts a load and shows the spinner; hideLoadingView stops it.
     */
    private void onRefreshAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRefreshAction.()V", new Object[]{this});
            return;
        }
        getPresenter().loadData();
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
            return;
        }
        // Drops the call while an earlier onRefresh load is running; hideLoadingView reopens the
        // gate.
        if (!mCanRefresh) return;
        onRefreshAction();
        mCanRefresh = false;
        super.onRefresh();
    }

    @Override
    public void onTouch(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTouch.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
        }
    }

    /**
     * Both collapsing titles are made transparent so only the custom toolbar title shows; the
     * toolbar stays invisible until onOffsetChanged sees a full collapse.
     */
    private void setupToolbar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupToolbar.()V", new Object[]{this});
            return;
        }
        mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.TRANSPARENT);
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);

        mToolbar.setVisibility(View.INVISIBLE);

        mToolbarTitle = (TextView) mRootView.findViewById(R.id.toolbar_title);
        mToolbarIcon = (TUrlImageView) mRootView.findViewById(R.id.toolbar_icon);
        mToolbarIcon.addFeature(new RoundFeature());

        mToolbarFollowView = (TextView) mRootView.findViewById(R.id.follow_btn);
        mToolbarFollowView.setOnClickListener(this);

        mToolbarShareView = mRootView.findViewById(R.id.toolbar_share_icon);
        mToolbarShareView.setOnClickListener(this);

        mToolbarMineView = mRootView.findViewById(R.id.toolbar_mine);
        mToolbarMineView.setVisibility(View.GONE);

        mToolBarBackBtn = mRootView.findViewById(R.id.toolbar_back_btn);
        mToolBarBackBtn.setOnClickListener(this);
        // Back controls exist only when opened from MyHomeActivity; on the main tab they are gone.
        mToolBarBackBtn.setVisibility(mFromMyHomeActivity ? View.VISIBLE : View.GONE);

        mNavigationView = mRootView.findViewById(R.id.navigation_icon);
        mNavigationView.setVisibility(mFromMyHomeActivity ? View.VISIBLE : View.GONE);
        mNavigationView.setOnClickListener(this);

        mActionView = mRootView.findViewById(R.id.share_action_widget);

        mActionView.setOnClickListener(this);

        mMorePortalWidget = (MorePortalWidget) mRootView.findViewById(R.id.toolbar_more_icon);
        // Both more widgets start with the same menu; only the header one is rebuilt with the
        // follow-recommend item later, in updateMoreProtalItems.
        initMorePortalWidget(mMorePortalWidget);
        updateMorePortalVisible();

        mActionMorePortalWidget = (MorePortalWidget) mRootView.findViewById(R.id.more_action_widget);
        initMorePortalWidget(mActionMorePortalWidget);
        updateActionMorePortalVisible();

        mMineActionWidget = (MinePortalWidget) mRootView.findViewById(R.id.mine_action_widget);
        mMineActionWidget.setVisibility(View.GONE);
    }

    private void updateActionMorePortalVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateActionMorePortalVisible.()V", new Object[]{this});
            return;
        }
        // On another user's page the header more widget is shown only when its remote config flag
        // is on and the user is not blocked, and mActionView is hidden.
        if (!getPresenter().isSelf()) {
            if (ResourceConfig.getBooleanResInNamespace(R.bool.enable_my_home_more, "my_home_android_resource_config") && !mForbiddenWord) {
                mActionMorePortalWidget.setVisibility(View.VISIBLE);
            } else {
                mActionMorePortalWidget.setVisibility(View.GONE);
            }

            mActionView.setVisibility(View.GONE);
        } else {
            if (ResourceConfig.getBooleanResInNamespace(R.bool.enable_my_home_share, "my_home_android_resource_config") && !IHomeLogin.getInstance().isForbiddenAll()) {
                mActionView.setVisibility(View.GONE);
            } else {
                mActionView.setVisibility(View.GONE);
            }

            mActionMorePortalWidget.setVisibility(View.GONE);
        }
    }

    private void updateMorePortalVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateMorePortalVisible.()V", new Object[]{this});
            return;
        }
        if (!getPresenter().isSelf()) {
            if (ResourceConfig.getBooleanResInNamespace(R.bool.enable_my_home_more, "my_home_android_resource_config") && !mForbiddenWord) {
                mMorePortalWidget.setVisibility(View.GONE);
            } else {
                mMorePortalWidget.setVisibility(View.GONE);
            }
            mToolbarShareView.setVisibility(View.GONE);
        } else {
            mToolbarShareView.setVisibility(View.GONE);
            mMorePortalWidget.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the menu with no profile, so the follow-recommend item is left out.
     */
    private void initMorePortalWidget(MorePortalWidget widget) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initMorePortalWidget.(Lcom/taobao/homeai/view/MorePortalWidget;)V", new Object[]{this, widget});
        } else {
            initMorePortalWidget(widget, null);
        }
    }

    /**
     * Rebuilds the menu: block and share items depend on remote config flags, and the
     * follow-recommend toggle appears only for a followed other user. The toggle offers the
     * opposite of the current setting, so allowFollowRecommend true yields
     * MORE_ACTION_REMOVE_FOLLOW_RECOMMEND with the un-allow title.
     */
    private void initMorePortalWidget(MorePortalWidget widget, UserInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initMorePortalWidget.(Lcom/taobao/homeai/view/MorePortalWidget;Lcom/taobao/homeai/myhome/network/userInfo/UserInfo;)V", new Object[]{this, widget, info});
            return;
        }
        // Cleared first so the repeated calls from updateMoreProtalItems do not stack items.
        widget.clearItems();

        if (ResourceConfig.getBooleanResInNamespace(R.bool.enable_my_home_black, "my_home_android_resource_config")) {
            widget.addBlackMenu(mTargetUserId);
        }

        if (ResourceConfig.getBooleanResInNamespace(R.bool.enable_my_home_share, "my_home_android_resource_config")) {
            widget.addShareMenu("分享该用户");
        }

        if (info != null && !getPresenter().isSelf() && info.followed) {
            List<BottomMenuDialog.MenuItem> menuItems = new ArrayList<>();
            String type = info.allowFollowRecommend ? MORE_ACTION_REMOVE_FOLLOW_RECOMMEND : MORE_ACTION_ALLOW_FOLLOW_RECOMMEND;
            String content = getString(info.allowFollowRecommend ? R.string.user_more_unallow_recommend_title : R.string.user_more_allow_recommend_title);
            menuItems.add(new BottomMenuDialog.MenuItem(type, content, "", ""));
            widget.addCustomSubMenu(menuItems);
        }

        // The listener captures info, so the toggle acts on the profile passed to this call.
        widget.setOnMenuItemClickListener(new MorePortalWidget.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(BottomMenuDialog.MenuItem item, boolean isConform) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/dialog/BottomMenuDialog$MenuItem;Z)V", new Object[]{this, item, isConform});
                    return;
                }
                if (item.type == "share") {
                    onClick(mToolbarShareView);
                } else if (isConform && (item.type == "black_confirm" || item.type == "cancleBlack")) {
                    // 这里需要重新获取一次Ta的主页信息
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            // Runs 500 ms later on mHandler; a presenter gone by then skips the
                            // reload.
                            MyHomePresenter presenter = getPresenter();
                            if (presenter != null) {
                                presenter.loadData();
                            }
                        }
                    }, 500);
                    // 拉黑和解除拉黑的埋点
                    if (item.type == "cancleBlack") {
                        MyHomeTrackUtil.trackCancelBlack(mPageName, IHomeLogin.getInstance().getUserId(), mTargetUserId);
                    } else if (item.type == "black_confirm") {
                        MyHomeTrackUtil.trackBlack(mPageName, IHomeLogin.getInstance().getUserId(), mTargetUserId);
                    }
                } else if (item.type == "open") {
                    MyHomeTrackUtil.trackOpen(mPageName);
                } else if (item.type == MORE_ACTION_REMOVE_FOLLOW_RECOMMEND || item.type == MORE_ACTION_ALLOW_FOLLOW_RECOMMEND) {
                    // 处理用户推荐与否
                    boolean allow = item.type == MORE_ACTION_ALLOW_FOLLOW_RECOMMEND;
                    handleUserFolowRecommend(allow, info);
                }
            }
        });
    }

    /**
     * Turning recommendations off asks for confirmation in a bottom dialog first; turning them on
     * sends the request at once. The tracking event is sent straight away in both cases, before
     * the dialog is answered.
     */
    private void handleUserFolowRecommend(boolean allow, UserInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleUserFolowRecommend.(ZLcom/taobao/homeai/myhome/network/userInfo/UserInfo;)V", new Object[]{this, allow, info});
            return;
        }
        if (!allow) {
            List<BottomMenuDialog.MenuItem> items = new ArrayList<>();
            items.add(new BottomMenuDialog.MenuItem(MENU_ACTION_CONFIRM, getString(R.string.user_more_unallow_recommend_confirm), "#333333", getString(R.string.user_more_unallow_recommend_confirm_subtitle), "#999999"));
            items.add(new BottomMenuDialog.MenuItem(MENU_ACTION_CANCEL, getContext().getString(R.string.cancel), "", ""));
            BottomMenuDialog dialog = new BottomMenuDialog(getContext(), items);
            dialog.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onItemClick.(I)V", new Object[]{this, position});
                        return;
                    }
                    // Only the confirm row sends the request; any row, cancel included, closes the
                    // dialog.
                    if (items.get(position).type == MENU_ACTION_CONFIRM) {
                        handleUserFolowRecommendInner(allow, info);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            handleUserFolowRecommendInner(allow, info);
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("userId", String.valueOf(info.userId));
        TrackingUtils.trackCustomEvent(mPageName, allow ? "ReceiveRecommend" : "BlockRecommend", args);
    }

    /**
     * A null profile sends nothing. On a true result the user's cache entry is updated, the
     * profile's flag set to allow and the header menu rebuilt so the toggle flips; a false or null
     * result and the error callback show the failure toast.
     */
    private void handleUserFolowRecommendInner(boolean allow, UserInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleUserFolowRecommendInner.(ZLcom/taobao/homeai/myhome/network/userInfo/UserInfo;)V", new Object[]{this, allow, info});
            return;
        }
        if (info == null) return;
        FollowRecommendBusiness.getInstance().setAllowRecommend(info.userId, allow, new MtopCallback<Boolean>() {
            @Override
            public void onData(Boolean aBoolean) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, aBoolean});
                    return;
                }
                if (aBoolean != null && aBoolean) {
                    FollowRecommendCache.update(info.userId, false);
                    if (info != null) {
                        info.allowFollowRecommend = allow;
                        updateMoreProtalItems(info);
                    }
                    showToast("操作成功");
                } else {
                    showToast("服务器开了小差，请重试");
                }
            }

            @Override
            public void onMtopResult(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                showToast("服务器开了小差，请重试");
            }
        });
    }

    /**
     * Only another user's page has the toggle, and only the header more widget is rebuilt.
     */
    private void updateMoreProtalItems(UserInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateMoreProtalItems.(Lcom/taobao/homeai/myhome/network/userInfo/UserInfo;)V", new Object[]{this, info});
            return;
        }
        if (getPresenter().isSelf()) {
            return;
        }
        initMorePortalWidget(mActionMorePortalWidget, info);
    }

    /**
     * Called after each tab build: wraps every tab in a styled TextView, resets the selection
     * listeners and adds this fragment as header offset listener.
     */
    private void setupTabLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupTabLayout.()V", new Object[]{this});
            return;
        }
        mAppBarLayout.addOnOffsetChangedListener(this);

        mTabNormalColor = getResources().getColor(R.color.my_home_text_normal);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            ExTabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                final TextView tabView = new TextView(mTabLayout.getContext());
                tab.setCustomView(tabView);
                tabView.getLayoutParams().width = ExTabLayout.LayoutParams.WRAP_CONTENT;
                tabView.getLayoutParams().height = ExTabLayout.LayoutParams.WRAP_CONTENT;
                tabView.setText(tab.getText());
                // The dynamic tab's text follows the feed's count, e.g. 12 gives the title
                // followed by " 12" and 0 the title and a trailing space; each update also
                // re-applies mForbiddenWord to the tab strip.
                if (TAB_NAME_DYNAMIC.equalsIgnoreCase(tab.getText().toString())) {
                    mDynamicFragment.setDynamicCountObserver(new MyHomeFeedsFragment.DynamicCountObserver() {
                        @Override
                        public void onCountChanged(long count) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.(J)V", new Object[]{this, count});
                                return;
                            }
                            tabView.setText("动态 " + ((count > 0) ? String.valueOf(count) : ""));
                            mTabLayout.setVisibility((mForbiddenWord) ? View.GONE : View.VISIBLE);
                        }
                    });
                }
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                // Colors and weight come from VisualStyleManager with the given fallbacks; the
                // selected tab then gets the bold weight and the darker color.
                tabView.setTextColor(VisualStyleManager.getInstance().getColor("MyHome", "tab_text_color", Color.parseColor("#B5B5B5")));
                tabView.setBackgroundColor(VisualStyleManager.getInstance().getColor("MyHome", "tab_bg_color", Color.WHITE));
                if (i == mTabLayout.getSelectedTabPosition()) {
                    tabView.setTypeface(null, VisualStyleManager.getInstance().getFontWeight("MyHome", "tab_sel_typeface", Typeface.BOLD));
                    tabView.setTextColor(VisualStyleManager.getInstance().getColor("MyHome", "tab_sel_text_color", Color.parseColor("#3C3C3C")));
                }
            }
        }
        // Cleared before adding so repeated setupTabLayout calls leave a single listener; this
        // listener moves the pager itself.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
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
                TextView tabText = (TextView) tab.getCustomView();
                if (tabText != null) {
                    tabText.setTypeface(null, VisualStyleManager.getInstance().getFontWeight("MyHome", "tab_sel_typeface", Typeface.BOLD));
                    tabText.setTextColor(VisualStyleManager.getInstance().getColor("MyHome", "tab_sel_text_color", Color.parseColor("#3C3C3C")));

                    if (needTrackPageSelect) {
                        String tagName = "";
                        // The tag name is taken from mFeedsTagList by position, or stays empty
                        // when the list is shorter.
                        if (mFeedsTagList != null && mFeedsTagList.size() > tab.getPosition()) {
                            tagName = mFeedsTagList.get(tab.getPosition()).name;
                        }
                        Tracker.trackTabSwitch(mPageName, getPresenter().isSelf(), tagName);
                    } else {
                        needTrackPageSelect = true;
                    }
                }

                mViewPager.setCurrentItem(tab.getPosition());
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
                TextView tabText = (TextView) tab.getCustomView();
                if (tabText != null) {
                    tabText.setTypeface(null, Typeface.NORMAL);
                    tabText.setTextColor(mTabNormalColor);
                }
            }

            @Override
            public void onTabReselected(ExTabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/view/tablayout/ExTabLayout$d;)V", new Object[]{this, tab});
                    return;
                }
                // Reselecting a tab forces a refresh of its page.
                if (mFragments.size() > tab.getPosition()) {
                    updateFragment(mFragments.get(tab.getPosition()), true);
                }
            }
        });
    }

    /**
     * Reached through MyHomeView with a loaded profile. It undoes the blocked state, caches the
     * own name and avatar in the login singleton, fills the header and rebuilds the statistics
     * row, then sets the header buttons: edit and more when finalCanEdit, follow and message for
     * other users, or only the unblock button for a blacklisted user.
     */
    @Override
    public void updateUserInfoArea(UserInfo userInfo, List<StatisticsInfo> statisticsInfoList, boolean finalCanEdit, boolean showIdentity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateUserInfoArea.(Lcom/taobao/homeai/myhome/network/userInfo/UserInfo;Ljava/util/List;ZZ)V", new Object[]{this, userInfo, statisticsInfoList, finalCanEdit, showIdentity});
            return;
        }
        mToolbarTitle.setText(userInfo.displayName);
        mToolbarIcon.setVisibility(View.GONE);

        mErrorView.setVisibility(View.GONE);
        updateMorePortalVisible();
        updateActionMorePortalVisible();
        updateMoreProtalItems(userInfo);

        mViewPager.setVisibility(View.VISIBLE);
        mStatisticsContainer.setVisibility(View.VISIBLE);
        mUserInfoDevider.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
        mForbiddenWord = false;                                      // 当前不处于黑的状态

        if (getPresenter().isSelf()) {
            IHomeLogin.getInstance().setCachedUserName(userInfo.displayName);
            IHomeLogin.getInstance().setAvatarUrl(userInfo.avatar);
        }

        mCurrentUserInfo = userInfo;
        mStatisticsInfos = statisticsInfoList;
        // The avatar is reloaded only when its URL differs ignoring case, so a refresh with the
        // same image does not reload it.
        if (mAvatar.getImageUrl() == null || !mAvatar.getImageUrl().equalsIgnoreCase(userInfo.avatar))
            mAvatar.setImageUrl(userInfo.avatar);
        if (showIdentity) {
            updateSpecialIdentity(userInfo);
        }
        if (!TextUtils.isEmpty(userInfo.displayName)) {
            mUserName.setText(userInfo.displayName);
        }

        if (TextUtils.isEmpty(userInfo.signText)) {
            mDescription.setVisibility(View.GONE);
        } else {
            mDescription.setVisibility(View.VISIBLE);
            mDescription.setText(userInfo.signText);
        }
        // A null or empty list hides the statistics row; otherwise it is rebuilt with a 33 dp left
        // margin before every item but the first, e.g. 99 px at density 3.
        if (statisticsInfoList == null || statisticsInfoList.size() == 0) {
            mStatisticsContainer.setVisibility(View.GONE);
        } else {
            mStatisticsContentContainer.removeAllViews();
            for (int i = 0; i < statisticsInfoList.size(); i++) {
                StatisticsInfo temp = statisticsInfoList.get(i);
                ViewGroup itemView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.my_home_user_info_statist_item, null);
                bindStatisticsView(itemView, temp);
                // Only the fans item keeps references for the new-follower dot.
                if ("accountFansCount".equals(temp.code)) {
                    bindNewFansDot(itemView);
                }
                if (i > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = (int) (getResources().getDisplayMetrics().density * 33);
                    mStatisticsContentContainer.addView(itemView, params);
                } else {
                    mStatisticsContentContainer.addView(itemView);
                }
            }
        }

        mHeaderLeftContainer.setVisibility(View.VISIBLE);

        // This branch returns early, so the block menu update at the end runs only in the other
        // branch.
        if (finalCanEdit) {
            mHeaderLeftBtn.setText("编辑");
            Drawable drawable = getResources().getDrawable((R.drawable.icon_edit));
            int space = DimenUtil.dipToPx(AppContextHolder.getContext(), 9);
            drawable.setBounds(0, 0, space, space);
            mHeaderLeftBtn.setCompoundDrawablePadding(8);
            mHeaderLeftBtn.setCompoundDrawables(drawable, null, null, null);

            ViewGroup.LayoutParams params = mHeaderLeftContainer.getLayoutParams();
            // 80 dp wide, e.g. 240 px at density 3.
            params.width = (int) (getResources().getDisplayMetrics().density * 80);
            mHeaderLeftContainer.setLayoutParams(params);

            mCancelBlackContainer.setVisibility(View.GONE);
            mHeaderRightContainer.setVisibility(View.VISIBLE);
            mHeaderRightBtn.setText("更多");
            return;
        } else {
            if (!mCurrentUserInfo.isInBlacklist) {
                mCancelBlackContainer.setVisibility(View.GONE);
                innerFollowUIUpdata(mCurrentUserInfo);

                ViewGroup.LayoutParams params = mHeaderLeftContainer.getLayoutParams();
                // Copies the message button's current width, which is 0 until that view has been
                // laid out.
                params.width = mHeaderRightContainer.getWidth();
                mHeaderLeftContainer.setLayoutParams(params);

                mHeaderRightBtn.setText(ResourceConfig.getStringRes(R.string.user_info_mail_text));
                mHeaderRightContainer.setVisibility(View.VISIBLE);
                mCancelBlackContainer.setVisibility(View.GONE);
            } else {
                mCancelBlackContainer.setVisibility(View.VISIBLE);
                mHeaderLeftContainer.setVisibility(View.GONE);
                mHeaderRightContainer.setVisibility(View.GONE);
                mCancelBlackBtn.setText("解除拉黑");
            }
        }
        String black = "black:" + mCurrentUserInfo.isInBlacklist;
        // Both more widgets get the current blacklist state so their block item reads as block or
        // unblock.
        mMorePortalWidget.updateBlackMenu(mTargetUserId, mCurrentUserInfo.isInBlacklist);
        mActionMorePortalWidget.updateBlackMenu(mTargetUserId, mCurrentUserInfo.isInBlacklist);
    }

    /**
     * Styles the left header button from followed and myFans: followed shows the mutual or
     * followed text in grey; not followed shows the highlighted style with an 8 dp icon and the
     * follow-back text when that user already follows me. The toolbar follow text is set only when
     * not followed, the only case where onOffsetChanged shows it.
     */
    private void innerFollowUIUpdata(UserInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("innerFollowUIUpdata.(Lcom/taobao/homeai/myhome/network/userInfo/UserInfo;)V", new Object[]{this, info});
            return;
        }
        if (info.followed) {
            if (info.myFans) {
                mHeaderLeftBtn.setText(getString(R.string.user_info_each_followed_text));
            } else {
                mHeaderLeftBtn.setText(getString(R.string.user_info_followd_text));
            }
            mHeaderLeftBtn.setCompoundDrawables(null, null, null, null);
            mHeaderLeftBtn.setTextColor(getResources().getColor(R.color.my_home_9e));
            mHeaderLeftContainer.setBackgroundResource(R.drawable.my_home_round_rect_lightdark);
        } else {
            Drawable drawable = getResources().getDrawable((R.drawable.icon_follow));
            int space = DimenUtil.dipToPx(AppContextHolder.getContext(), 8);
            drawable.setBounds(0, 0, space, space);
            mHeaderLeftBtn.setCompoundDrawablePadding(8);
            mHeaderLeftBtn.setCompoundDrawables(drawable, null, null, null);
            mHeaderLeftBtn.setTextColor(getResources().getColor(R.color.my_home_333333));
            if (info.myFans) {
                mToolbarFollowView.setText(getString(R.string.user_info_to_followed_text));
                mHeaderLeftBtn.setText(getString(R.string.user_info_to_followed_text));
            } else {
                mHeaderLeftBtn.setText(ResourceConfig.getStringResInNamespace(R.string.user_info_follow_text, "my_home_android_resource_config"));
                mToolbarFollowView.setText(ResourceConfig.getStringResInNamespace(R.string.user_info_follow_text, "my_home_android_resource_config"));
            }
            Drawable drawable1 = getResources().getDrawable(R.drawable.my_home_round_rect_highlight);
            mHeaderLeftContainer.setBackground(drawable1);
        }
    }

    /**
     * Keeps the cached postCount string in step with a post added or removed; e.g. "0" with
     * increase false becomes -1 and is clamped to "0". A count that does not parse is left as it
     * is.
     */
    @Override
    public void postCountChange(boolean increase, String tagName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("postCountChange.(ZLjava/lang/String;)V", new Object[]{this, increase, tagName});
            return;
        }
        if (mCurrentUserInfo != null && mCurrentUserInfo.shareInfo != null) {
            try {
                int count = Integer.parseInt(mCurrentUserInfo.shareInfo.postCount);
                count = increase ? ++count : --count;
                count = count < 0 ? 0 : count;
                mCurrentUserInfo.shareInfo.postCount = String.valueOf(count);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Marks every page but the selected one with refresh(false); the selected page is untouched.
     */
    public void dirty() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dirty.()V", new Object[]{this});
            return;
        }
        for (int i = 0; i < mFragments.size() && i < mTabLayout.getTabCount(); i++) {
            if (i != mTabLayout.getSelectedTabPosition()) {
                updateFragment(mFragments.get(i), false);
            }
        }
    }

    /**
     * Rebuilds the tag row: server image tags first, then text tags for age group, city and school
     * when present. Image tags keep their aspect ratio at the fixed tag height, e.g. height 48 px
     * with width "60" and height "30" gives 96 px; a male tag is forced to 4:3, i.e. 64 px. A bad
     * or zero size throws and only that tag is skipped.
     */
    private void updateSpecialIdentity(UserInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateSpecialIdentity.(Lcom/taobao/homeai/myhome/network/userInfo/UserInfo;)V", new Object[]{this, info});
            return;
        }
        mTagsContainerView.removeAllViews();
        if (info.tags != null) {
            int tagViewHeight = (int) getResources().getDimension(R.dimen.myhome_tag_height);
            for (UserTag tag : info.tags) {
                TUrlImageView tUrlImageView = new TUrlImageView(getContext());
                tUrlImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                try {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tagViewHeight * Integer.parseInt(tag.width) / Integer.parseInt(tag.height), tagViewHeight);
                    if ("male".equalsIgnoreCase(tag.name)) {
                        // The gender tracking event is sent when the tag is added.
                        TrackingUtils.trackClickEvent(mPageName, "Gender", null);
                        params = new LinearLayout.LayoutParams(tagViewHeight * 4 / 3, tagViewHeight);
                    }
                    params.rightMargin = (int) getResources().getDimension(R.dimen.myhome_tag_horizontal_margin);
                    mTagsContainerView.addView(tUrlImageView, params);
                    tUrlImageView.setImageUrl(tag.img);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        int tagViewHeight = (int) getResources().getDimension(R.dimen.myhome_tag_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tagViewHeight);
        params.rightMargin = (int) getResources().getDimension(R.dimen.myhome_tag_horizontal_margin);
        // The text tags share one LayoutParams with the tag height and right margin.
        if (!TextUtils.isEmpty(info.ageGroupName)) {
            TextView ageTagView = buildLocalTagView(info.ageGroupName, "#ffffff", "#333333", "");
            mTagsContainerView.addView(ageTagView, params);
            TrackingUtils.trackClickEvent(mPageName, "Age", null);
        }

        if (!TextUtils.isEmpty(info.city)) {
            TextView cityTagView = buildLocalTagView(info.city, "#ffffff", "#333333", info.cityUrl);
            mTagsContainerView.addView(cityTagView, params);
            TrackingUtils.trackClickEvent(mPageName, "City", null);
        }

        if (!TextUtils.isEmpty(info.school)) {
            // #7FFFDD00 is ARGB with alpha 0x7F, so the school tag sits on a half-transparent
            // background.
            TextView schoolTagView = buildLocalTagView(info.school, "#806F00", "#7FFFDD00", info.schoolTagUrl);
            mTagsContainerView.addView(schoolTagView, params);
            TrackingUtils.trackClickEvent(mPageName, "School", null);
        }

    }

    private TextView buildLocalTagView(String title, String titleColor, String backgroundColor, String jumpUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextView) ipChange.ipc$dispatch("buildLocalTagView.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Landroid/widget/TextView;", new Object[]{this, title, titleColor, backgroundColor, jumpUrl});
        }
        return buildLocalTagView(title, titleColor, backgroundColor, jumpUrl, "");
    }

    /**
     * Builds a compact label with 6 by 2 dp padding, 10 dp single-line text cut at the end and
     * fake bold, over a background with 2 dp corners; Color.parseColor throws on a malformed color
     * string.
     */
    private TextView buildLocalTagView(String title, String titleColor, String backgroundColor, String jumpUrl, String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextView) ipChange.ipc$dispatch("buildLocalTagView.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Landroid/widget/TextView;", new Object[]{this, title, titleColor, backgroundColor, jumpUrl, imageUrl});
        }

        TextView tagView = new TextView(getContext());
        tagView.setText(title);
        int horizontalPadding = DensityUtil.dip2px(getContext(), 6);
        int verticalPadding = DensityUtil.dip2px(getContext(), 2);
        tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tagView.setTextColor(Color.parseColor(titleColor));
        tagView.setSingleLine(true);
        tagView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tagView.getPaint().setFakeBoldText(true);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(backgroundColor));
        background.setCornerRadius(DensityUtil.dip2px(getContext(), 2));
        tagView.setBackground(background);
        return tagView;
    }

    /**
     * Shows a statistic's name and count; counts above 10000 are shown in units of ten thousand
     * with one decimal, e.g. 12345 gives 1.2345, formatted as "1.2w", while 10000 itself stays
     * "10000". A count that does not parse is shown as given.
     */
    private void bindStatisticsView(View itemView, StatisticsInfo temp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindStatisticsView.(Landroid/view/View;Lcom/taobao/homeai/myhome/network/userInfo/StatisticsInfo;)V", new Object[]{this, itemView, temp});
            return;
        }
        TextView title = (TextView) itemView.findViewById(R.id.title);
        TextView count = (TextView) itemView.findViewById(R.id.count);
        title.setText(temp.name);
        try {
            int statCount = Integer.parseInt(temp.count);
            if (statCount > 10000) {
                // English symbols keep the decimal separator a dot in every locale.
                count.setText(new DecimalFormat("0.0w", new DecimalFormatSymbols(Locale.ENGLISH)).format(statCount / 10000.0));
            } else {
                count.setText(temp.count);
            }
        } catch (Throwable e) {
            count.setText(temp.count);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Opening the fans item clears its new-follower dot.
                if ("accountFansCount".equals(temp.code) && newFollowRedDot != null) {
                    newFollowRedDot.setVisibility(View.GONE);
                }
                // An item with no action gives a 30 ms vibration and a horizontal shake of 15 px
                // with two cycles over 300 ms, then a tracking event.
                if (TextUtils.isEmpty(temp.action)) {
                    Vibrator mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    if (mVibrator != null && mVibrator.hasVibrator()) {
                        mVibrator.vibrate(30L);
                    }
                    TranslateAnimation anim = new TranslateAnimation(0, 15, 0, 0);
                    anim.setInterpolator(new CycleInterpolator(2));
                    anim.setDuration(300);
                    itemView.startAnimation(anim);

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("code", temp.code);
                    params.put("userId", mTargetUserId);
                    params.put("isSelf", (getPresenter().isSelf()) + "");
                    TrackingUtils.trackCustomEvent(mPageName, temp.code, params);
                }
                // A feedstag action collapses the header with animation to bring the tabs up
                // instead of navigating; any other non-empty action is opened through Nav.
                if (temp.action != null && temp.action.contains("ihome://myhome?feedstag=")) {
                    mAppBarLayout.setExpanded(false, true);
                } else if (!TextUtils.isEmpty(temp.action)) {
                    Nav.from(AppContextHolder.getContext()).toUri(temp.action);
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("type", temp.code);
                Tracker.trackDataBoard(mPageName, temp.code, getPresenter().isSelf());
            }
        });
    }

    /**
     * Only on the main tab are the fans item's count and dot views kept; they are replaced on
     * every statistics rebuild.
     */
    private void bindNewFansDot(View itemView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindNewFansDot.(Landroid/view/View;)V", new Object[]{this, itemView});
            return;
        }
        if (!mFromMyHomeActivity) {
            newFollowCount = (TextView) itemView.findViewById(R.id.count);
            newFollowRedDot = itemView.findViewById(R.id.dot);
        }
    }

    /**
     * Shows the network error view over a hidden pager. It is added only while mErrorView is
     * empty, and showBlackView fills the same container, so whichever runs first keeps its
     * content; its retry button reloads.
     */
    @Override
    public void showErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showErrorView.()V", new Object[]{this});
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        if (mErrorView.getChildCount() == 0) {
            TBErrorView errorView = ErrorViewFactory.networkErrorView(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    getPresenter().loadData();
                }
            }, "");
            mErrorView.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the blocked state: sets mForbiddenWord and hides menus, pager, statistics, tabs and
     * header buttons, keeping only the right header button on the own page. The message is
     * statusDesc when present, else a self-ban text on the own page, else a deregistered text when
     * the status equals the DESTORYED ordinal, else a generic blocked text.
     */
    @Override
    public void showBlackView(UserInfo userInfo, boolean forbidden) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showBlackView.(Lcom/taobao/homeai/myhome/network/userInfo/UserInfo;Z)V", new Object[]{this, userInfo, new Boolean(forbidden)});
            return;
        }
        mForbiddenWord = true;
        mRootView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mMorePortalWidget.setVisibility(View.GONE);
        mActionMorePortalWidget.setVisibility(View.GONE);
        mActionView.setVisibility(View.GONE);
        mToolbarShareView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mStatisticsContainer.setVisibility(View.GONE);

        mUserInfoDevider.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        mAlbumSortBt.setVisibility(View.GONE);
        mDescription.setVisibility(View.GONE);

        mHeaderLeftContainer.setVisibility(View.GONE);
        mHeaderRightContainer.setVisibility(View.GONE);

        if (getPresenter().isSelf()) {
            mMineActionWidget.setVisibility(View.GONE);
            mHeaderRightContainer.setVisibility(View.VISIBLE);
            IHomeLogin.getInstance().setCachedUserName(userInfo.displayName);
            IHomeLogin.getInstance().setAvatarUrl(userInfo.avatar);
        }
        // Stored so onClick and the listeners also work on the blocked page.
        mCurrentUserInfo = userInfo;
        if (!TextUtils.isEmpty(userInfo.displayName)) {
            mUserName.setText(userInfo.displayName);
        }

        if (!TextUtils.isEmpty(userInfo.avatar)) {
            mAvatar.setImageUrl(userInfo.avatar);
        }
        if (mErrorView.getChildCount() == 0) {
            TextView errorView = new TextView(getContext());
            if (!TextUtils.isEmpty(userInfo.statusDesc)) {
                errorView.setText(userInfo.statusDesc);
            } else if (getPresenter().isSelf()) {
                errorView.setText("因违规行为，你的账号被封禁，暂无法查看\n可通过「我的-设置-我要反馈」申请解封");
            } else if (userInfo.operationSecurityStatus == IHomeLogin.UserStatus.DESTORYED.ordinal()) {
                errorView.setText("该账号已注销");
            } else {
                errorView.setText("账号封禁中，暂无法查看");
            }
            mErrorView.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the pager again; the error container keeps its child for later use.
     */
    @Override
    public void hideErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideErrorView.()V", new Object[]{this});
            return;
        }
        mErrorView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the tabs when no adapter exists yet or onlyDynamic is set: one fragment per tag, a
     * new adapter and a fresh setupTabLayout. Otherwise the tabs stay, every page is refreshed
     * with the selected one getting true, and the dynamic feed's spinner is stopped.
     */
    @Override
    public void updateTabLayout(@NonNull List<FeedsTag> feedsTags, boolean onlyDynamic, boolean fromNav) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateTabLayout.(Ljava/util/List;ZZ)V", new Object[]{this, feedsTags, onlyDynamic, fromNav});
            return;
        }
        if (mMyHomePageAdapter == null || onlyDynamic) {
            mFeedsTagList = feedsTags;
            mTitles.clear();
            mFragments.clear();
            for (int i = 0; i < feedsTags.size(); i++) {
                FeedsTag tag = feedsTags.get(i);
                BaseFragment fragment = createFragment(tag);
                mFragments.add(fragment);
                mTitles.add(tag.name);
            }
            mMyHomePageAdapter = new FragmentTabPagerAdapter<>(getChildFragmentManager(), mFragments, mTitles);
            mViewPager.setAdapter(mMyHomePageAdapter);
            setupTabLayout();
        } else {
            for (int i = 0; i < mFragments.size() && i < mTabLayout.getTabCount(); i++) {
                if (i == mTabLayout.getSelectedTabPosition()) {
                    updateFragment(mFragments.get(i), true);
                } else {
                    updateFragment(mFragments.get(i), false);
                }
            }
            mDynamicFragment.showRefreshing(false);
        }
    }

    /**
     * Only SimpleLiquidFragment pages can refresh; other fragment types are ignored.
     */
    private void updateFragment(final BaseFragment fragment, final boolean refresh) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateFragment.(Lcom/taobao/liquid/baseui/BaseFragment;Z)V", new Object[]{this, fragment, new Boolean(refresh)});
            return;
        }
        if (fragment instanceof SimpleLiquidFragment) {
            ((SimpleLiquidFragment) fragment).refresh(refresh);
        }
    }

    /**
     * Ends both the spinner and the mCanRefresh gate.
     */
    @Override
    public void hideLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideLoadingView.()V", new Object[]{this});
            return;
        }
        mRefreshLayout.setRefreshing(false);
        mCanRefresh = true;
    }

    @Override
    public void showToast(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showToast.(Ljava/lang/String;)V", new Object[]{this, msg});
            return;
        }
        HomeToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * When hosted by MyHomeActivity, writes followed as the string "true" or "false" into the
     * author of every item of its data array; if the first element has an items key that nested
     * array is used instead, e.g. [{items:[{author:{…}}]}] updates the inner authors.
     */
    @Override
    public void updateFeedsFollowData(boolean followed) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateFeedsFollowData.(Z)V", new Object[]{this, new Boolean(followed)});
            return;
        }
        if (getContext() instanceof MyHomeActivity) {
            JSONArray dataArray = ((MyHomeActivity) getContext()).dataArray;
            // A missing array gives size 0, so nothing is written.
            int size = dataArray == null ? 0 : dataArray.size();
            if (size > 0) {
                JSONObject result = dataArray.getJSONObject(0);
                if (result != null && result.containsKey("items")) {
                    dataArray = result.getJSONArray("items");
                }
            }
            size = dataArray == null ? 0 : dataArray.size();
            for (int i = 0; i < size; i++) {
                JSONObject item = dataArray.getJSONObject(i);
                if (item != null && item.containsKey("author")) {
                    JSONObject author = item.getJSONObject("author");
                    if (author != null) {
                        author.put("followed", String.valueOf(followed));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        long time = Calendar.getInstance().getTimeInMillis();
        long diff = time - lastClickTime;
        if (diff < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = time;
        int id = v.getId();
        // Until a profile loads only the back controls react.
        if (mCurrentUserInfo == null) {
            if (id != R.id.navigation_icon && id != R.id.toolbar_back_btn) {
                return;
            }
        }

        // The click is tracked even when no share info exists; sharing uses the top five images of
        // the first MyHomeFeedsFragment.
        if (id == R.id.share_action_widget || id == R.id.toolbar_share_icon) {
            Tracker.trackShare(mPageName, getPresenter().isSelf());

            if (mCurrentUserInfo == null || mCurrentUserInfo.shareInfo == null) return;
            for (BaseFragment baseFragment : mFragments) {
                if (baseFragment instanceof MyHomeFeedsFragment) {
                    JSONArray views = ((MyHomeFeedsFragment) baseFragment).getTopImages(5);
                    ShareHelper.share(_mActivity, mCurrentUserInfo, views);
                    break;
                }
            }
        } else if (id == R.id.header_left_container) {
            // On the own page the left button opens profile editing; otherwise it follows or
            // unfollows based on the cached followed flag.
            if (getPresenter().isSelf()) {
                Tracker.trackProfileEdit(mPageName, getPresenter().isSelf());
                String target = IHomeAppEnv.getInstance().getPhaUrl(ResourceConfig.getStringRes(R.string.user_info_edit_url_new));
                Nav.from(AppContextHolder.getContext()).toUri(target);
            } else {
                if (mCurrentUserInfo == null) {
                    return;
                }
                if (mCurrentUserInfo.followed) {
                    showUnFollowDialog();
                } else {
                    sendFollowRequest();
                }
            }
        } else if (id == R.id.header_black_container) {
            // Unblocking is handed to the toolbar more widget's cancleBlack item.
            mMorePortalWidget.fireItemClick("cancleBlack");
        } else if (id == R.id.follow_btn) {
            if (mCurrentUserInfo == null) return;
            // Without a logged-in user the action is stored as a login callback and runs after
            // login, reading the profile as it is then.
            if (TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        if (mCurrentUserInfo.followed) {
                            showUnFollowDialog();
                        } else {
                            sendFollowRequest();
                        }
                    }
                }, null);
                return;
            }
            if (mCurrentUserInfo.followed) {
                showUnFollowDialog();
            } else {
                sendFollowRequest();
            }
        } else if (id == R.id.header_right_container) {
            // On the own page this opens more or settings; for another user it only tracks and
            // shows a chat tip.
            if (getPresenter().isSelf()) {
                Tracker.trackMore(mPageName, getPresenter().isSelf());
                if (mFromMyHomeActivity) {
                    String target = ResourceConfig.getStringResInNamespace(R.string.user_info_more_url_from_activity, "my_home_android_resource_config");
                    Nav.from(AppContextHolder.getContext()).toUri(appendIsDesignerToUrl(target));
                } else {
                    String target = ResourceConfig.getStringResInNamespace(R.string.user_info_settings_url_new, "my_home_android_resource_config");
                    if (mRedView.getVisibility() == View.VISIBLE) {
                        // The "&" form expects the configured settings URL to carry a query
                        // already.
                        target += "&hasDrafts=true";
                    }
                    Nav.from(AppContextHolder.getContext()).toUri(IHomeAppEnv.getInstance().getPhaUrl(target));
                }
            } else {
                Tracker.trackMessage(mPageName, getPresenter().isSelf());
                showToast(getString(R.string.my_home_chat_tip));
            }
        } else if (id == R.id.avatar) {
            Tracker.trackAvatar(mPageName, getPresenter().isSelf());

            // The own page passes isCurrentUser true to the viewer and skips it when the account
            // is fully forbidden.
            if (getPresenter().isSelf()) {
                if (IHomeLogin.getInstance().isForbiddenAll()) return;
                ImageViewerLauncher.ImageViewerParam options = new ImageViewerLauncher.ImageViewerParam("avatar");
                options.isCurrentUser = true;
                ImageViewerLauncher.openImageViewer(AppContextHolder.getContext(), mAvatar.getImageUrl(),
                        options);
            } else {
                ImageViewerLauncher.ImageViewerParam options = new ImageViewerLauncher.ImageViewerParam("avatar");
                options.isCurrentUser = false;
                ImageViewerLauncher.openImageViewer(AppContextHolder.getContext(), mAvatar.getImageUrl(),
                        options);
            }
        } else if (id == R.id.navigation_icon || id == R.id.toolbar_back_btn) {
            // The host callback may consume back; otherwise the activity handles it.
            if (mFragmentCallBack == null || !mFragmentCallBack.onBackPressed()) {
                _mActivity.onBackPressed();
            }
        } else if (id == R.id.myhome_album_sort) {
            TrackingUtils.trackClickEvent(mPageName, "sortAlbum", null);
            // The album sort page URL is URL-encoded and passed as the float layer's url
            // parameter.
            Nav.from(_mActivity).toUri("ihome://m.ihome.com/floatLayer?url=" +
                    URLEncoder.encode(IHomeAppEnv.getInstance().getWeexHost() + "app/homeai-fe/ihome_app/pages/albums_sort?disableNav=YES"));
        }

    }

    /**
     * A null profile yields isDesigner=false.
     */
    private String appendIsDesignerToUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("appendIsDesignerToUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        }
        // Adds isDesigner, taken from the shown (own) user's info, to the given URL.
        return UrlUtils2.appendParam(url, "isDesigner", String.valueOf(mCurrentUserInfo != null && mCurrentUserInfo.designer));
    }

    /**
     * Tracks, then asks FollowBusiness to follow the shown user. Success flips the local followed
     * flag through updataFollowUI without reading the response; an error changes nothing.
     */
    private void sendFollowRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendFollowRequest.()V", new Object[]{this});
            return;
        }
        Tracker.trackFollow(mPageName, mTargetUserId, true, getPresenter().isSelf());
        FollowBusiness followBusiness = new FollowBusiness(getContext());
        followBusiness.addFollow(mTargetUserId, null, new ResultCallback2() {
            @Override
            public void onSuccess(Object data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, data});
                    return;
                }
                handleResponse((ApiResponse2<FollowResponseData>) data);
            }

            @Override
            public void onError(Object data) {
            }

            private void handleResponse(ApiResponse2<FollowResponseData> data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, data});
                    return;
                }
                updataFollowUI();
            }
        });
    }

    /**
     * Only the main tab listens for login, matching the condition onDestroy uses to unregister.
     */
    private void registerLoginEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerLoginEvent.()V", new Object[]{this});
            return;
        }
        if (!mFromMyHomeActivity) {
            IntentFilter intentFilter = new IntentFilter("com.taobao.homeai.login_checked");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mLoginBroadcast, intentFilter);
        }
    }

    /**
     * Takes the album tab to be at position 2 and returns null with fewer tabs;
     * getRecommendTextView likewise takes position 1.
     */
    private TextView getAlbumTextView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextView) ipChange.ipc$dispatch("getAlbumTextView.()Landroid/widget/TextView;", new Object[]{this});
        }
        if (mTabLayout.getTabCount() > 2) {
            return (TextView) mTabLayout.getTabAt(2).getCustomView();
        } else {
            return null;
        }
    }

    private TextView getRecommendTextView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextView) ipChange.ipc$dispatch("getRecommendTextView.()Landroid/widget/TextView;", new Object[]{this});
        }
        if (mTabLayout.getTabCount() > 1) {
            return (TextView) mTabLayout.getTabAt(1).getCustomView();
        } else {
            return null;
        }
    }

    /**
     * Rewrites the recommend tab as its title plus the count, e.g. 7 gives the title followed by "
     * 7" and 0 the title and a space; a view whose text does not start with the title is left
     * alone.
     */
    private void updateRecommendTabText(TextView recommendView, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateRecommendTabText.(Landroid/widget/TextView;J)V", new Object[]{this, recommendView, new Long(value)});
            return;
        }
        if (recommendView == null || recommendView.getText() == null) return;
        String text = recommendView.getText().toString();
        if (text.startsWith(TAB_NAME_RECOMMEND)) {
            recommendView.setText("推荐 " + ((value > 0) ? String.valueOf(value) : ""));
        } else if (text.startsWith(TAB_NAME_RECOMMEND)) {
            recommendView.setText("推荐 " + ((value > 0) ? String.valueOf(value) : ""));
        }
    }

    /**
     * Same rule for the album tab, e.g. 3 gives the album title followed by " 3".
     */
    private void updateAlbumTabText(TextView albumView, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateAlbumTabText.(Landroid/widget/TextView;J)V", new Object[]{this, albumView, new Long(value)});
            return;
        }
        if (albumView == null || albumView.getText() == null) return;
        String text = albumView.getText().toString();
        if (text.startsWith(TAB_NAME_TA_ALBUM)) {
            albumView.setText("合辑 " + ((value > 0) ? String.valueOf(value) : ""));
        } else if (text.startsWith(TAB_NAME_MY_ALBUM)) {
            albumView.setText("合辑 " + ((value > 0) ? String.valueOf(value) : ""));
        }
    }

    /**
     * Undoes the registrations of onCreateView, initUserInfoArea and registerLoginEvent, and
     * detaches the dynamic count observer so the feed no longer writes into this fragment's tab
     * view.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        if (mLoginBroadcast != null && !mFromMyHomeActivity)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mLoginBroadcast);
        if (newFollowStateListener != null)
            StateHub.getInstance().unregisterListener("follow", "follow", newFollowStateListener);
        if (userForbidStatusUpdateListener != null)
            StateHub.getInstance().unregisterListener(IHomeLogin.CONTEXT_KEY, IHomeLogin.updateForbidStatusAction, userForbidStatusUpdateListener);
        if (mFragments != null) {
            for (Fragment fragment : mFragments) {
                if (fragment instanceof MyHomeFeedsFragment) {
                    ((MyHomeFeedsFragment) fragment).setDynamicCountObserver(null);
                }
            }
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshMyHomeReceiver);
        StateHub.getInstance().unregisterListener("context", "newFollowerRedDotUpdate", mStateListener);
        StateHub.getInstance().unregisterListener("context", "newFollowerCount", mStateListener);
        StateHub.getInstance().unregisterListener("context", "put_black", mStateListener);
        StateHub.getInstance().unregisterListener("context", "cancel_black", mStateListener);
        StateHub.getInstance().unregisterListener("avatarUpdate", "modifyPortraitSuccess", avatarUpdateListener);
        StateHub.getInstance().unregisterListener("avatarUpdate", "modifyPortraitSuccess", avatarUpdateListener);
        super.onDestroy();
    }

    /**
     * True when the fragment has no activity or its activity is finishing; the response decoration
     * stops then.
     */
    private boolean isDestoryed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isDestoryed.()Z", new Object[]{this});
        }
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Tracks with follow false and sends removeFollow for the shown user at once; success flips
     * the local followed flag through updataFollowUI.
     */
    private void showUnFollowDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showUnFollowDialog.()V", new Object[]{this});
            return;
        }
        Tracker.trackFollow(mPageName, mTargetUserId, false, getPresenter().isSelf());
        FollowBusiness followBusiness = new FollowBusiness(getContext());
        followBusiness.removeFollow(mTargetUserId, null, new ResultCallback2() {
            @Override
            public void onSuccess(Object data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, data});
                    return;
                }
                handleResponse((ApiResponse2<FollowResponseData>) data);
            }

            @Override
            public void onError(Object data) {
            }

            private void handleResponse(ApiResponse2<FollowResponseData> data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, data});
                    return;
                }
                updataFollowUI();
            }
        });
    }

    /**
     * The flag is toggled before the attach check, so the cached profile stays right even when the
     * UI cannot be updated.
     */
    private void updataFollowUI() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updataFollowUI.()V", new Object[]{this});
            return;
        }
        mCurrentUserInfo.followed = !mCurrentUserInfo.followed;
        if (_mActivity == null) {
            return;
        }
        innerFollowUIUpdata(mCurrentUserInfo);
    }

    /**
     * Refreshes the page at the pager's current index; mMyHomePageAdapter must already exist.
     */
    private void updataCurTabContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updataCurTabContent.()V", new Object[]{this});
            return;
        }
        Fragment fragment = mMyHomePageAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof BaseFragment) {
            updateFragment((BaseFragment) fragment, true);
        }
    }

    /**
     * Decides on each ACTION_DOWN whether the refresh layout may react: any collapse of the header
     * disables it, a touch inside the pager depends on whether the selected feed is at its top,
     * and a touch outside the pager, such as on the header, enables it.
     */
    @Override
    public void onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)V", new Object[]{this, ev});
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mHeaderOffset < 0) {
                mRefreshLayout.enablePullRefresh(false);
                return;
            }
            Rect rect = new Rect();
            mViewPager.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                int selectedIndex = mTabLayout.getSelectedTabPosition();
                // With no tab selected the current setting is kept.
                if (selectedIndex < 0) {
                    return;
                }
                boolean currentFirstScreen = true;
                if (mFragments.size() > selectedIndex) {
                    if (mFragments.get(selectedIndex) instanceof MyHomeFeedsFragment) {
                        currentFirstScreen = ((MyHomeFeedsFragment) mFragments.get(selectedIndex)).hasScrollToTop();
                    } else if (mFragments.get(selectedIndex) instanceof SimpleLiquidFragment) {
                        ((SimpleLiquidFragment) mFragments.get(selectedIndex)).hasScrollToTop();
                    }
                }
                if (!currentFirstScreen) {
                    mRefreshLayout.enablePullRefresh(false);
                } else {
                    mRefreshLayout.enablePullRefresh(true);
                }
            } else {
                mRefreshLayout.enablePullRefresh(true);
            }
        }
    }

    /**
     * A tag whose name equals TAB_NAME_DYNAMIC (ignoring case) produces the post feed; every other
     * tag a list tab of its own msCode. Each call for the dynamic tag replaces mDynamicFragment.
     */
    private BaseFragment createFragment(FeedsTag tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BaseFragment) ipChange.ipc$dispatch("createFragment.(Lcom/taobao/homeai/myhome/network/userInfo/FeedsTag;)Lcom/taobao/liquid/baseui/BaseFragment;", new Object[]{this, tag});
        }
        BaseFragment fragment = null;
        if (TAB_NAME_DYNAMIC.equalsIgnoreCase(tag.name)) {
            // Parameters for the feed page: the target user, whether it sits on the main tab and
            // the liquid layout name.
            JSONObject params = new JSONObject();
            params.put("targetId", mTargetUserId);
            params.put("isDynamicFeeds", "false");
            params.put("fromMainTab", (!mFromMyHomeActivity));
            params.put("liquidName", "liquid_myhome_dynamic_list");
            mDynamicFragment = new MyHomeFeedsFragment();
            mDynamicFragment.init(this, tag.msCode, params, "");
            // Decorates each response the dynamic feed receives, inspecting only those with source
            // true. It reads extra.tabs to write the album and recommend counts into their tab
            // titles and to learn whether both tabs exist.
            mDynamicFragment.setResponseExtraDecoration(new SimpleLiquidFragment.ResponseExtraDecoration() {
                @Override
                public void decorateResponse(@NonNull JSONObject container, boolean source) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Z)V", new Object[]{this, container, new Boolean(source)});
                        return;
                    }
                    // Responses arriving after the activity is gone are ignored.
                    if (isDestoryed()) {
                        return;
                    }
                    if (!source) return;
                    if (container != null && container.getJSONObject("extra") != null && container.getJSONObject("extra").getJSONArray("tabs") != null) {
                        JSONArray feedsTabs = container.getJSONObject("extra").getJSONArray("tabs");
                        boolean hasAlbums = false;
                        boolean hasRecommend = false;
                        if (feedsTabs != null) {
                            for (int i = 0; i < feedsTabs.size(); i++) {
                                JSONObject tab = feedsTabs.getJSONObject(i);
                                if ("合辑".equalsIgnoreCase(tab.getString("name"))) {
                                    if (tab.containsKey("value")) {
                                        // A missing value leaves the title as it is but still
                                        // counts the tab as present.
                                        Long value = tab.getLong("value");
                                        if (value != null) {
                                            updateAlbumTabText(getAlbumTextView(), value);
                                        }
                                    }
                                    hasAlbums = true;
                                } else if ("推荐".equalsIgnoreCase(tab.getString("name"))) {
                                    if (tab.containsKey("value")) {
                                        Long value = tab.getLong("value");
                                        if (value != null) {
                                            updateRecommendTabText(getRecommendTextView(), value);
                                        }
                                    }
                                    hasRecommend = true;
                                }
                            }
                        }
                        // Without both extra tabs, only the dynamic tab is kept
                        if (!hasAlbums || !hasRecommend) {
                            // A pager with a single tab is already trimmed, so the adapter is kept.
                            if (mMyHomePageAdapter.getCount() < 2) {
                                return;
                            }
                            List<BaseFragment> fragments = new ArrayList<>();
                            List<String> titles = new ArrayList<>();
                            fragments.add(mDynamicFragment);
                            // Keeps the first page title, pairs it with the dynamic fragment, then
                            // selects that page and rebuilds the tab views.
                            titles.add((String) mMyHomePageAdapter.getPageTitle(0));
                            mMyHomePageAdapter.setData(fragments, titles);
                            mViewPager.setCurrentItem(0);
                            setupTabLayout();
                        }
                    }
                }
            });
            fragment = mDynamicFragment;
        } else {
            // Every other tag gets a common list page for the target user.
            fragment = MyHomeCommonFragment.newInstance(mTargetUserId, tag, "");
        }
        return fragment;
    }
}
