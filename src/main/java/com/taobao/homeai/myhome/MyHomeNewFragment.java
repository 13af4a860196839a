/*
 * Shows a user's profile page: a header list built from data the presenter loads, a collapsing
 * toolbar, and a pager with three child feed tabs. onCreate reads the target user id and the
 * opened-from-activity flag from the arguments and hands the id to the presenter. onCreateView
 * then builds the header container, toolbar and tabs and registers the broadcast receivers and the
 * follow listener, and onLazyInitView triggers the first header load. The presenter answers
 * through the MyHomeView callbacks (renderHead, error, destroyed-account and loading states). The
 * JSON of the header cells is shared state that the follow listeners and the count updaters edit
 * in place before refreshing the cell. mIsNotLoginUser starts false and is set only when the
 * userInfo cell is exposed; it then decides which counter changes, which toolbar items show and
 * whether the draft box appears.
 */
package com.taobao.homeai.myhome;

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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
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
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.myhome.dynamic.MyHomeDynamicFragment;
import com.taobao.homeai.myhome.goodslab.MyHomeGoodsLabFragment;
import com.taobao.homeai.myhome.praise.MyHomePraiseFragment;
import com.taobao.homeai.myhome.widgets.FragmentListAdapter;
import com.taobao.homeai.myhome.widgets.MaxRecyclerView;
import com.taobao.homeai.myhome.widgets.MyCoordinatorLayout;
import com.taobao.homeai.myhome.widgets.TopCropLottieView;
import com.taobao.homeai.myhome.widgets.ViewPagerSlider;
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

import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.ResultCallback2;
import app.media.ShareFacade2;
import app.media.StateHub;
import app.media.StateUpdateListener;
import app.media.VisualStyleManager;

import app.core.Tracker;

/**
 * My home new fragment
 *
 */
@RouterRule("ihome://m.ihome.com/myhome")
public class MyHomeNewFragment extends BaseFragment<MyHomePresenter, MyHomePresenter.MyHomeView>
        implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener,
        MyHomePresenter.MyHomeView,
        MyCoordinatorLayout.TouchListener {
    static {
        // the user page bundle's Application, started with the first of its classes used
        com.android.tools.ir.runtime.b.a("com.taobao.homeai.myhome").a("com.taobao.homeai.myhome.MyHomeApplication", null);
    }

    /**
     * Fallback thumbnail for the draft box, used by setUnPublishDraftImage when the chosen draft
     * has no remote picture or video cover.
     */
    private static final String USER_DRAFT_BASE_INFO = "https://img.cdn.example/imgextra/draft_default-80-80.png";

    /**
     * Argument key for the boolean flag. When the flag is true the fragment skips the refresh and
     * login receivers, shows the back button, keeps the header list without a top margin and
     * tracks under the other-user page name.
     */
    public static final String FROM_MY_HOME_ACTIVITY = "fromMyHomeActivity";
    public static final String OPEN_USER_AVATAR_EVENT = "openUserAvatar";
    /**
     * Template name given to the header FeedsContainer and passed to presenter loadData both as
     * the name and as the key.
     */
    private static final String LIQUID_NAME_HEAD_INFO = "ihome_myhome_personal_head";
    /**
     * Argument key for the target user id. onCreate falls back to the logged-in user's id when the
     * key is absent or holds null.
     */
    public static final String TARGET_USER_ID = "encryptUserId";
    public static final String TARGET_CLICKED_USER_ID = "userId";
    /**
     * The tab titles are also compared with each tab's text in setupTabLayout to attach count
     * observers, so renaming one changes both the label and that matching.
     */
    public static final String TAB_NAME_DYNAMIC = "动态";
    public static final String TAB_NAME_GOODS_LAB = "好物";
    public static final String TAB_NAME_PRAISE = "赞过";

    /**
     * Tracking page name. onSupportVisible reassigns it, and the avatar click and
     * onSupportInvisible use whatever value is current.
     */
    private String mPageName = "Page_goodslab_MyHome";
    private ViewPagerSlider mViewPager;
    private ExTabLayout mTabLayout;
    private String mTargetUserId;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TextView mToolBarHeadDisplayname;
    private TextView mToolBarHeadMessage;
    private TextView mToolBarHeadFollowed;
    private GradientDrawable mToolBarHeadFollowedBg;
    private ImageView mToolBarHeadShare;
    private LinearLayout mUserDestoryedView;
    private FeedsContainer mHeadLayoutContainer;
    private MyHomeDynamicFragment mDynamicFragment;
    private MyHomeGoodsLabFragment myHomeGoodsLabFragment;
    private MyHomePraiseFragment myHomePraiseFragment;
    /**
     * Child fragments in tab order. The list index equals the tab position, and checkPullToRefresh
     * relies on that when it looks up the selected fragment.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Click handler given to the header container. args[0] carries an action string that picks the
     * edit handler, the settings handler or the avatar viewer.
     */
    public ClickListenerHolder.ClickListener mEventListener
            = new ClickListenerHolder.ClickListener() {

        @Override
        public void onClick(@NonNull View view, @NonNull Object[] args, @Nullable BaseCell baseCell) {
            // Clicks with no arguments, or that arrive while the activity is missing or finishing,
            // are dropped before any handler or navigation runs.
            if (args == null || args.length == 0 || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            String action = (String)args[0];
            if ("useredit".equalsIgnoreCase(action)) {
                UserEditEventHandler userEditEventHandler = new UserEditEventHandler();
                userEditEventHandler.onItemClick(view, args, baseCell);
            } else if ("usersetting".equalsIgnoreCase(action)) {
                UserSettingEventHandler userSettingEventHandler = new UserSettingEventHandler();
                userSettingEventHandler.onItemClick(view, args, baseCell);
            } else if (OPEN_USER_AVATAR_EVENT.equalsIgnoreCase(action)) {
                // mAvatar is filled only when the userInfo cell is exposed, so an avatar click
                // before that passes a null image to the viewer.
                Tracker.trackAvatar(mPageName, !mIsNotLoginUser);
                ImageViewerLauncher.ImageViewerParam params
                        = new ImageViewerLauncher.ImageViewerParam("avatar");
                params.isCurrentUser = !mIsNotLoginUser;
                ImageViewerLauncher.openImageViewer(AppContextProvider.getAppContext(), mAvatar, params);
            }
        }
    };
    private FrameLayout mErrorView;
    private TopCropLottieView loadingView;
    private boolean mFromMyHomeActivity = false;
    private View mToolBarBackBtn;
    private View mUserDestoryedBackBtn;
    private MyCoordinatorLayout mRootView;
    /**
     * True while viewing another user's page, false on one's own page. It defaults to false until
     * onExpose reads isCurrentLoginUser from the header data.
     */
    private boolean mIsNotLoginUser = false;
    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded, negative while
     * collapsing. Pull-to-refresh is allowed only at 0.
     */
    public int mHeaderOffset = 0;
    public View view;
    private MaxRecyclerView recyclerView;
    private HomeTBSwipeRefreshLayout mRefreshLayoutnew;
    /**
     * Set in onSupportVisible and cleared in onSupportInvisible. The login receiver reloads only
     * when the page is visible or the fragment is not opened from the activity.
     */
    private boolean mIsFragmentVisible = false;
    private FrameLayout mDraftItem;
    private TextView mUnPublishDraftDynamicSize;
    private TUrlImageView mUnPublishDraftDynamicImage;
    /**
     * Gate for onRefresh. onRefresh clears it and hideLoadingView sets it again, so a second
     * onRefresh does nothing until the presenter ends the previous load.
     */
    private boolean mCanRefresh = true;
    private String mAvatar;
    /**
     * Label computed by judgeFollowedState. isFollowed and setFollowedToolBarStyle read it to
     * choose the follow or unfollow action and the button style.
     */
    private String followedStateText;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Either "true" or null. On the user's own page it is written into
     * userInfo.isFromMyHomeActivity of the header cell.
     */
    private String isFromMyHomeActivity;
    /**
     * Both flags are read from the header's userInfo on another user's page, and followed is
     * updated by follow events for that user.
     */
    private boolean followed;
    private boolean myFans;

    /**
     * 获取关注状态描述文案
     * @return 关注状态描述文案
     */
    @NonNull
    private String judgeFollowedState() {
        // Chooses among four string resources from two flags. Followed and myFans gives the mutual
        // text, followed alone gives the followed text, myFans alone gives the follow-back text,
        // and neither gives the plain follow text.
        return followed
                ? getString(myFans ? R.string.user_info_each_followed_text : R.string.user_info_followd_text)
                : getString(myFans ? R.string.user_info_to_followed_text : R.string.user_info_follow_text);
    }

    /**
     * 关注状态改变监听
     */
    private StateUpdateListener newFollowStateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String eventType, Object bizData) {
            // Handles follow events that carry a JSON payload. A mode of "1" means followed and
            // any other non-empty mode means unfollowed, while an empty mode ends the handler.
            if ("follow".equalsIgnoreCase(eventType)
                    && bizData instanceof JSONObject) {
                JSONObject json = (JSONObject) bizData;
                String mode = json.getString("mode");
                if (TextUtils.isEmpty(mode)) {
                    return;
                }
                // The first cell that has no data, no userInfo or no followed key ends the whole
                // handler instead of being skipped, so only cells before it are updated.
                List<BaseCell> cells = mHeadLayoutContainer.getCells();
                for (BaseCell c: cells) {
                    if (c.l == null) {
                        return;
                    }
                    if (!c.l.containsKey("userInfo")) {
                        return;
                    }
                    JSONObject userInfoObj = c.l.getJSONObject("userInfo");
                    if (!userInfoObj.containsKey("followed")) {
                        return;
                    }
                    if (!mIsNotLoginUser) {
                        // On one's own page every follow event changes the own follow counter,
                        // with no user id check, once for each qualifying cell.
                        updataFollowCount("1".equalsIgnoreCase(mode));
                    } else {
                        // On another user's page the event applies only when its U_ID matches the
                        // cell's uniqueIdStr, ignoring case. An event about a different user
                        // changes nothing.
                        String receiveUid = json.getString("U_ID");
                        if (TextUtils.isEmpty(receiveUid)) {
                            return;
                        }
                        String currentUid = userInfoObj.getString("uniqueIdStr");
                        if (receiveUid.equalsIgnoreCase(currentUid)) {
                            // followed must be updated before judgeFollowedState runs so that the
                            // new label matches the new state. followed is stored in the cell as
                            // the string "true" or "false".
                            followed = "1".equalsIgnoreCase(mode);
                            JsonPathUtils.setValueByPath(
                                    c.l,
                                    "userInfo.followed",
                                    String.valueOf("1".equalsIgnoreCase(mode)));
                            JsonPathUtils.setValueByPath(
                                    c.l,
                                    "userInfo.followStateText",
                                    judgeFollowedState());
                            // Adjusts the target's fan count by one in the same direction, then
                            // redraws the cell so the new label and count appear together.
                            updataFollowCount("1".equalsIgnoreCase(mode));
                            mHeadLayoutContainer.refreshCell(c);
                        }
                    }
                }
            }
        }
    };

    /**
     * 关注计数改变监听
     */
    private StateUpdateListener mStateListener  = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String eventType, Object bizData) {
            // Listener for new-follower notices. onDestroy unregisters it under the "context" hub
            // with the key "newFollowerCount".
            if (getPresenter() == null) {
                return;
            }
            List<BaseCell> cells = mHeadLayoutContainer.getCells();
            for (BaseCell c: cells) {
                // As in the follow listener, a cell without data or without statisticsInfo stops
                // the whole loop.
                if (c.l == null) {
                    return;
                }
                if (!c.l.containsKey("statisticsInfo")) {
                    return;
                } else {
                    if (!mIsNotLoginUser) {
                        if ("newFollowerCount".equals(eventType)) {
                            // Adds one to the own page's accountFansCount entry through the
                            // two-argument updater.
                            updataFollowCount(true, true);
                        }
                    }
                }
            }
        }
    };

    /**
     * 更新本地关注状态计数
     * @param isFans     是否更新粉丝计数
     * @param isPositive 是否为正值
     */
    public void updataFollowCount(boolean isFans, boolean isPositive) {
        // Changes one statistics entry by one. The entry is chosen by its code, its countStr is
        // parsed as an int, and the result is written back as a string.
        List<BaseCell> cells = mHeadLayoutContainer.getCells();
        for (BaseCell c: cells) {
            if (c.l == null) {
                return;
            }
            if (!c.l.containsKey("statisticsInfo")) {
                return;
            }
            JSONArray statisticsArray = c.l.getJSONArray("statisticsInfo");
            String status = "";
            // On the own page with isFans true, the accountFansCount entry is targeted. The value
            // is read from countStr and the result is written back to countStr.
            if (!mIsNotLoginUser && isFans) {
                status = "accountFansCount";
            } else {
                // In every other case the code to match is a single space, so only an entry whose
                // code is exactly that string is changed.
                status = " ";
            }
            for (Object object : statisticsArray) {
                JSONObject infoObj = (JSONObject) object;
                String code = infoObj.getString("code");
                if (status.equalsIgnoreCase(code)) {
                    String countStr = infoObj.getString("countStr");
                    String newCount = "";
                    // A countStr that is not a plain integer makes parsing throw, and the method
                    // then returns without touching that cell or any later one.
                    try {
                        int count = Integer.parseInt(countStr);
                        if (isPositive) {
                            count++;
                        } else {
                            // Decrementing stops at zero: "5" becomes "4", while "0" stays "0".
                            // Incrementing has no upper bound.
                            if (count == 0) {
                                count = 0;
                            } else {
                                count--;
                            }
                        }
                        newCount = String.valueOf(count);
                    } catch (Throwable e) {
                        return;
                    }
                    JsonPathUtils.setValueByPath(infoObj, "countStr", newCount);
                    // Only the first matching entry in a cell is changed, because the loop breaks
                    // right after that cell is redrawn.
                    mHeadLayoutContainer.refreshCell(c);
                    break;
                }
            }
        }
    }

    /**
     * 更新本地关注或粉丝计数
     *
     * @param isPositive 判断是关注还是取消关注，true：关注+1，false：取消关注-1
     */
    public void updataFollowCount(boolean isPositive) {
        // Picks the counter by page owner: accountFansCount (the target's fans) on another user's
        // page, fansFollowCount on one's own page. For example, following someone whose countStr
        // is "12" makes it "13".
        List<BaseCell> cells = mHeadLayoutContainer.getCells();
        for (BaseCell c: cells) {
            if (c.l == null) {
                return;
            }
            if (!c.l.containsKey("statisticsInfo")) {
                return;
            }
            JSONArray statisticsArray = c.l.getJSONArray("statisticsInfo");
            String status;
            if (mIsNotLoginUser) {
                status = "accountFansCount";
            } else {
                status = "fansFollowCount";
            }
            for (Object object : statisticsArray) {
                JSONObject infoObj = (JSONObject) object;
                String code = infoObj.getString("code");
                if (status.equalsIgnoreCase(code)) {
                    String countStr = infoObj.getString("countStr");
                    String newCount = "";
                    try {
                        // A countStr that is not a number ends the method at the catch, so the
                        // remaining cells are left as they were.
                        int count = Integer.parseInt(countStr);
                        if (isPositive) {
                            count++;
                        } else {
                            if (count == 0) {
                                count = 0;
                            } else {
                                count--;
                            }
                        }
                        newCount = String.valueOf(count);
                    } catch (Throwable e) {
                        return;
                    }
                    // Writes the new count into the entry object held by the cell's data, so the
                    // following refreshCell draws it without a reload.
                    JsonPathUtils.setValueByPath(infoObj, "countStr", newCount);
                    mHeadLayoutContainer.refreshCell(c);
                    break;
                }
            }
        }
    }

    /**
     * Registered only when the fragment is not opened from the activity. It ignores intents that
     * IHomeLogin does not accept as coming from the current process, and ignores an empty user id.
     */
    private BroadcastReceiver mLoginBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (!IHomeLogin.getInstance().isCurrentProcessIntent(intent)) {
                    return;
                }
                String userId = IHomeLogin.getInstance().getUserId();
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                // After a login the page switches to the logged-in user, and the presenter's page
                // source is updated before anything reloads.
                mTargetUserId = userId;
                getPresenter().setPageSource(mTargetUserId);
                if (mIsFragmentVisible || !mFromMyHomeActivity) {
                    // Any pull indicator is cleared first. The header, the dynamic tab and the
                    // praise tab are then reloaded with the new target id, and the goods lab tab
                    // is not re-initialised here.
                    mRefreshLayoutnew.setRefreshing(false);
                    HashMap<String,String> params = new HashMap<>();
                    params.put("targetId", mTargetUserId);
                    params.put("isDynamicFeeds", "false");
                    params.put("fromMainTab", "false");
                    getPresenter().loadData(LIQUID_NAME_HEAD_INFO,
                            params, LIQUID_NAME_HEAD_INFO);
                    mDynamicFragment.getPresenter().init("ihome_myhome_personal_dynamic",
                            params, "ihome_myhome_personal_dynamic");
                    mDynamicFragment.refresh(userId);

                    HashMap<String,String> params1 = new HashMap<>();
                    params1.put("targetId", mTargetUserId);
                    params1.put("isDynamicFeeds", "false");
                    params1.put("fromMainTab", "false");
                    // Same parameters as the header load plus userLikedContent, matching what
                    // getPraiseFragment passes at creation.
                    params1.put("userLikedContent", "true");
                    myHomePraiseFragment.getPresenter().init("ihome_myhome_personal_dynamic",
                            params1, "ihome_myhome_personal_dynamic");
                    myHomePraiseFragment.refresh(userId);
                    mRefreshLayoutnew.clearAnimation();
                }
            }
        }
    };

    /**
     * Registered only when the fragment is not opened from the activity. Of the six actions in its
     * filter, only the user-info refresh and the post deletion are acted on here.
     */
    private BroadcastReceiver mRefreshMyHomeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ihome.userinfo.refresh".equalsIgnoreCase(action)) {
                if (getPresenter() != null) {
                    // The onlyRefreshHead extra, false by default, limits the reload to the
                    // header. Without it the dynamic tab reloads as well.
                    boolean onlyRefreshHead =
                            intent.getBooleanExtra("com.taobao.homeai.onlyRefreshHead", false);
                    if (!onlyRefreshHead) {
                        mRefreshLayoutnew.setRefreshing(false);
                        getPresenter().fetchData();
                        mDynamicFragment.refresh();
                        mRefreshLayoutnew.clearAnimation();
                    } else {
                        mRefreshLayoutnew.setRefreshing(false);
                        getPresenter().fetchData();
                        mRefreshLayoutnew.clearAnimation();
                    }
                }
            } else if ("ihome.intent.action.delete_myhome_post".
                    equalsIgnoreCase(action)) {
                if (getPresenter() != null) {
                    boolean onlyRefreshHead =
                            intent.getBooleanExtra("com.taobao.homeai.onlyRefreshHead", false);
                    // After a post is deleted the header is always refetched, so its counts
                    // update, and the dynamic tab refreshes unless only the header is requested.
                    mRefreshLayoutnew.setRefreshing(false);
                    getPresenter().fetchData();
                    if (!onlyRefreshHead) {
                        mDynamicFragment.refresh();
                    }
                    mRefreshLayoutnew.clearAnimation();
                }
            }
        }
    };

    /**
     * New instance of my home fragment
     * @param target  目标人uid
     * @param isFromMyHome 是否来自我的页面，目前用于区分主Tab下是我的还是别人的
     * @return 主页fragment
     */
    public static MyHomeNewFragment newInstance(String target, boolean isFromMyHome) {
        // Packs the target id and the opened-from-activity flag into the arguments, which onCreate
        // reads back. A null target later falls back to the logged-in user's id.
        MyHomeNewFragment fragment = new MyHomeNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TARGET_USER_ID, target);
        bundle.putBoolean(FROM_MY_HOME_ACTIVITY, isFromMyHome);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mTargetUserId stays null and the presenter gets no page source.
        if (getArguments() != null) {
            mTargetUserId = getArguments().getString(TARGET_USER_ID,
                    IHomeLogin.getInstance().getUserId());
            mFromMyHomeActivity = getArguments().getBoolean(FROM_MY_HOME_ACTIVITY, false);
            // The presenter receives the page source here, before onLazyInitView or any refresh
            // asks it to load.
            getPresenter().setPageSource(mTargetUserId);
        }
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        // Order matters here. The header container must exist before the tabs and listeners use
        // it, and mRootView must be found before initToolBar looks up its views.
        view = inflater.inflate(R.layout.my_home_main_new_fragment, container, false);
        recyclerView = (MaxRecyclerView) view.findViewById(R.id.recycler_view_user_head);
        // With no item animator, refreshCell redraws a header card without change animations.
        recyclerView.setItemAnimator(null);
        FeedsContainer.Builder builder = new FeedsContainer.Builder(getActivity(), LIQUID_NAME_HEAD_INFO);
        builder.setClickListener(mEventListener);
        mHeadLayoutContainer = builder.setRecyclerView(recyclerView).build();
        mRefreshLayoutnew = (HomeTBSwipeRefreshLayout)view.findViewById(R.id.pull_to_refresh_new);
        // Pull-to-refresh starts disabled. checkPullToRefresh enables it only when the app bar is
        // fully expanded and the selected list is at its top.
        mRefreshLayoutnew.enableLoadMore(false);
        mRefreshLayoutnew.enablePullRefresh(false);
        mRefreshLayoutnew.setTargetScrollWithLayout(true);
        initPullToRefreshView(mRefreshLayoutnew);
        mRootView = (MyCoordinatorLayout)view.findViewById(R.id.root_container);
        initToolBar();
        // When the fragment is not opened from the activity, the header list gets a 24dp top
        // margin.
        if (!mFromMyHomeActivity) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            int topMargin = DensityUtils.dp2px(24.0F);
            params.setMargins(0,topMargin,0,0);
            recyclerView.setLayoutParams(params);
        }
        // mIsNotLoginUser is normally still false at this point because only onExpose sets it, so
        // the flag here in effect follows mFromMyHomeActivity alone.
        if (mFromMyHomeActivity && !mIsNotLoginUser) {
            isFromMyHomeActivity = "true";
        }
        // The collapsed-toolbar name, message and follow views stay hidden until onOffsetChanged
        // sees the app bar fully collapsed.
        mToolBarHeadDisplayname.setVisibility(View.GONE);
        mToolBarHeadMessage.setVisibility(View.GONE);
        mToolBarHeadFollowed.setVisibility(View.GONE);
        mErrorView = (FrameLayout) mRootView.findViewById(R.id.error_view);
        mUserDestoryedView = (LinearLayout) mRootView.findViewById(R.id.user_destoryed_view);
        mDraftItem = (FrameLayout) mRootView.findViewById(R.id.draft_box);
        mDraftItem.setBackgroundColor(Color.WHITE);
        mDraftItem.setClipToOutline(true);
        mDraftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the draft page whose address comes from the resource config namespace,
                // wrapped by getPhaUrl.
                String phaUrl = IHomeAppEnv.getInstance().getPhaUrl(
                        ResourceConfig.getStringResInNamespace(R.string.user_draft_info,
                                "my_home_android_resource_config"));
                Nav.from(AppContextProvider.getAppContext()).toUri(phaUrl);
            }
        });
        mUnPublishDraftDynamicSize = (TextView)mRootView.findViewById(R.id.un_publish_draft_dynamic_text);
        mUnPublishDraftDynamicImage = (TUrlImageView)mRootView.findViewById(R.id.un_publish_draft_dynamic_image);
        mHeadLayoutContainer.addPlugin(new CellListener() {
            @Override
            public void onExpose(BaseCell baseCell, View view) {
                // Runs when a header cell becomes visible. The cell carrying userInfo supplies the
                // avatar (kept only if non-empty), the own-page flag and the collapsed-toolbar
                // name.
                if (baseCell.l.containsKey("userInfo")) {
                    if (!baseCell.l.getJSONObject("userInfo").getString("avatar").isEmpty()) {
                        mAvatar = baseCell.l.getJSONObject("userInfo").getString("avatar");
                    }
                    // This is the only place that sets mIsNotLoginUser, so the draft box is
                    // re-evaluated right after it.
                    mIsNotLoginUser = !baseCell.l.getJSONObject("userInfo").getBoolean("isCurrentLoginUser");
                    decideDraftItemVisibility();
                    mToolBarHeadDisplayname.setText(baseCell.l.getJSONObject("userInfo").getString("displayName"));
                    mToolBarHeadDisplayname.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // On another user's page the follow flags are cached and the computed label is
                    // written into the cell. On one's own page the opened-from-activity marker is
                    // written instead. Either way the cell is redrawn.
                    if (mIsNotLoginUser) {
                        followed = baseCell.l.getJSONObject("userInfo").getBoolean("followed");
                        myFans = baseCell.l.getJSONObject("userInfo").getBoolean("myFans");
                        followedStateText = judgeFollowedState();
                        JsonPathUtils.setValueByPath(baseCell.l, "userInfo.followStateText", followedStateText);
                        mHeadLayoutContainer.refreshCell(baseCell);
                    } else {
                        JsonPathUtils.setValueByPath(baseCell.l, "userInfo.isFromMyHomeActivity", isFromMyHomeActivity);
                        mHeadLayoutContainer.refreshCell(baseCell);
                    }
                }
            }
        });

        initTabs(view);

        // The filter lists six actions, but mRefreshMyHomeReceiver reacts only to the user-info
        // refresh and the post-deletion actions.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("ihome.userinfo.refresh");
        filter.addAction("ihome.intent.action.refresh_myhome_tab");
        filter.addAction("ihome.intent.action.video_guide_close");
        filter.addAction("com.taobao.android.publisher.homemv.mvedit");
        filter.addAction("CommentOpt");
        filter.addAction("ihome.intent.action.delete_myhome_post");
        if (!mFromMyHomeActivity) {
            LocalBroadcastManager.getInstance(AppContextProvider.getAppContext()).registerReceiver(
                    mRefreshMyHomeReceiver, filter);
        }

        // The follow listener is registered whatever the flag is, and onDestroy unregisters it
        // with the same two keys.
        StateHub.getInstance().registerListener("follow", "follow", newFollowStateListener);
        registerLoginEvent();
        // Touch callbacks from the coordinator layout let onTouch and onInterceptTouchEvent
        // disable pull-to-refresh as soon as a press starts on a partly collapsed header.
        mRootView.setMyCoordLayoutTouchListener(this);
        return view;
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) mRootView.findViewById(R.id.app_bar_layout);

        mCollapsingToolbarLayout =
                (CollapsingToolbarLayout) mRootView.findViewById(R.id.collapsing_tool_bar);
        // A color of 0x0 is fully transparent, so the collapsing layout's own title never shows.
        // The name appears through head_user_displayname instead.
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(0x0);
        mCollapsingToolbarLayout.setExpandedTitleColor(0x0);

        mToolBarHeadDisplayname = (TextView) mRootView.findViewById(R.id.head_user_displayname);

        mToolBarBackBtn = mRootView.findViewById(R.id.head_user_back_btn);
        mToolBarBackBtn.setOnClickListener(this);

        mUserDestoryedBackBtn = mRootView.findViewById(R.id.user_destoryed_toolbar_back_btn);
        mUserDestoryedBackBtn.setOnClickListener(this);

        mToolBarHeadMessage = (TextView) mRootView.findViewById(R.id.head_user_message);

        mToolBarHeadShare = (ImageView)mRootView.findViewById(R.id.head_user_share);
        // Share visibility is set from the presenter's shareInfo at creation time. onOffsetChanged
        // overrides it afterwards.
        mToolBarHeadShare.setVisibility(getPresenter().shareInfo != null ? View.VISIBLE : View.GONE);
        mToolBarHeadShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,String> trackParams = new HashMap<>();
                trackParams.put("spm-cnt",
                        "a212qk.Page_iHomeAPP_MyHome.Fenxiang.click");
                TrackingUtils.trackClickEvent(
                        "Page_iHomeAPP_MyHome",
                        "Fenxiang_click", trackParams);

                // Shares the presenter's current shareInfo, which may have changed after the
                // button was first shown.
                ShareFacade2.getInstance().share(getActivity(), getPresenter().shareInfo);
            }
        });
        // Dark background with 2dp corners for the message button.
        GradientDrawable msgBg = new GradientDrawable();
        msgBg.setColor(Color.parseColor("#141414"));
        msgBg.setCornerRadius(DensityUtil.dip2px(getContext(), 2.0F));
        mToolBarHeadMessage.setBackground(msgBg);
        mToolBarHeadMessage.setClickable(true);
        mToolBarHeadMessage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The target user id is appended directly to the configured message URL, which is
                // opened as it is.
                String targetClickedUserId = mTargetUserId;
                String url = ResourceConfig.getStringResInNamespace(
                        R.string.user_info_message_url_from_activity,
                        "my_home_android_resource_config");
                url = url + targetClickedUserId;
                Nav.from(AppContextProvider.getAppContext()).toUri(url);
            }
        });

        // The follow button's background drawable is kept in a field so that
        // setFollowedToolBarStyle can recolour it on every collapse and every click.
        mToolBarHeadFollowed = (TextView) mRootView.findViewById(R.id.head_user_followed);
        mToolBarHeadFollowedBg = new GradientDrawable();
        mToolBarHeadFollowedBg.setCornerRadius(DensityUtil.dip2px(getContext(), 2.0F));
        mToolBarHeadFollowed.setClickable(true);
        mToolBarHeadFollowed.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Works only on another user's page. The button is restyled from the current
                // label, and the action follows isFollowed: already followed means unfollow.
                if (mIsNotLoginUser) {
                    setFollowedToolBarStyle();
                    handleFollowedEvent(isFollowed(), v);
                }
            }
        });

        mToolBarBackBtn.setOnClickListener(this);

        int visibility = View.VISIBLE;
        // The back button shows only when the fragment is opened from the activity.
        mToolBarBackBtn.setVisibility(mFromMyHomeActivity ? visibility : View.GONE);
    }

    /**
     * 判断是否已经关注
     * @return boolean 是否被关注
     */
    private boolean isFollowed() {
        // True only when followedStateText equals one of these two literal labels. The text comes
        // from the string resources in judgeFollowedState, so the check depends on those resources
        // matching these literals.
        return "已关注".equals(followedStateText) || "互关".equals(followedStateText);
    }

    /**
     * 设置折叠状态的关注样式
     */
    private void setFollowedToolBarStyle() {
        // A followed state gets a flat light-grey fill. Otherwise a two-colour linear gradient is
        // used, and the current label is shown on top.
        if (isFollowed()) {
            mToolBarHeadFollowedBg.setColors(new int[] {
                    Color.parseColor("#F2F2F2"),Color.parseColor("#F2F2F2")
            });
        } else {
            mToolBarHeadFollowedBg.setColors(new int[] {
                    Color.parseColor("#F7FB02"),Color.parseColor("#7DEE12")
            });
        }
        mToolBarHeadFollowed.setText(followedStateText);
        mToolBarHeadFollowedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mToolBarHeadFollowed.setBackground(mToolBarHeadFollowedBg);
    }

    /**
     * 注册登录事件
     */
    private void registerLoginEvent() {
        // Registered only when the fragment is not opened from the activity; onDestroy unregisters
        // under the same condition.
        if (!mFromMyHomeActivity) {
            IntentFilter filter = new IntentFilter("com.taobao.homeai.login_checked");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                    mLoginBroadcast, filter);
        }
    }

    /**
     * 初始化下拉刷新控件
     * @param view 下拉刷新控件
     */
    private void initPullToRefreshView(HomeTBSwipeRefreshLayout view) {
        // A pull gesture goes straight to onRefreshAction, which does not check or change
        // mCanRefresh.
        view.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshAction();
            }
        });
    }

    /**
     * 刷新动作
     */
    private void onRefreshAction() {
        // Before reloading, the app bar offset is reset to 0 so the header shows fully expanded,
        // which is also the state in which pulling is allowed.
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarBehavior.getTopAndBottomOffset() != 0) {
                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
        // The header reloads through the presenter, whose completion is reported back through
        // hideLoadingView.
        getPresenter().fetchData();
        // A manual refresh reloads the header and the sub-tabs together. The refreshing indicator
        // stays on until hideLoadingView clears it.
        mDynamicFragment.refresh(true);
        myHomeGoodsLabFragment.refresh();
        myHomePraiseFragment.refresh();
        mRefreshLayoutnew.setRefreshing(true);
        mRefreshLayoutnew.clearAnimation();
    }

    /**
     * Programmatic refresh guarded by mCanRefresh. For example, two calls in a row run
     * onRefreshAction once, and the next call works only after hideLoadingView.
     */
    @Override
    public void onRefresh() {
        if (!mCanRefresh) {
            return;
        }
        onRefreshAction();
        mCanRefresh = false;
        super.onRefresh();
    }

    /**
     * 结束下拉刷新状态，允许再次刷新
     */
    @Override
    public void hideLoadingView() {
        // Called by the presenter when a load ends. It stops the indicator started by
        // onRefreshAction and reopens the onRefresh gate.
        mRefreshLayoutnew.setRefreshing(false);
        mCanRefresh = true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The header is loaded lazily, on the first lazy init, with the same parameters that the
        // login receiver uses.
        super.onLazyInitView(savedInstanceState);
        HashMap<String,String> params = new HashMap<>();
        params.put("targetId", mTargetUserId);
        params.put("isDynamicFeeds", "false");
        params.put("fromMainTab", "false");
        getPresenter().loadData(LIQUID_NAME_HEAD_INFO, params, LIQUID_NAME_HEAD_INFO);
    }

    /**
     * 初始化子Tab
     *
     * @param view view
     */
    private void initTabs(View view) {
        // The tabs: dynamic, goods lab, then praise. The titles list and mFragments must stay in
        // the same order for the adapter.
        mFragments.clear();
        // Dynamic tab first. Its fragment is built from mTargetUserId, so onCreate must run before
        // this.
        List<CharSequence> titles = new ArrayList<>();
        titles.add(TAB_NAME_DYNAMIC);
        mDynamicFragment = getDynamicFragment();
        mFragments.add(mDynamicFragment);

        titles.add(TAB_NAME_GOODS_LAB);
        myHomeGoodsLabFragment = getGoodsLabFragment();
        mFragments.add(myHomeGoodsLabFragment);

        // The praise tab starts with its plain title. setupTabLayout relies on this exact text to
        // attach the praise count observer.
        titles.add(getPraiseTabTitle(0L,false));
        myHomePraiseFragment = getPraiseFragment();
        mFragments.add(myHomePraiseFragment);
        FragmentListAdapter mAdapter =
                new FragmentListAdapter<>(getChildFragmentManager(), mFragments, titles);
        mViewPager = (ViewPagerSlider)view.findViewById(R.id.viewpager);
        // The adapter uses the child fragment manager, so the tab fragments belong to this
        // fragment.
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 keeps all three pages alive, so switching tabs does not recreate their lists.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout = (ExTabLayout) view.findViewById(R.id.tab_layout);
        // setupTabLayout must follow setupWithViewPager, because it reads the tabs that this call
        // creates.
        mTabLayout.setupWithViewPager(mViewPager);
        setupTabLayout();
    }

    /**
     * 构造点赞Tab的标题
     *
     * @return 赞过Tab标题
     */
    private CharSequence getPraiseTabTitle(long praiseNum, boolean toLock) {
        // Without the lock flag, or without a context for the image span, the result is plain
        // text: (0,false) gives the bare title and (12,false) gives the title, a space and 12.
        if (!toLock || getContext() == null) {
            if (praiseNum > 0) {
                return TAB_NAME_PRAISE + " " + praiseNum;
            }
            return TAB_NAME_PRAISE;
        }

        // With the lock, two trailing spaces are added and the last one is replaced by the lock
        // drawable. For example, (12,true) gives the title, " 12", a gap, then the icon.
        String text = TAB_NAME_PRAISE + "  ";
        if (praiseNum > 0) {
            text = TAB_NAME_PRAISE + " " + praiseNum + "  ";
        }

        SpannableString sb =
                new SpannableString(text);
        // ImageSpan alignment 1 is ALIGN_BASELINE, which lines the lock icon up with the text
        // baseline.
        ImageSpan span = new ImageSpan(getContext(), R.drawable.my_home_praise_tab_lock, 1);
        sb.setSpan(span, text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * 构造动态fragment，获取动态数量
     * @return 动态Fragment
     */
    private MyHomeDynamicFragment getDynamicFragment() {
        // The three tab factories share targetId, isDynamicFeeds and fromMainTab, where
        // fromMainTab is the boolean opposite of the opened-from-activity flag. The goods lab adds
        // isGoodsItem and praise adds userLikedContent.
        JSONObject parmas = new JSONObject();
        parmas.put("targetId", mTargetUserId);
        parmas.put("isDynamicFeeds", "false");
        parmas.put("fromMainTab", !mFromMyHomeActivity);
        MyHomeDynamicFragment fragment = new MyHomeDynamicFragment();
        fragment.init("ihome_myhome_personal_dynamic", parmas, "", false, true);
        return fragment;
    }

    /**
     * 构造好物Tab
     *
     * @return 好物Tab
     */
    private MyHomeGoodsLabFragment getGoodsLabFragment() {
        JSONObject parmas = new JSONObject();
        parmas.put("targetId", mTargetUserId);
        parmas.put("isDynamicFeeds", "false");
        parmas.put("fromMainTab", !mFromMyHomeActivity);
        parmas.put("isGoodsItem", "true");
        MyHomeGoodsLabFragment fragment = new MyHomeGoodsLabFragment();
        fragment.init("ihome_myhome_personal_dynamic", parmas, "", false, true);
        return fragment;
    }

    /**
     * 构造赞过Tab
     *
     * @return 赞过Tab
     */
    private MyHomePraiseFragment getPraiseFragment() {
        JSONObject parmas = new JSONObject();
        parmas.put("targetId", mTargetUserId);
        parmas.put("isDynamicFeeds", "false");
        parmas.put("fromMainTab", !mFromMyHomeActivity);
        parmas.put("userLikedContent", "true");
        MyHomePraiseFragment fragment = new MyHomePraiseFragment();
        fragment.init("ihome_myhome_personal_dynamic", parmas, "", false, true);
        return fragment;
    }

    /**
     * BaseFragment creates the presenter through this method, and this fragment serves as its
     * view.
     */
    @Override public MyHomePresenter createPresenter() {
        return new MyHomePresenter();
    }

    @Override public MyHomePresenter.MyHomeView getUi() {
        return this;
    }

    /**
     * Replaces every header card with the new data, so any local count or follow edits made on the
     * old cells are dropped.
     */
    @Override public void renderHead(JSONArray data) {
        mHeadLayoutContainer.setCardsFromArray(data);
    }

    /**
     * Same replacement as renderHead, for callers outside the view interface.
     */
    public void refreshHead(JSONArray data) {
        mHeadLayoutContainer.setCardsFromArray(data);
    }

    /**
     * The error view is built once, on the first failure. Its retry action refetches only the
     * header, and the pager and app bar stay hidden until hideErrorView.
     */
    @Override public void showErrorView() {
        mRootView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        mAppBarLayout.setVisibility(View.GONE);
        if (mErrorView.getChildCount() == 0) {
            TBErrorView errorView = ErrorViewFactory.networkErrorView(
                    getActivity(), new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            getPresenter().fetchData();
                        }
                    }, "");

            mErrorView.addView(errorView,
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
        }
    }

    /**
     * For a destroyed account only the placeholder stays visible, and both pull-to-refresh and
     * load-more are switched off.
     */
    @Override public void showDestoryedView() {
        mRootView.setVisibility(View.VISIBLE);
        mUserDestoryedView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mAppBarLayout.setVisibility(View.GONE);
        mRefreshLayoutnew.enableLoadMore(false);
        mRefreshLayoutnew.enablePullRefresh(false);
    }

    /**
     * Hides the destroyed and error views and shows the pager and app bar again, but does not
     * re-enable pull-to-refresh; checkPullToRefresh does that on the next offset change.
     */
    @Override public void hideDestoryedView() {
        mUserDestoryedView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mAppBarLayout.setVisibility(View.VISIBLE);
    }

    @Override public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mAppBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示居中加载动画
     */
    public void showCenterLoading() {
        // The loading view is created once, sized to the whole screen and added to the root.
        // playAnimation is posted so it runs after the view is attached and laid out.
        if (mRootView == null) {
            return;
        }
        if (loadingView == null) {
            loadingView = createCenterLoadingLottieView();
            mRootView.addView(loadingView, new FrameLayout.LayoutParams(
                    DensityUtils.getScreenWidth(),
                    DensityUtils.getScreenHeight()));

            loadingView.setScaleType(ImageView.ScaleType.MATRIX);
            mRootView.setClipChildren(true);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.playAnimation();
            }
        });
    }

    public void hideCenterLoading() {
        // Acts only when the view exists and is visible. It hides the view at once and cancels the
        // animation on the next message-loop pass.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.cancelAnimation();
                }
            });
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Create center loading lottie view.
     *
     * @return the loading lottie view
     */
    public TopCropLottieView createCenterLoadingLottieView() {
        // Built hidden, looping, on a white background. showCenterLoading makes it visible.
        TopCropLottieView polarisLottieView = new TopCropLottieView(getContext());
        polarisLottieView.setAnimation("homepage_square_loading.json");
        polarisLottieView.loop(true);
        polarisLottieView.setBackgroundColor(Color.WHITE);
        polarisLottieView.setVisibility(View.GONE);
        return polarisLottieView;
    }

    /**
     * Normal tab text colour, read when setupTabLayout runs and used by the unselected-tab
     * callback.
     */
    private int mTabNormalColor;
    private void setupTabLayout() {

        // From here on, app bar offset changes call onOffsetChanged, which drives the collapsed
        // toolbar and the pull-to-refresh switch.
        mAppBarLayout.addOnOffsetChangedListener(this);
        mAppBarLayout.clearAnimation();
        mTabNormalColor = getResources().getColor(R.color.my_home_text_normal);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            ExTabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // Each tab gets its own TextView so that count observers and selection callbacks can
            // rewrite its text and style directly.
            final TextView tabText = new TextView(mTabLayout.getContext());
            tab.setCustomView(tabText);
            tabText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tabText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            tabText.setText(tab.getText());

            // Observers are attached by matching the tab text against the constants. This works
            // because each tab still carries its initial title when this runs.
            if (TAB_NAME_DYNAMIC.equalsIgnoreCase(tab.getText().toString())) {
                mDynamicFragment.setDynamicCountObserver(new MyHomeDynamicFragment.DynamicCountObserver() {
                    @Override
                    public void onCountChanged(long count) {
                        // For example, a count of 7 shows the title, a space and 7, while a count
                        // of 0 leaves the title with a trailing space.
                        tabText.setText(TAB_NAME_DYNAMIC + " " + (count > 0 ? String.valueOf(count) : ""));
                    }
                });
            }

            if (TAB_NAME_GOODS_LAB.equalsIgnoreCase(tab.getText().toString())) {
                myHomeGoodsLabFragment.setGoodsLabCountObserver(new MyHomeGoodsLabFragment.CountObserver() {
                    @Override
                    public void onCountChanged(long count) {
                        tabText.setText(TAB_NAME_GOODS_LAB + " " + (count > 0 ? String.valueOf(count) : ""));
                    }
                });
            } else if (TAB_NAME_PRAISE.equalsIgnoreCase(tab.getText().toString())) {
                myHomePraiseFragment.setPraiseCountObserver(new MyHomePraiseFragment.PraiseCountObserver() {
                    @Override
                    public void onCountChanged(long count, boolean toLock) {
                        // The praise observer also passes the lock flag, so the title may gain the
                        // lock icon through getPraiseTabTitle.
                        tabText.setText(getPraiseTabTitle(count, toLock));
                    }
                });
            }

            tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tabText.setTextColor(VisualStyleManager.getInstance().getColor("MyHome", "tab_text_color", Color.parseColor("#B5B5B5")));
            tabText.setBackgroundColor(VisualStyleManager.getInstance().getColor("MyHome", "tab_bg_color", Color.WHITE));

            // Only the tab selected at setup time gets the selected weight and colour. Later
            // changes come from the listener below.
            if (i == mTabLayout.getSelectedTabPosition()) {
                tabText.setTypeface(null, VisualStyleManager.getInstance().getFontWeight("MyHome", "tab_sel_typeface", Typeface.BOLD));
                tabText.setTextColor(VisualStyleManager.getInstance().getColor("MyHome", "tab_sel_text_color", Color.parseColor("#3C3C3C")));
            }

        }
        // Listeners added earlier are dropped, so the pager moves on a tab selection through this
        // listener's setCurrentItem call.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(ExTabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                TextView textView = (TextView)tab.getCustomView();
                if (textView != null) {
                    textView.setTypeface(null, VisualStyleManager.getInstance().getFontWeight("MyHome", "tab_sel_typeface", Typeface.BOLD));
                    textView.setTextColor(VisualStyleManager.getInstance().getColor("MyHome", "tab_sel_text_color", Color.parseColor("#3C3C3C")));
                }
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ExTabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                TextView textView = (TextView)tab.getCustomView();
                if (textView != null) {
                    textView.setTypeface(null, Typeface.NORMAL);
                    // An unselected tab goes back to normal weight and the colour read in
                    // setupTabLayout.
                    textView.setTextColor(mTabNormalColor);
                }
            }

            @Override
            public void onTabReselected(ExTabLayout.Tab tab) {
                mFragments.size();
                tab.getPosition();
            }

        });
    }

    /**
     * 滑动偏移回调
     * @param appBarLayout appBarLayout
     * @param verticalOffset　偏移量
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Treated as collapsed only when the offset reaches the full scroll range and no error
        // view is showing. For example, with a range of 600, an offset of -600 is collapsed and
        // -599 is not.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange() && mErrorView.getVisibility() == View.GONE) {
            // Collapsed
            if (mIsNotLoginUser) {
                setFollowedToolBarStyle();
            }
            mToolbar.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the back button's space in the collapsed bar, so the name does not
            // shift when the fragment is not opened from the activity.
            mToolBarBackBtn.setVisibility(mFromMyHomeActivity ? View.VISIBLE : View.INVISIBLE);
            mToolBarHeadDisplayname.setVisibility(View.VISIBLE);
            // In the collapsed bar another user's page shows message and follow without share,
            // while one's own page shows share only.
            mToolBarHeadMessage.setVisibility(mIsNotLoginUser ? View.VISIBLE : View.GONE);
            mToolBarHeadFollowed.setVisibility(mIsNotLoginUser ? View.VISIBLE : View.GONE);
            mToolBarHeadShare.setVisibility(mIsNotLoginUser ? View.GONE : View.VISIBLE);
        } else {
            // Not collapsed
            mToolBarBackBtn.setVisibility(mFromMyHomeActivity ? View.VISIBLE : View.GONE);
            mToolBarHeadDisplayname.setVisibility(View.GONE);
            mToolBarHeadMessage.setVisibility(View.GONE);
            mToolBarHeadFollowed.setVisibility(View.GONE);
            mToolBarHeadShare.setVisibility(View.VISIBLE);
        }

        mHeaderOffset = verticalOffset;

        // Every offset change re-evaluates whether pulling is allowed.
        checkPullToRefresh();
    }

    /**
     * 检测下拉刷新显示与隐藏
     */
    private void checkPullToRefresh() {
        // Any negative offset disables pulling. At 0, pulling is enabled unless the selected tab
        // holds a MyHomeDynamicFragment that is not scrolled to its top.
        if (mHeaderOffset < 0) {
            mRefreshLayoutnew.enablePullRefresh(false);
        } else {
            Rect viewPagerVisibility = new Rect();
            mViewPager.getGlobalVisibleRect(viewPagerVisibility);
            int selectedPosition = mTabLayout.getSelectedTabPosition();
            boolean canScrollBackward = false;
            // An invalid selected position, or a tab that is not a dynamic fragment, counts as
            // being at the top. For example, with the goods lab selected at offset 0, pulling is
            // enabled.
            if (selectedPosition < 0
                    || !(mFragments.size() > selectedPosition)
                    || !(mFragments.get(selectedPosition) instanceof MyHomeDynamicFragment)) {
                canScrollBackward = true;
            } else {
                MyHomeDynamicFragment dynamicFragment = (MyHomeDynamicFragment)
                        mFragments.get(selectedPosition);
                canScrollBackward = dynamicFragment.hasScrollToTop();
            }

            boolean topFlag = canScrollBackward
                    && mHeaderOffset == 0;
            if (topFlag) {
                mRefreshLayoutnew.enablePullRefresh(true);
            } else {
                mRefreshLayoutnew.enablePullRefresh(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both back buttons finish the activity with any shared-element transition and then
        // deliver a back press.
        int id = view.getId();
        if(id == R.id.head_user_back_btn){
            getActivity().supportFinishAfterTransition();
            getActivity().onBackPressed();
        }
        if(id == R.id.user_destoryed_toolbar_back_btn){
            getActivity().supportFinishAfterTransition();
            getActivity().onBackPressed();
        }
        if (id == R.id.head_user_message) {
            String url = ResourceConfig.getStringResInNamespace(R.string.user_info_message_url_from_activity,
                    "my_home_android_resource_config");
            // The target id is appended to the configured URL, and the result is wrapped by
            // getPhaUrl before navigation.
            url = url.concat(mTargetUserId);
            Nav.from(AppContextProvider.getAppContext()).toUri(IHomeAppEnv.getInstance().getPhaUrl(url));
        }
    }

    /**
     * 处理关注与取关操作
     * @param handleUnFollow true:取关；false:关注
     * @param view           当前view
     */
    private void handleFollowedEvent(boolean handleUnFollow, @NonNull View view) {
        FollowBusiness followBusiness = new FollowBusiness(view.getContext());
        // The current follow state picks removeFollow or addFollow for the target user. Neither
        // callback updates the view here.
        if (handleUnFollow) {
            followBusiness.removeFollow(mTargetUserId, null, new ResultCallback2() {
                @Override
                public void onSuccess(Object params) {

                }

                @Override
                public void onError(Object params) {

                }
            });
        } else {
            followBusiness.addFollow(mTargetUserId, null, new ResultCallback2() {
                @Override
                public void onSuccess(Object params) {

                }

                @Override
                public void onError(Object params) {

                }
            });
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A fragment not opened from the activity that has no valid session asks for login. The
        // login receiver then reloads the page once login is done.
        if (!mFromMyHomeActivity && !IHomeLogin.getInstance().isSessionValid()) {
            IHomeLogin.getInstance().loginWithFlag(true);
        }
        mIsFragmentVisible = true;
        // The page name and tracking code depend on whether the fragment is opened from the
        // activity, and onSupportInvisible reports under the same choice.
        if (mFromMyHomeActivity) {
            mPageName = "Page_goodslab_OthersHome";
            String aSpm = "a21ghd.25857445";
            TrackingUtils.trackPageEvent(getActivity(), mPageName, true, aSpm);
        } else {
            mPageName = "Page_goodslab_MyHome";
            String aSpm = "a21ghd.25857414";
            TrackingUtils.trackPageEvent(getActivity(), mPageName, true, aSpm);
        }
        // The draft count is read again on every visible transition, so drafts saved elsewhere
        // show up when the user returns.
        decideDraftItemVisibility();
    }

    private void decideDraftItemVisibility() {
        // Drafts are shown only on one's own page, using the flag that onExpose sets.
        if (mIsNotLoginUser) {
            mDraftItem.setVisibility(View.GONE);
        } else {
            int size = getUnPublishDraftSize();
            if (size > 0) {
                mDraftItem.setVisibility(View.VISIBLE);
                // For example, three stored drafts put 3 into the sentence shown on the draft box.
                String sizeText = "你有" + size + "篇内容没有发布";
                mUnPublishDraftDynamicSize.setText(sizeText);
            } else {
                mDraftItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取草稿箱发布数量
     * @return 草稿箱发布数量
     */
    private int getUnPublishDraftSize() {
        // Reading the count also sets the draft thumbnail, but only when at least one draft
        // exists.
        List<TMFlippedDraftBean> items =
                FlippedDraftDao.getInstance().findByBizCode(FlippedDraftDao.logTag);
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            setUnPublishDraftImage(items);
            return items.size();
        }
    }

    /**
     * 设置草稿图片
     * @param items 草稿内容
     */
    private void setUnPublishDraftImage(List<TMFlippedDraftBean> items) {
        String resUrl = null;
        // The first draft that has pictures or a video decides the thumbnail: its first picture's
        // remote path, or else its video's remote cover. Later drafts are not checked even when
        // that path is empty.
        for (TMFlippedDraftBean i: items) {
            if (i.mPicList != null && !i.mPicList.isEmpty()) {
                UgcPic pic = i.mPicList.get(0);
                pic.getOriginPath();
                if (!TextUtils.isEmpty(pic.getRemotePath())) {
                    resUrl = pic.getRemotePath();
                }
                break;
            } else if (i.mVideo != null) {
                if (!TextUtils.isEmpty(i.mVideo.remoteCoverPath)) {
                    resUrl = i.mVideo.remoteCoverPath;
                }
                break;
            }
        }
        // A null or empty result falls back to the default thumbnail, so the image view always
        // gets a URL.
        if (resUrl == null || resUrl.isEmpty()) {
            resUrl = USER_DRAFT_BASE_INFO;
        }
        mUnPublishDraftDynamicImage.setImageUrl(resUrl);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mIsFragmentVisible = false;
        if (mFromMyHomeActivity) {
            String aSpm = "a21ghd.25857445";
            TrackingUtils.trackPageEvent(getActivity(), mPageName, false, aSpm);
        } else {
            String aSpm = "a21ghd.25857414";
            TrackingUtils.trackPageEvent(getActivity(), mPageName, false, aSpm);
        }
    }

    @Override public void onDestroy() {
        // Unregisters each listener with the same hub keys that were used to register it.
        if (newFollowStateListener != null) {
            StateHub.getInstance().unregisterListener("follow", "follow", newFollowStateListener);
        }
        if (mStateListener != null) {
            StateHub.getInstance().unregisterListener("context", "newFollowerCount", mStateListener);
        }
        if (mRefreshMyHomeReceiver != null) {
            // The refresh receiver is unregistered whatever the flag is, while the login receiver
            // is unregistered only under the same condition used for its registration.
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(mRefreshMyHomeReceiver);
        }
        if (mLoginBroadcast != null && !mFromMyHomeActivity) {
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(mLoginBroadcast);
        }
        super.onDestroy();
    }

    @Override
    public void onTouch(MotionEvent ev) {
        // On a press that starts while the header is partly collapsed, pulling is disabled at
        // once, before the next offset callback.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mHeaderOffset < 0) {
                mRefreshLayoutnew.enablePullRefresh(false);
            }
        }
    }

    @Override
    public void onInterceptTouchEvent(MotionEvent ev) {
        // The intercept path applies the same press-time rule, so a gesture claimed by a child
        // still cannot start a pull.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mHeaderOffset < 0) {
                mRefreshLayoutnew.enablePullRefresh(false);
            }
        }
    }
}
