/*
 * Shows a full-screen feed of video posts that snaps one card per page, and supports drag-down to
 * dismiss and an optional shared-video entry and exit transition. onCreate reads the transition
 * parameters from the intent and rewrites the incoming post JSON so it can render as the first
 * card. onCreateView builds the views, and onLazyInitView builds the FeedsContainer and starts the
 * presenter, either at once or after the entry transition ends. The presenter then calls back
 * renderTransCard or renderFirstPage, renderNextPage and the load-more, empty and error methods.
 * While a drag is in progress (pulling), new pages and cell refreshes are held in lastNextData and
 * lastCell, and onPullReset applies them. currentPos, mCurrentVideoView and canPull2Dismiss are
 * shared across the paging, playback, comment and dismiss code.
 */
package com.taobao.homeai.homepage.fragment.videougc;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.android.cmykit.liquid.plugin.ExposurePlugin;
import com.taobao.android.cmykit.view.BottomPanel;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.community.comment.CommentReplyComponent;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.SpUtils;
import com.taobao.homeai.homepage.feed.VideoInfo;
import com.taobao.homeai.homepage.view.CommentParamsBuilder;
import com.taobao.homeai.liquid_ext.business.comment.CommentDailogFragment;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.mediaplay.playercontrol.PlayerControlConfig;
import com.taobao.homeai.custom.videougc.fragment.VideoGcPresenter;
import com.taobao.homeai.dovecontainer.immersive.ImmersiveComponent;
import com.taobao.homeai.dovecontainer.utils.ClickUtils;
import com.taobao.homeai.transition.TransitionCallback;
import com.taobao.homeai.transition.TransitionManager;
import com.taobao.homeai.transition.TransitionParam;
import com.taobao.homeai.transition.TransitionMaterial;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBBaseLoadMoreFooter;
import com.taobao.homeai.view.fresh.TBLoadMoreFooterView;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.homeai.dovecontainer.view.PullDismissLayout;
import com.taobao.homeai.view.video.FullVideoView;
import com.taobao.homeai.view.video.beans.TransParams;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.tao.Globals;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Iterator;

import app.core.CountFormatter;
import app.core.PublishTaskManager;
import app.media.Card;
import app.media.CellVideoMoreCell;
import app.media.ClickListenerHolder;
import app.media.CompositeInteractHandler;
import app.media.DismissHost;
import app.media.FeedsContainer;
import app.media.FullVideoPlayPlugin;
import app.media.LiquidReleasable;
import app.media.ResultCallback2;
import app.media.ScreenUtils;
import app.media.StatusBarUtil;
import app.media.StatusBarUtils;
import app.media.UgcPostPublishTask;
import app.media.VideoListView;
import app.media.VideoTransitionController;
import com.taobao.android.cmykit.event.CommentOptBroadcast;
import com.taobao.android.cmykit.view.TextCallback;
import tb.TrackUtils;
import tb.UgcPostMerger;

/**
 * Serves as the presenter's VideoListView, the DismissHost queried for touch interception, and the
 * PullDismissLayout listener, so most public methods here are callbacks from those three
 * collaborators rather than entry points.
 */
public class VideoUgcFeedsFragment extends BaseFragment<VideoGcPresenter, VideoListView> implements View.OnClickListener, VideoListView, DismissHost, PullDismissLayout.OnDismissListener {

    /**
     * Container namespace used by initLayoutContainer whenever setRequestMap left mNamespace
     * empty.
     */
    private static final String NAMESPACE = "videoUGCFeeds";
    public String mNamespace;
    public String mSource;
    public String mMSCode;
    /**
     * Replaced wholesale by setRequestMap and later passed to the presenter in initPresenter; the
     * keys overUrl, topCommentIds and source are read out of it there.
     */
    public HashMap<String, String> mParams = new HashMap<>();
    public FeedsContainer mLayoutContainer;
    public FeedsContainer.Builder mBuilder;
    public RecyclerView mRecyclerView;
    public HomeTBSwipeRefreshLayout mRefreshLayout;
    public HPAnimationView mLoadingView;
    public FrameLayout mErrorView;
    public boolean mShowFooter;
    public View commentAit;
    /**
     * Added to the container in initLayoutContainer after the play plugin, and set to null in
     * onDestroy.
     */
    public ExposurePlugin mCellPlugin = new ExposurePlugin();
    public View commentBottomLayout;
    private PullDismissLayout pullDismissLayout;
    private ViewGroup mRootView;
    private View topView;
    private View backgroundView;
    private FrameLayout commentLayout;
    public View commentInput;
    private BottomPanel bottomPanel;
    private JSONObject bottomPanelUtParams;
    // 收到帖子更新广播时刷新对应卡片
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts on the "VideoFeeds" action name a post; every cell whose l carries the
            // same postId is refreshed, and the loop does not stop at the first match, so
            // duplicate posts are all redrawn.
            String postId = intent.getStringExtra("postId");
            if (!TextUtils.isEmpty(postId)) {
                try {
                    for (int i = 0; i < mLayoutContainer.getCells().size(); i++) {
                        if (TextUtils.equals(mLayoutContainer.getCells().get(i).l.getString("postId"), postId)) {
                            mLayoutContainer.refreshCell(mLayoutContainer.getCells().get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    public FrameLayout mVideoContainer;
    private FullVideoView mTransInFullVideoView;
    private VideoTransitionController mVideoTransitionPresenter;
    private FullVideoPlayPlugin playPlugin;
    /**
     * Gates drag-to-dismiss through onShouldInterceptTouchEvent; it is true only on the first page
     * after a render and is switched off by paging away, by scroll locking and by the empty or
     * error view.
     */
    public boolean canPull2Dismiss = true;
    /**
     * The player of the card on screen, set through setCurrentVideoView; lifecycle, share-dialog
     * and drag callbacks all act on this one view.
     */
    FullVideoView mCurrentVideoView;
    // 卡片数据
    private BaseCell originCell = null;
    // 当前页
    int currentPos = 0;
    /**
     * Created once in registerListener and removed from PublishTaskManager in unRegist.
     */
    private PublishListener mPublishListener;
    private TransParams mBizTransParams;
    public boolean openShowComment = false;
    public String topCommentIds = "";
    public View moreView;
    /**
     * Attached to the container at the end of onLazyInitView and detached, then dropped, in
     * unRegist.
     */
    private CompositeInteractHandler stateMuster = new CompositeInteractHandler();
    private CommentStatePlugin commentStatePlugin;
    /**
     * True from onPullStart until onPullReset; while set, renderNextPage and updateCell only store
     * their input so the list does not change under the dragged view.
     */
    private boolean pulling = false;
    /**
     * Timestamp of the last accepted tap on the more icon, used for a 500 ms debounce.
     */
    private long click_more_time = 0L;
    /**
     * The latest cell refresh held back during a drag; a newer one overwrites it, so only the last
     * is replayed in onPullReset.
     */
    private BaseCell lastCell = null;
    /**
     * The latest next page held back during a drag; appendData appends it once the drag resets.
     */
    private JSONArray lastNextData;
    /**
     * A further page held for appendData, which appends it after lastNextData.
     */
    private JSONArray lastLoadMoreData;
    public long scrollCardTime = 0L;
    /**
     * Set by mergeData when the incoming post has contentFeedMenu; decides the more icon's first
     * visibility in onCreateView.
     */
    public boolean showMenu = false;
    public static final String VIDEO_CONTENT_TYPE = "2";
    public static final String VIDEO_COMPONENT = "vfs_video_feed";
    public static final String VIDEO_LOAD_MORE_COMPONENT = "video_ugc_load_more";
    public static final String PAGE_NAME = "Page_iHomeAPP_Video_UGCFeeds";
    public static final String ACTION_SHARE_DIALOG_CLOSE = "action.share_dialog_close";
    /**
     * Used both as the load-more card id and as its postId (see buildEmptyItem), so getCellByPost
     * and onRemoveFeed can find and drop that card like a post.
     */
    public static final String VIDEO_LOAD_MORE_ID = "-1";
    private static final String TAG = "VideoUgcFeedsFragment21";
    private static final String PAGE_SPMB = "videofullscreen";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Autoplay is switched on for the first card; pageSelected turns it off once the user
        // pages.
        super.onCreate(savedInstanceState);
        PlayerControlConfig.autoPlay = true;
        // The presence of ANIM_PARAM decides the whole mode: a transition controller is created,
        // which makes isBrowerVideo true, and otherwise only the status bar style is set.
        if (getActivity().getIntent().getParcelableExtra("ANIM_PARAM") != null) {
            mVideoTransitionPresenter = new VideoTransitionController(getActivity());
            mVideoTransitionPresenter.attachActivity(getActivity());
        } else {
            StatusBarUtil.setStatusBarStyle(getActivity(), true);
        }
        // The parsed params must exist before mergeData, which rewrites their itemInfo; mSource
        // used inside mergeData comes from setRequestMap, so that has to run before onCreate for
        // the source to be stamped.
        mBizTransParams = TransitionManager.parseParams(getActivity().getIntent());
        mergeData();
        // Persisted flag that stops showGuideView from showing the swipe guide again once it has
        // been dismissed.
        hasShowedGuide = SpUtils.getBoolean("ihome", "hasShowedGuide", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A player still bound to its video only resumes; an unbound one is started from scratch.
        if (mCurrentVideoView != null) {
            if (mCurrentVideoView.isBinding()) {
                mCurrentVideoView.resumePlay();
                Log.e(TAG, "onResume mCurrentVideoView resume");
            } else {
                mCurrentVideoView.startPlay();
                Log.e(TAG, "onResume mCurrentVideoView startPlay");
            }
        } else {
            Log.e(TAG, "onResume mCurrentVideoView is null");
        }
        // The page event carries the source passed in setRequestMap; onPause sends the matching
        // end event without it.
        HashMap<String, String> map = new HashMap<>();
        map.put("source", mSource);
        TrackingUtils.trackPageEvent(getActivity(), PAGE_NAME, true, PAGE_SPMB, map);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCurrentVideoView != null) {
            // Playback is paused on leaving the screen; onResume picks it up again.
            mCurrentVideoView.pausePlay(false);
        }
        TrackingUtils.trackPageEvent(getActivity(), PAGE_NAME, false, PAGE_SPMB);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView; the transition controller is detached here
        // too, since it was attached to the activity in onCreate.
        unObserveShareDialogDissmiss();
        if (mVideoTransitionPresenter != null) {
            mVideoTransitionPresenter.detachActivity();
        }
    }

    /**
     * Rewrites the post JSON handed over from the previous page so it renders as card one: a
     * contentFeedMenu is copied to moreMenu, componentName is forced to VIDEO_COMPONENT, exposure
     * args and utParams get index 1 and this page's names, and the result is written back to
     * itemInfo. For example, {"postId":"7","componentName":"x"} comes back with componentName set
     * to vfs_video_feed and showMenu false.
     */
    private void mergeData() {
        if (mBizTransParams == null || TextUtils.isEmpty(mBizTransParams.itemInfo)) {
            return;
        }
        JSONObject temObj = JSON.parseObject(mBizTransParams.itemInfo);
        // Without a postId the info is left untouched and showMenu keeps its default.
        if (temObj == null || !temObj.containsKey("postId")) {
            return;
        }
        if (temObj.containsKey("contentFeedMenu")) {
            showMenu = true;
            temObj.put("moreMenu", temObj.getJSONObject("contentFeedMenu"));
        } else {
            showMenu = false;
        }
        String postId = temObj.getString("postId");
        String componentName = temObj.getString("componentName");
        // showMenu has already been set above, but an empty postId or componentName leaves
        // itemInfo unchanged.
        if (TextUtils.isEmpty(postId) || TextUtils.isEmpty(componentName)) {
            return;
        }
        if (!VIDEO_COMPONENT.equals(componentName)) {
            temObj.put("componentName", VIDEO_COMPONENT);
        }
        // Exposure data is retagged with this page's name and, in args, the source, a utIndex of 1
        // and the full-screen list type, so impressions of the handed-over card count as position
        // one here.
        if (temObj.containsKey("exposureParam")) {
            JSONObject exposureParams = temObj.getJSONObject("exposureParam");
            if (exposureParams != null) {
                exposureParams.put("pageName", PAGE_NAME);
                if (exposureParams.containsKey("args")) {
                    JSONObject argsObj = exposureParams.getJSONObject("args");
                    if (argsObj != null) {
                        argsObj.put("source", mSource);
                        argsObj.put("utIndex", "1");
                        argsObj.put("listType", "videoFullScreen");
                    }
                }
            }
        }
        if (temObj.containsKey("utParams")) {
            JSONObject temUtparams = temObj.getJSONObject("utParams");
            if (temUtparams != null && temUtparams != null) {
                temUtparams.put("index", "1");
            }
        }
        // Read back through getTransItemInfo, which the presenter can use to render the first
        // card.
        mBizTransParams.itemInfo = temObj.toJSONString();
    }

    public void updateFirstItem(JSONObject item) {
        // Only applies in transition mode and to items carrying a postId; the matching cell gets
        // the new l and is refreshed through updateCell, so during a drag the refresh waits for
        // onPullReset.
        if (!isBrowerVideo() || item == null || !item.containsKey("postId")) {
            return;
        }
        BaseCell baseCell = getCellByPost(item.getString("postId"));
        baseCell.l = item;
        updateCell(baseCell);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mCurrentVideoView != null) {
            // The current player handles rotation itself and needs the activity for it.
            mCurrentVideoView.onConfigurationChanged(newConfig, getActivity());
        }
    }

    /**
     * Called from onDismiss once a drag has gone far enough to leave. It hides the page chrome
     * and, in transition mode, reveals the shared video container when the card on screen plays
     * the same video id that came in by transition, so that video is what animates back. The
     * method always returns true.
     */
    public boolean onPullExit() {
        startDismissLayout();
        if (mVideoTransitionPresenter != null) {
            if (!TransitionManager.getInstance().isExiting() && mCurrentVideoView != null && mTransInFullVideoView != null && mCurrentVideoView.getVideoId() != null && mCurrentVideoView.getVideoId().equals(mTransInFullVideoView.getVideoId())) {
                if (mVideoContainer != null) {
                    mVideoContainer.setVisibility(View.VISIBLE);
                }
                //拖动的Video如果是Transition那条，需要把底层的遮罩隐藏掉，否则退出时看不到
                if (mCurrentVideoView.getSimpleProgressController() != null) {
                    mCurrentVideoView.getSimpleProgressController().hide();
                }
                mCurrentVideoView.hideFullButton();
            }
            // The transition exit runs whether or not the on-screen video is the transitioned one.
            mVideoTransitionPresenter.finishTransition();
        } else {
            // Without a transition only the player's progress bar and full-screen button are
            // hidden.
            if (mCurrentVideoView != null) {
                if (mCurrentVideoView.getSimpleProgressController() != null) {
                    mCurrentVideoView.getSimpleProgressController().hide();
                }
                mCurrentVideoView.hideFullButton();
            }
        }
        return true;
    }

    public boolean onBackPressed() {
        // A second back press within 1000 ms is swallowed and reported as handled.
        if (mRootView != null && ClickUtils.isFastClick(mRootView, 1000L)) {
            return true;
        }
        startDismissLayout();
        // Listeners and buffered data are released before leaving, so publish results or feed
        // broadcasts that arrive during the exit animation no longer touch this page.
        unRegist();
        // The transition exit is used only when a controller exists and the current player is
        // still bound; otherwise the activity is simply finished.
        if (mVideoTransitionPresenter != null && mCurrentVideoView != null && mCurrentVideoView.isBinding()) {
            if (!TransitionManager.getInstance().isExiting() && mCurrentVideoView != null && mTransInFullVideoView != null && mCurrentVideoView.getVideoId() != null && mCurrentVideoView.getVideoId().equals(mTransInFullVideoView.getVideoId())) {
                mVideoContainer.setVisibility(View.VISIBLE);
                backgroundView.setBackgroundColor(Color.parseColor("#141414"));
                //拖动的Video如果是Transition那条，需要把底层的遮罩隐藏掉，否则退出时看不到
                if (mCurrentVideoView.getSimpleProgressController() != null) {
                    mCurrentVideoView.getSimpleProgressController().hide();
                }
                mCurrentVideoView.hideFullButton();
            }
            mVideoTransitionPresenter.finishTransition();
            // Clearing the controller makes isBrowerVideo false from here on, and onDismiss will
            // then finish the activity itself.
            mVideoTransitionPresenter = null;
        } else {
            backgroundView.setBackgroundColor(Color.parseColor("#141414"));
            backgroundView.setVisibility(View.VISIBLE);
            if (mCurrentVideoView != null) {
                if (mCurrentVideoView.getSimpleProgressController() != null) {
                    mCurrentVideoView.getSimpleProgressController().hide();
                }
                mCurrentVideoView.hideFullButton();
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
            // The shared TransitionManager is reset so the next transition does not see this
            // page's state.
            TransitionManager.getInstance().reset();
            mCurrentVideoView = null;
            backgroundView = null;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_ugc_feeds, container, false);
        mRootView = view.findViewById(R.id.root_container);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // With no item animator, the refreshCell calls that update a card redraw in place instead
        // of cross-fading.
        mRecyclerView.setItemAnimator(null);
        mRefreshLayout = view.findViewById(R.id.pull_to_refresh);
        mRefreshLayout.getLoadMoreFooter().setBackgroundColor(Color.BLACK);
        mRefreshLayout.getLoadMoreFooter().setLoadMoreTipColor(Color.parseColor("#868686"));
        // Only the concrete TBLoadMoreFooterView takes the two custom end-of-list tips.
        if (mRefreshLayout.getLoadMoreFooter() instanceof TBLoadMoreFooterView) {
            ((TBLoadMoreFooterView) mRefreshLayout.getLoadMoreFooter()).setLoadMoreOverTip(new String[]{"上拉一次，再加载试试", "到此为止"});
        }
        mRefreshLayout.setFooterViewHeight(80);
        mRefreshLayout.setFullScreen(true);
        // Pushing past the last card is the only way to page in more data; it goes through
        // refresh, which either retries the first page or asks for the next one.
        mRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refresh();
            }

            @Override
            public void onLoadMoreStateChanged(TBBaseLoadMoreFooter.LoadMoreState oldState, TBBaseLoadMoreFooter.LoadMoreState newState) {
                // After a failed load, the end card is removed one second later so the failure
                // state stays visible briefly.
                if (TBBaseLoadMoreFooter.LoadMoreState.LOAD_MORE_FAILED == newState) {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadMoreEndView();
                        }
                    }, 1000);
                }
            }
        });
        mErrorView = view.findViewById(R.id.error_view);

        commentBottomLayout = view.findViewById(R.id.video_ugc_comment_layout);
        topView = view.findViewById(R.id.simple_liquid_title);
        // The title bar is padded by the status bar height so its content sits below the status
        // bar on this full-screen page.
        int statusHeight = StatusBarUtils.getStatusBarHeight(getContext());
        topView.setPadding(0, statusHeight, 0, 0);
        commentLayout = view.findViewById(R.id.video_ugc_feeds_layout_comment1);
        commentInput = view.findViewById(R.id.comment_bottom_input);
        commentAit = view.findViewById(R.id.comment_bottom_ait);
        pullDismissLayout = (PullDismissLayout) view.findViewById(R.id.liquid_content);
        // the shared layout hides the older page's title bar, which the newer page replaces
        topView.setVisibility(View.VISIBLE);
        backgroundView = view.findViewById(R.id.tran_background);
        view.findViewById(R.id.icon_back).setOnClickListener(this);
        moreView = view.findViewById(R.id.icon_more);
        moreView.setOnClickListener(this);
        moreView.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        // Only push-up load-more is enabled; pull-to-refresh from the top is off because a
        // downward drag is used for dismissing.
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);
        // The snap helper makes each fling settle on exactly one card, which is what
        // pageSelected's one-position-at-a-time logic relies on.
        new PagerSnapHelper() {
            @Override
            public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
                super.attachToRecyclerView(recyclerView);
            }
        }.attachToRecyclerView(mRecyclerView);
        // In transition mode the incoming video is already on screen, so no spinner is shown;
        // otherwise a spinner is added over a dark background.
        if (isBrowerVideo()) {
            mRefreshLayout.setRefreshing(false);
        } else {
            mRefreshLayout.setRefreshing(true);
            mRootView.setBackgroundColor(Color.parseColor("#141414"));
            ViewGroup layoutContent = (ViewGroup) view.findViewById(R.id.liquid_content);
            mLoadingView = LoadingViewFactory.createLoadingView(getContext());
            mLoadingView.loop(true);
            // The 48 dp spinner is centred horizontally with its centre one third of the way down
            // the screen. At density 3 on 1080x2340 it is 144 px, so topMargin = 780 - 72 = 708
            // and leftMargin = 540 - 72 = 468; width and height are equal, so either one can be
            // used in the margin formulas.
            int width = (int) (48 * getResources().getDisplayMetrics().density);
            int height = width;
            FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(width, height);
            laParams.topMargin = getResources().getDisplayMetrics().heightPixels / 3 - width / 2;
            laParams.leftMargin = getResources().getDisplayMetrics().widthPixels / 2 - height / 2;
            layoutContent.addView(mLoadingView, laParams);
        }
        if (mVideoTransitionPresenter != null) {
            mVideoContainer = view.findViewById(R.id.video_container);
            // If prepareTransition fails, mTransInFullVideoView stays null and onLazyInitView
            // starts the presenter without waiting for a transition end.
            if (mVideoTransitionPresenter.prepareTransition(mVideoContainer, backgroundView)) {
                mTransInFullVideoView = mVideoTransitionPresenter.getTransitionVideo();
            }
        }
        initPull2Dismiss();
        // Registered here and unregistered in onDestroyView, pairing it with the view's lifetime.
        observeShareDialogDissmiss();
        return view;
    }

    public void updateFirstFullVideoView(FullVideoView fullvideoview) {
        // Only stores the view; getFirstFullVideoView returns it.
        mFirstTempFullVideoView = fullvideoview;
    }

    public FullVideoView getFirstFullVideoView() {
        return mFirstTempFullVideoView;
    }

    private FullVideoView mFirstTempFullVideoView;

    /**
     * 监听分享面板消失事件
     */
    private void observeShareDialogDissmiss() {
        // When the share dialog signals it has closed, shareDialogObserver resumes the current
        // video.
        IntentFilter filter = new IntentFilter(ACTION_SHARE_DIALOG_CLOSE);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(shareDialogObserver, filter);
    }

    private void unObserveShareDialogDissmiss() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(shareDialogObserver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.icon_back:
                // The back icon goes through the activity so the same path as the hardware back
                // key runs.
                getActivity().onBackPressed();
                break;
            case R.id.icon_more:
                // Taps within 500 ms of the last accepted one are ignored.
                if (System.currentTimeMillis() - click_more_time > 500) {
                    click_more_time = System.currentTimeMillis();
                    // For a valid position this is the current cell's own l object, so the
                    // utParams merged below are written into that cell's data.
                    JSONObject temObj = getCurrentData();
                    // The panel is built lazily and only when mSource is set; with no source,
                    // bottomPanel stays null and the tap only sends the click event.
                    if (bottomPanel == null) {
                        initBottomPanel();
                    }
                    TrackUtils.trackClick("Menu", temObj, null);
                    // the panel takes its tracking params from the post's utParams
                    if (bottomPanelUtParams != null) {
                        JSONObject utParams = temObj.getJSONObject("utParams");
                        if (utParams == null) {
                            utParams = new JSONObject();
                            temObj.put("utParams", utParams);
                        }
                        // The panel's source and list type overwrite same-named keys in the post's
                        // utParams before the panel is bound.
                        utParams.putAll(bottomPanelUtParams);
                    }
                    if (bottomPanel != null) {
                        bottomPanel.bindData(temObj);
                        bottomPanel.show2();
                    }
                }
                break;
        }
    }

    public boolean isBrowerVideo() {
        // Transition mode is true exactly while a VideoTransitionController exists, which onCreate
        // creates and onBackPressed can drop.
        if (mVideoTransitionPresenter == null) {
            return false;
        } else {
            return true;
        }
    }

    public final void pageSelected(int position) {
        // Repeated selection of the same page is ignored, so play and menu updates run once per
        // page change.
        if (position == this.currentPos) {
            return;
        }
        PlayerControlConfig.autoPlay = false;
        // currentPos moves for any new position, but play and menu updates run only when a card
        // follows it; with 5 cells, selecting position 4 only records the index.
        int count = mLayoutContainer.getCells().size();
        this.currentPos = position;
        if (position < count - 1) {
            // Drag-to-dismiss is allowed only on the first card.
            if (position == 0) {
                canPull2Dismiss = true;
            } else {
                canPull2Dismiss = false;
            }
            // Inside this branch position + 1 is always below count, so a next cell is always
            // passed and showVideo takes its page-change path.
            BaseCell nextCell = position + 1 < count ? mLayoutContainer.getCells().get(position + 1) : null;
            showVideo(nextCell);
            showPosMoreView(this.currentPos);
        }
    }

    public FrameLayout getProgressContainer() {
        return progressContainer;
    }

    private FrameLayout progressContainer;

    private void initPull2Dismiss() {
        if (pullDismissLayout != null) {
            // This fragment receives the drag callbacks; the drag scales the target view without
            // fading it, and a fling faster than 100 counts as a dismiss.
            pullDismissLayout.setListener(this);
            pullDismissLayout.setAnimateAlpha(false);
            pullDismissLayout.setAnimateScale(true);
            pullDismissLayout.setMinFlingVelocity(100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unRegist can already have run in onBackPressed; each of its steps checks for null, so
        // only what is left gets released.
        unRegist();
        if (mLayoutContainer != null) {
            // The container is destroyed before its references are cleared, so its cells and
            // plugins let go of their views.
            mLayoutContainer.destroy();
            mLayoutContainer = null;
        }
        if (mBuilder != null) {
            mBuilder = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView = null;
        }
        if (mCellPlugin != null) {
            mCellPlugin = null;
        }
        // The comment component is held per activity and released here with the fragment.
        CommentBizComponent.getInstance(getActivity()).release(getActivity());
    }

    private void unRegist() {
        // Buffered page data and the transition params are dropped so nothing from a drag is
        // applied after leaving.
        lastNextData = null;
        mBizTransParams = null;
        mLoadingView = null;
        mBuilder = null;
        if (receiver != null) {
            // The receiver is set to null after unregistering, so a second call does not
            // unregister it again.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
        if (bottomPanel != null) {
            bottomPanel = null;
        }
        if (mPublishListener != null) {
            // Publish results stop reaching this page once the listener is removed.
            PublishTaskManager.getInstance().removeListener(mPublishListener);
            mPublishListener = null;
        }
        if (stateMuster != null) {
            stateMuster.detach();
            stateMuster = null;
        }
        if (pullDismissLayout != null) {
            pullDismissLayout.setListener(null);
            pullDismissLayout = null;
        }
        if (mRefreshLayout != null) {
            mRefreshLayout = null;
        }
        if (commentStatePlugin != null) {
            // The comment state plugin is unregistered but kept, as it is still held by the
            // container until onDestroy.
            commentStatePlugin.unregister(getContext());
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // 初始化LayoutContainer
        initLayoutContainer();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("VideoFeeds"));
        // With a transitioned video on screen, the presenter starts only when the entry transition
        // ends, so no request runs during the animation.
        if (mVideoTransitionPresenter != null && mTransInFullVideoView != null) {
            mVideoTransitionPresenter.setTransitionListener(new TransitionCallback() {
                @Override
                public void onTransitionEnd() {
                    initPresenter();
                }
            });
        } else {
            initPresenter();
        }
        registerListener();
        initComment();
        stateMuster.attach(mLayoutContainer);
    }

    // 底部Bar
    private void initBottomPanel() {
        if (!TextUtils.isEmpty(mSource)) {
            // Deleting a post from the panel removes its card through onDeleteItem.
            bottomPanel = new BottomPanel(getActivity(), PAGE_NAME, new TextCallback() {
                @Override
                public void onResult(String feedId) {
                    onDeleteItem(feedId);
                }

                @Override
                public void onResultWithKey(String key, String value) {
                }
            });
            // These params are merged into the post's utParams each time the panel opens from the
            // more icon.
            JSONObject params = new JSONObject();
            params.put("source", mSource);
            params.put("listType", "videoFullScreen");
            bottomPanelUtParams = params;
        }
    }

    public final void onDeleteItem(String feedId) {
        // After the card is removed, the list scrolls back to currentPos, and 150 ms later
        // showVideo(null) plays whichever card now fills that slot.
        onRemoveFeed(feedId);
        mRecyclerView.smoothScrollToPosition(currentPos);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showVideo(null);
            }
        }, 150);
    }

    /**
     * Must be called before the fragment is used, because it fills the fields that onCreate and
     * initPresenter read. For params {"source":"home","overUrl":""}, openShowComment stays false
     * and mSource becomes "home".
     */
    public void setRequestMap(String batchId, String namespace, HashMap<String, String> params) {
        this.mNamespace = namespace;
        this.mMSCode = batchId;
        this.mParams = params;
        // An empty batch id is rejected at once with an IllegalStateException.
        if (TextUtils.isEmpty(mMSCode)) {
            throw new IllegalStateException("VideoUgcFeedsFragment must be inited before create");
        }
        if (mParams != null) {
            if (mParams.containsKey("overUrl")) {
                openShowComment = !TextUtils.isEmpty(mParams.get("overUrl")) ? true : false;
            }
            if (mParams.containsKey("topCommentIds")) {
                topCommentIds = mParams.get("topCommentIds");
            }
            if (mParams.containsKey("source")) {
                mSource = mParams.get("source");
            }
        }
    }

    private BroadcastReceiver shareDialogObserver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context contextx, Intent intent) {
            // The action is checked again inside so that only the share-close broadcast resumes
            // playback.
            if (intent != null && ACTION_SHARE_DIALOG_CLOSE.equals(intent.getAction())) {
                if (mCurrentVideoView != null) {
                    mCurrentVideoView.resumePlay();
                }
            }
        }
    };

    @Override
    public void onSupportVisible() {
        // Visibility changes send the same page start and end events as onResume and onPause, but
        // without the source.
        TrackingUtils.trackPageEvent(getActivity(), PAGE_NAME, true, PAGE_SPMB);
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        TrackingUtils.trackPageEvent(getActivity(), PAGE_NAME, false, PAGE_SPMB);
        super.onSupportInvisible();
    }

    /******************************************************************
     * 容器注册各种组件
     */
    private void registerBizWidgets(FeedsContainer.Builder builder) {
        if (builder != null) {

            // The names registered here match the two componentInfo entries that convertFirstData
            // writes, so the cards built from that data resolve to these components.
            builder.registerComponent(VIDEO_COMPONENT, new ImmersiveComponent(this, mVideoTransitionPresenter));
            builder.registerComponent(VIDEO_LOAD_MORE_COMPONENT, new CellVideoMoreCell(this));

        }
    }

    public void initLayoutContainer() {
        commentStatePlugin = new CommentStatePlugin(getContext());
        // The play plugin gets the transition controller too, so the first card can reuse the
        // video that came in by transition.
        playPlugin = new FullVideoPlayPlugin(this, mVideoTransitionPresenter);
        mBuilder = new FeedsContainer.Builder(getActivity(), TextUtils.isEmpty(mNamespace) ? NAMESPACE : mNamespace);
        registerBizWidgets(mBuilder);
        // The release callback is the container's load-more trigger: load-more is switched off at
        // once, so it does not fire again while the presenter fetches the next page through
        // onShow.
        mLayoutContainer = mBuilder.setListener(new LiquidReleasable() {
            @Override
            public void release() {
                Log.e("VideoUgcFeedsFragment34", "onLoadMore");
                mLayoutContainer.setLoadMoreEnabled(false);

                getPresenter().onShow();

            }
        }).setClickListener(new ClickListenerHolder.ClickListener() {
            @Override
            public void onClick(@NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
                // Clicks that carry no parameters, or that arrive while the activity is gone or
                // finishing, are dropped.
                if (params == null || params.length == 0) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing()) return;

                String id = cell.c;
                // Only a cell whose c equals feedsNetworkErrorView is handled: it re-enables the
                // footer, removes the error card and requests the next page again.
                if ("feedsNetworkErrorView".equals(id)) {
                    mRefreshLayout.enableLoadMore(true);
                    mRefreshLayout.setLoadMore(true);
                    mLayoutContainer.removeNetworkError();
                    getPresenter().onShow();
                }
            }
        }).addPlugin(commentStatePlugin).addPlugin(playPlugin).setRecyclerView(mRecyclerView).addPlugin(mCellPlugin).build();

    }

    /**
     * Locks or unlocks vertical paging through VirtualLayoutManager; locking also disallows
     * drag-to-dismiss, and unlocking on the first card allows it again and re-targets the current
     * video.
     */
    public void setCanScrollVertically(boolean scroll) {
        if (mRecyclerView != null) {
            if (mRecyclerView.getLayoutManager() != null && mRecyclerView.getLayoutManager() instanceof VirtualLayoutManager) {
                ((VirtualLayoutManager) mRecyclerView.getLayoutManager()).a(scroll);
            }
            if (!scroll) {
                canPull2Dismiss = false;
            } else {
                if (currentPos == 0 && scroll) {
                    canPull2Dismiss = true;
                    setTargetVideoView();
                }
            }
        }
    }

    /**
     * 将卡片数据包装成带componentInfo的oneColumn结构，
     * 传给Tangram内核。
     */
    private JSONArray convertFirstData(JSONArray rawArray) {
        // Wraps items in one oneColumn card that declares both native components. For example,
        // [{postId:1}] becomes [{identify:default, name:oneColumn, componentInfo:[vfs_video_feed,
        // video_ugc_load_more], items:[{postId:1}]}].
        JSONArray convertedJSonArray = new JSONArray();
        JSONArray componentInfo = new JSONArray();
        JSONObject oneColumn = new JSONObject();
        JSONObject videoObject = new JSONObject();
        JSONObject loadMoreObject = new JSONObject();
        videoObject.put("name", VIDEO_COMPONENT);
        videoObject.put("type", "Native");
        videoObject.put("version", "1");
        loadMoreObject.put("name", VIDEO_LOAD_MORE_COMPONENT);
        loadMoreObject.put("type", "Native");
        loadMoreObject.put("version", "1");
        oneColumn.put("identify", "default");
        oneColumn.put("name", "oneColumn");
        componentInfo.add(videoObject);
        componentInfo.add(loadMoreObject);
        oneColumn.put("componentInfo", componentInfo);
        oneColumn.put("items", rawArray);
        convertedJSonArray.add(oneColumn);
        return convertedJSonArray;
    }

    public void removeFullVideoView() {
        // Removes the video that came in by transition from its container.
        if (mVideoContainer != null && mTransInFullVideoView != null) {
            mVideoContainer.removeView(mTransInFullVideoView);
        }
    }

    public FullVideoView getFullVideoView() {
        return mTransInFullVideoView;
    }

    private void initPresenter() {
        // The request settings gathered in setRequestMap are handed to the presenter here.
        getPresenter().trackEvent(mMSCode, mParams, mNamespace, mSource, false);
    }

    public boolean isPulling() {
        return pulling;
    }

    @Override
    public void renderTransCard(JSONArray data) {
        // Only the items of the first element are used, re-wrapped by convertFirstData; any other
        // shape leaves the container as it was.
        if (data != null && data.size() > 0 && data.getJSONObject(0) != null && data.getJSONObject(0).containsKey("items") && (data.getJSONObject(0).getJSONArray("items") != null)) {
            JSONArray videoArray = data.getJSONObject(0).getJSONArray("items");
            mLayoutContainer.setCardsFromArray(convertFirstData(videoArray));
        }
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        // Once the first card exists, the comment bar is shown, drag-to-dismiss is enabled and the
        // drag is bound to the current video.
        commentBottomLayout.setVisibility(View.VISIBLE);
        canPull2Dismiss = true;
        setTargetVideoView();
        showGuideView();
        mRecyclerView.getLayoutManager().canScrollVertically();
        // The page load timing ends under videoUGCFeeds, the same name as NAMESPACE.
        PageStatsManager.getInstance().recordEnd("videoUGCFeeds");
        Log.e(TAG, "renderTransCard " + data.toJSONString());
    }

    private void setTargetVideoView() {
        if (pullDismissLayout != null) {
            // The PullDismissLayout drags whatever player is current; a null player passes null.
            pullDismissLayout.setTargetView(mCurrentVideoView);
        }
    }

    private void showPosMoreView(int pos) {
        if (moreView != null) {
            // Reads a given position, since pageSelected calls this as the page changes; the icon
            // shows only for posts that carry moreMenu.
            JSONObject temObj = getPosData(pos);
            if (temObj != null && temObj.containsKey("moreMenu")) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
    }

    private void showMoreView() {
        if (moreView != null) {
            // Same check as showPosMoreView, but for currentPos.
            JSONObject temObj = getCurrentData();
            if (temObj != null && temObj.containsKey("moreMenu")) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void renderFirstPage(JSONArray array) {
        commentBottomLayout.setVisibility(View.VISIBLE);
        canPull2Dismiss = true;
        setTargetVideoView();
        // Unlike renderTransCard, this array is set as given, so it must already be in container
        // card form.
        mLayoutContainer.setCardsFromArray(array);
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        mRecyclerView.getLayoutManager().canScrollVertically();
        showMoreView();
        showGuideView();
        PageStatsManager.getInstance().recordEnd("videoUGCFeeds");
    }

    private LottieAnimationView guideView;
    private ViewGroup guideViewGroup;
    private boolean hasShowedGuide = false;

    private void showGuideView() {
        // The guide appears only until it has been dismissed once, because dismissGudieView
        // persists hasShowedGuide.
        if (hasShowedGuide) {
            return;
        }
        guideViewGroup = new FrameLayout(getContext());
        guideView = new LottieAnimationView(getContext());
        guideView.setAnimation("video_ugc/video_ugc_feeds_guide.json");
        guideView.loop(true);
        guideViewGroup.setBackgroundColor(Color.parseColor("#80000000"));
        // The animation is a square as wide as the screen, centred in a full-screen tinted overlay
        // added to the root view.
        FrameLayout.LayoutParams guideViewParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        guideViewParams.gravity = Gravity.CENTER;
        guideViewGroup.addView(guideView, guideViewParams);
        mRootView.addView(guideViewGroup, new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));

        guideView.setScaleType(ImageView.ScaleType.MATRIX);
        mRootView.setClipChildren(true);
        guideView.playAnimation();

        // Any touch on the overlay dismisses it and is consumed, so the first touch never reaches
        // the feed.
        guideViewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击立即消失。
                dismissGudieView();
                return true;
            }
        });
    }

    private void dismissGudieView() {
        // The flag is persisted only when an overlay was actually on screen.
        if (guideView != null && guideViewGroup != null) {
            guideViewGroup.setVisibility(View.GONE);
            guideView.setVisibility(View.GONE);
            guideView.cancelAnimation();
            guideView = null;
            guideViewGroup = null;
            hasShowedGuide = true;
            SpUtils.putBoolean("ihome", "hasShowedGuide", true);
        }
    }

    @Override
    public void renderNextPage(JSONArray data) {
        // Pages arriving after an exit has begun are discarded.
        if (TransitionManager.getInstance().isExiting()) {
            return;
        }
        if (!pulling) {
            // The end card is removed before appending, so it does not stay above the new cards.
            onRemoveFeed(VIDEO_LOAD_MORE_ID);
            mLayoutContainer.appendCardsFromArray(data);
            // If the user pushed to load this page, after 200 ms the list scrolls one card past
            // currentPos with a 500 ms add animation, and the animator is then cleared again.
            if (mRefreshLayout.ismLoadingMore()) {
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView != null) {
                            DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
                            defaultItemAnimator.setAddDuration(500);
                            mRecyclerView.setItemAnimator(defaultItemAnimator);
                            mRecyclerView.smoothScrollToPosition(currentPos + 1);
                            mRecyclerView.setItemAnimator(null);
                        }
                    }
                }, 200);
            }
        } else {
            // During a drag the page is stored instead; a second page in the same drag replaces
            // the first, and onPullReset appends what is stored.
            lastNextData = data;
        }
    }

    @Override
    public void showEmptyView() {
        // The cards are cleared and the comment bar, more icon and drag-to-dismiss are turned off
        // along with showing the empty view.
        mLayoutContainer.setCardsFromArray(new JSONArray());
        mErrorView.setVisibility(View.VISIBLE);
        commentBottomLayout.setVisibility(View.GONE);
        canPull2Dismiss = false;
        if (moreView != null) {
            moreView.setVisibility(View.GONE);
        }
        mErrorView.removeAllViews();
        TBErrorView view = ErrorViewFactory.emptyView(getContext(), R.drawable.ihome_video_ugc_empty);
        // Full width, its own height, anchored at the
        // bottom.
        FrameLayout.LayoutParams parmsFull = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parmsFull.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mErrorView.addView(view, parmsFull);
    }

    @Override
    public void showErrorToast() {
        // The toast and the delayed reset are only used when the list is at its end; elsewhere the
        // footer only switches to its failed state.
        if (mRefreshLayout != null && mRefreshLayout.isChildScrollToBottom()) {
            HomeToast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
            mRefreshLayout.getLoadMoreFooter().changeToState(TBBaseLoadMoreFooter.LoadMoreState.LOAD_MORE_FAILED);
            if (mRefreshLayout.ismLoadingMore()) {
                // One second later the footer is closed and load-more is re-enabled through
                // showLoadMoreEnd(false).
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadMore();
                        showLoadMoreEnd(false);
                    }
                }, 1000);
            }
        } else if (mRefreshLayout != null) {
            mRefreshLayout.getLoadMoreFooter().changeToState(TBBaseLoadMoreFooter.LoadMoreState.LOAD_MORE_FAILED);
        }
    }

    @Override
    public void showErrorView() {
        // The spinner cell is stopped and the chrome hidden; the retry button reloads the first
        // page.
        mLayoutContainer.setLoading(false);
        commentBottomLayout.setVisibility(View.GONE);
        if (moreView != null) {
            moreView.setVisibility(View.GONE);
        }
        mErrorView.setVisibility(View.VISIBLE);
        canPull2Dismiss = false;
        mErrorView.removeAllViews();
        TBErrorView view = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loadFirstPage();
            }
        }, mMSCode);
        // The error view is full width and as tall as the screen is wide.
        FrameLayout.LayoutParams parmsFull = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels);
        parmsFull.gravity = (Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
        mErrorView.addView(view, parmsFull);
    }

    @Override
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    public int getCellCount() {
        // Zero when the container or its cells are gone, so it can be called after teardown.
        int count = 0;
        if (mLayoutContainer != null && mLayoutContainer.getCells() != null) {
            count = mLayoutContainer.getCells().size();
        }
        return count;
    }

    @Override
    public void showLoadMoreEnd(boolean isHasNoMore) {
        if (mLayoutContainer == null || mRecyclerView == null) {
            return;
        }
        // When there is no more data, load-more stays off and after 300 ms a single end card is
        // appended; otherwise the footer closes now and both load-more switches are turned back on
        // after 300 ms.
        if (isHasNoMore) {
            // 设置FooterView的状态
            mLayoutContainer.setLoadMoreEnabled(false);
            hideLoadMore();
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadMoreEndView();
                }
            }, 300);
        } else {
            hideLoadMore();
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task checks for null again, since the container and refresh
                    // layout can be cleared by then.
                    if (mLayoutContainer != null) {
                        mLayoutContainer.setLoadMoreEnabled(true);
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.enableLoadMore(true);
                    }
                }
            }, 300);
        }
    }

    public void hideLoadMoreEndView() {
        // Removes the card with id -1 that showLoadMoreEndView appends.
        if (mLayoutContainer != null)
            mLayoutContainer.removeCardById(VIDEO_LOAD_MORE_ID);
    }

    public void showLoadMoreEndView() {
        if (mLayoutContainer != null) {
            // A pending network-error card is removed first so the end card takes its place.
            mLayoutContainer.removeNetworkError();
            if (mLayoutContainer.getCards() != null && mLayoutContainer.getCards().size() > 0) {
                Iterator<Card> it = mLayoutContainer.getCards().iterator();
                boolean isExist = false;
                while (it.hasNext()) {
                    Card item = it.next();
                    String temId = item.b_3;
                    // Calls repeat, so when a card whose b_3 equals VIDEO_LOAD_MORE_ID already
                    // exists nothing is appended; at most one end card exists.
                    if (VIDEO_LOAD_MORE_ID.equals(temId)) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    return;
                }
            }
            JSONObject emptyItem = buildEmptyItem(true);
            JSONArray emptyArray = new JSONArray();
            emptyArray.add(emptyItem);
            // The end card is wrapped like any page, so it resolves to the load-more component
            // declared in componentInfo.
            JSONArray array = convertFirstData(emptyArray);
            mLayoutContainer.appendCardsFromArray(array);
        }
    }

    private JSONObject buildEmptyItem(boolean end) {
        JSONObject emptyItem = new JSONObject();
        emptyItem.put("componentName", VIDEO_LOAD_MORE_COMPONENT);
        emptyItem.put("id", VIDEO_LOAD_MORE_ID);
        emptyItem.put("postId", VIDEO_LOAD_MORE_ID);
        // status is 1 for the end-of-list card built here and 0 otherwise.
        emptyItem.put("status", end ? 1 : 0);
        return emptyItem;
    }

    @Override
    public void hideLoadMore() {
        if (mRefreshLayout != null) {
            // Both the footer and any load in progress are turned off.
            mRefreshLayout.enableLoadMore(false);
            mRefreshLayout.setLoadMore(false);
        }
    }

    @Override
    public void showProgress() {
        // The spinner exists only outside transition mode and until unRegist, so both calls do
        // nothing otherwise.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.playAnimation();
        }
    }

    @Override
    public void hideProgress() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.cancelAnimation();
        }
    }

    public void onResponse(JSONObject response, boolean isRefresh) {
    }

    @Override
    public String getTransItemInfo() {
        // Returns the post JSON as rewritten by mergeData, or null once unRegist has cleared the
        // params.
        return mBizTransParams != null ? mBizTransParams.itemInfo : null;
    }

    @Override
    public VideoGcPresenter createPresenter() {
        return new VideoGcPresenter(this);
    }

    @Override
    public VideoListView getUi() {
        return this;
    }

    public void setCurrentVideoView(FullVideoView videoView) {
        this.mCurrentVideoView = videoView;
        // In transition mode the controller follows the same player, so an exit animates the card
        // on screen.
        if (mVideoTransitionPresenter != null) {
            mVideoTransitionPresenter.bindVideoView(videoView);
        }
    }

    public FullVideoView getCurrentVideoView() {
        return mCurrentVideoView;
    }

    private void registerListener() {
        // The listener is built once but registered each time this runs; unRegist removes it.
        if (mPublishListener == null) {
            mPublishListener = new PublishListener() {

                @Override
                public void onPublishSuccess(PublishTask task) {
                    if (task instanceof UgcPostPublishTask) {
                        // A finished edit is merged into the matching card right away, and
                        // originCell holds that cell until the task finishes.
                        UgcPost post = (UgcPost) task.getData();
                        if (post != null) {
                            BaseCell baseCell = getCellByPost(post.getPostId());

                            originCell = baseCell;
                            baseCell = updateCellByUgcPost(post, baseCell);
                            updateCell(baseCell);
                        }
                    }
                }

                @Override
                public void onTaskWaiting(PublishTask task) {

                }

                @Override
                public void onPublishStart(PublishTask task) {

                }

                @Override
                public void onTaskCancelled(PublishTask task) {

                }

                @Override
                public void onProgress(PublishTask task, float progress) {
                }

                @Override
                public void onTaskFinished(PublishTask task) {
                    // Finishing a task, successful or not, ends the window in which an error or
                    // retry refreshes originCell.
                    originCell = null;

                }

                @Override
                public void onError(PublishTask task, PublishError error) {
                    // Only fatal errors of post tasks refresh the held cell; other errors leave
                    // the merged card as it is.
                    if (error.isFatalError() && task instanceof UgcPostPublishTask) {
                        if (originCell != null) {
                            updateCell(originCell);
                            originCell = null;
                        }
                    }
                }

                @Override
                public void onTaskPaused(PublishTask task) {

                }

                @Override
                public void onRetry(PublishTask task) {
                    // A retry refreshes the held cell and clears it, as after a fatal error.
                    if (originCell != null && getUi() != null) {
                        updateCell(originCell);
                        originCell = null;
                    }
                }

            };
        }
        PublishTaskManager.getInstance().addListener(mPublishListener);
    }

    public BaseCell getCellByPost(String dpostid) {
        BaseCell cell = null;
        // Returns null for an empty id or an empty container; otherwise the first cell whose l has
        // this postId, found by a scan in list order.
        if (TextUtils.isEmpty(dpostid)) {
            return cell;
        }
        if (mLayoutContainer == null || mLayoutContainer.getCells() == null || mLayoutContainer.getCells().size() <= 0)
            return cell;
        Iterator<BaseCell> it = mLayoutContainer.getCells().iterator();
        while (it.hasNext()) {
            BaseCell baseCell = it.next();
            if (baseCell != null && baseCell.l != null && baseCell.l.containsKey("postId")) {
                String postid = baseCell.l.getString("postId");

                if (dpostid.equals(postid)) {
                    cell = baseCell;
                    break;
                }
            }
        }
        return cell;

    }

    private BaseCell updateCellByUgcPost(UgcPost post, BaseCell cell) {
        if (cell != null && cell.l != null) {
            // The merge result replaces the cell's l and is marked asyn_edit = true; a null cell
            // or l is returned unchanged.
            JSONObject baseData = UgcPostMerger.merge("", post, cell.l);
            cell.l = baseData;
            cell.l.put("asyn_edit", "true");
        }
        return cell;
    }

    public void updateCell(BaseCell baseCell) {
        if (mLayoutContainer != null && baseCell != null) {
            // During a drag the refresh is held; only the last held cell is kept and onPullReset
            // refreshes it.
            if (!pulling) {
                mLayoutContainer.refreshCell(baseCell);
                showMoreView();
            } else {
                lastCell = baseCell;
            }
        }
    }

    private void showVideo(BaseCell cell) {
        // Does nothing when currentPos is outside the cell list, for example right after the last
        // card was removed.
        if (mLayoutContainer == null || mLayoutContainer.getCells() == null || mLayoutContainer.getCells().size() <= currentPos || currentPos < 0)
            return;
        if (playPlugin != null) {
            // Play is delegated to the play plugin: with the next cell given (a page change) it
            // also preloads that one; it is null after a delete or a drag reset.
            if (cell != null) {
                playPlugin.onPageSelected(currentPos);
            } else {
                playPlugin.showCurrentVideo();
            }
        }
    }

    public BaseCell getCurrentCell() {
        // Returns null for any position outside the cell list.
        if (currentPos < 0 || mLayoutContainer == null || mLayoutContainer.getCells() == null || mLayoutContainer.getCells().size() <= currentPos)
            return null;
        BaseCell currentBaseCell = mLayoutContainer.getCells().get(currentPos);
        if (currentBaseCell != null) {
            return currentBaseCell;
        }
        return null;
    }

    private JSONObject getCurrentData() {
        // Returns the cell's own l object, so callers that add keys change the card data; with no
        // such cell it returns a new empty object.
        JSONObject data = new JSONObject();
        if (mLayoutContainer != null && mLayoutContainer.getCells() != null && mLayoutContainer.getCells().size() > currentPos) {
            BaseCell temBaseCell = mLayoutContainer.getCells().get(currentPos);
            if (temBaseCell != null) {
                data = temBaseCell.l;
            }
        }
        return data;
    }

    private JSONObject getPosData(int position) {
        // Same contract as getCurrentData for an arbitrary position; positions past the end give
        // an empty object.
        JSONObject data = new JSONObject();
        if (mLayoutContainer != null && mLayoutContainer.getCells() != null && mLayoutContainer.getCells().size() > position) {
            BaseCell temBaseCell = mLayoutContainer.getCells().get(position);
            if (temBaseCell != null) {
                data = temBaseCell.l;
            }
        }
        return data;
    }

    public void onRemoveFeed(String feedId) {
        if (mLayoutContainer != null) {
            // An empty id or an id with no card removes nothing, but the empty check below still
            // runs.
            if (!TextUtils.isEmpty(feedId)) {
                BaseCell cellByPost = getCellByPost(feedId);
                if (cellByPost != null) {
                    mLayoutContainer.removeCell(cellByPost);
                }
            }
        }
        // After removing a real post, a single remaining cell switches to the empty view; for
        // example, cells [A, B] with A deleted leave one and showEmptyView clears the cards.
        if (!VIDEO_LOAD_MORE_ID.equals(feedId)) {
            if (mLayoutContainer != null && mLayoutContainer.getCells() != null && mLayoutContainer.getCells().size() == 1) {
                showEmptyView();
            }
        }
    }

    public void showCommentInput() {
        final BaseCell cell = getCurrentCell();
        if (cell != null) {
            // The cell's l is converted to VideoInfo to build the request and tracking params; the
            // callback keeps this info to count the new comment.
            final VideoInfo info = JSON.toJavaObject(cell.l, VideoInfo.class);
            if (info != null) {
                TrackUtils.trackClick("QuickComment", cell.l, null);
                CommentBizComponent.getInstance(getActivity()).setRequestCallback(new ResultCallback2<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        handleComment(result);
                    }

                    @Override
                    public void onError(JSONObject result) {
                    }

                    public void handleComment(JSONObject result) {
                        HomeToast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                        CommentBizComponent.getInstance(getActivity()).dismiss();
                        // The comment count goes up by one and is written back into l as a string,
                        // so later redraws of the card show it.
                        info.commentNum += 1;
                        cell.l.put("commentNum", String.valueOf(info.commentNum));
                        if (mLayoutContainer != null) {
                            // The count label is also updated directly on the cell's view, so the
                            // change shows without a refresh.
                            final View currentView = mLayoutContainer.createCellView(cell);
                            TextView comment_num = (TextView) currentView.findViewById(R.id.comment_num);
                            if (comment_num != null) {
                                comment_num.setText(CountFormatter.formatCount(info.commentNum));
                            }
                        }
                        try {
                            // The new comment's id is read from resultDict.data.model and
                            // broadcast as an ADD; any missing level makes the broadcast be
                            // skipped, not fail the callback.
                            JSONObject temJsonObject = result.getJSONObject("resultDict").getJSONObject("data").getJSONObject("model");
                            CommentOptBroadcast.sendCommentBroadcast(Globals.getApplication(), "comment", info.postId, temJsonObject.getString("commentId"), "", CommentOptBroadcast.TypeEnum.ADD, result.getJSONObject("resultDict"), info.commentNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                CommentBizComponent.getInstance(getActivity()).setRequestParam(CommentParamsBuilder.buildRequestParam(info));
                CommentBizComponent.getInstance(getActivity()).setUtExtra(CommentParamsBuilder.buildUtExtra(info));
                // Request params and tracking extras are set before show, so the composer posts to
                // the current card.
                CommentBizComponent.getInstance(getActivity()).show(getActivity());
            }
        }
    }

    private void initComment() {
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentInput();
            }
        });
        CommentBizComponent.getInstance(getActivity()).setOnDismissListener(new CommentReplyComponent.CommentDismissListener() {
            @Override
            public void onDismiss2(String str, View view) {
            }
        });
        // The @ button points the composer at the current post when there is one, then opens the
        // person chooser either way; the click is tracked with null data when no card exists.
        commentAit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseCell cell = getCurrentCell();
                if (cell != null) {
                    VideoInfo info = JSON.toJavaObject(cell.l, VideoInfo.class);
                    if (info != null) {
                        CommentBizComponent.getInstance(getActivity()).setRequestParam(CommentParamsBuilder.buildRequestParam(info));
                    }
                }
                TrackUtils.trackClick("CommentAt", cell != null ? cell.l : null, null);
                CommentBizComponent.getInstance(getActivity()).getCommentReplyComponent().getEditText().startChoosePerson();
            }
        });
    }

    public FrameLayout getCommentLayout() {
        return commentLayout;
    }

    public void addCommentLayout(CommentDailogFragment dailogFragment) {
        // A fragment that is not attached cannot use its child manager, so nothing happens.
        if (!isAdded()) {
            return;
        }
        if (dailogFragment != null) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            commentLayout.removeAllViews();
            // Whatever was in the comment host is removed and replaced; the back stack entry makes
            // back pop the panel first, and the commit still runs after state has been saved.
            transaction.replace(commentLayout.getId(), dailogFragment).addToBackStack(null).commitAllowingStateLoss();
            commentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void startDismissLayout() {
        if (commentBottomLayout != null) {
            // INVISIBLE rather than GONE keeps the bars' space, so the layout does not shift
            // during a drag.
            commentBottomLayout.setVisibility(View.INVISIBLE);
        }
        if (topView != null) {
            topView.setVisibility(View.INVISIBLE);
        }
        BaseCell baseCell = getCurrentCell();
        if (baseCell != null && mLayoutContainer != null) {
            View currentView = mLayoutContainer.createCellView(baseCell);
            // The current card's holder is told to hide its overlay; only holders of
            // ImmersiveComponent are handled.
            if (currentView != null && currentView.getTag() != null && currentView.getTag() instanceof ImmersiveComponent.ImmersiveViewHolder) {
                ImmersiveComponent.ImmersiveViewHolder currentHolder = (ImmersiveComponent.ImmersiveViewHolder) currentView.getTag();
                if (currentHolder != null && currentHolder.owner != null) {
                    currentHolder.owner.onHide(currentHolder);
                }
            }
        }
        if (getCurrentVideoView() != null) {
            getCurrentVideoView().hideFullButton();
        }
    }

    public void resetDismissLayout() {
        // Reverses startDismissLayout and restores the opaque background that the drag faded.
        if (commentBottomLayout != null) {
            commentBottomLayout.setVisibility(View.VISIBLE);
        }
        topView.setVisibility(View.VISIBLE);
        BaseCell baseCell = getCurrentCell();
        if (baseCell != null && mLayoutContainer != null) {
            View currentView = mLayoutContainer.createCellView(baseCell);
            if (currentView != null && currentView.getTag() != null && currentView.getTag() instanceof ImmersiveComponent.ImmersiveViewHolder) {
                ImmersiveComponent.ImmersiveViewHolder currentHolder = (ImmersiveComponent.ImmersiveViewHolder) currentView.getTag();
                if (currentHolder != null && currentHolder.owner != null) {
                    currentHolder.owner.onShow(currentHolder);
                }
            }
        }
        if (getCurrentVideoView() != null) {
            getCurrentVideoView().showFullButton();
        }
        backgroundView.setBackgroundColor(Color.argb(255, 14, 14, 14));
    }

    public FeedsContainer getLayoutContainer() {
        return mLayoutContainer;
    }

    /******************************************************************
     * 拖拽下滑相关的逻辑
     */
    @Override
    public void onDismiss(float finalProgress, View targetView) {
        if (backgroundView != null) {
            // The background fades over 300 ms from the alpha left by the drag to zero;
            // finalProgress 0.4 gives 153 down to 0.
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int) ((1 - finalProgress) * 255), 0);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    backgroundView.setBackgroundColor(Color.argb(value, 14, 14, 14));
                }
            });
            valueAnimator.start();
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end of the fade, without a transition controller, the activity
                    // finishes itself; with one, the exit transition closes it.
                    backgroundView.setVisibility(View.GONE);
                    if (mVideoTransitionPresenter == null && getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // The transition exit is started only once, and only in transition mode.
        if (TransitionManager.getInstance().isExiting() || mVideoTransitionPresenter == null) {
            return;
        }
        // The exit rectangle is the video scaled by (1 - finalProgress), kept horizontally
        // centred, its top moved with the dragged target view.
        mVideoTransitionPresenter.updateTransitionProgress(mCurrentVideoView, targetView, finalProgress);
        onPullExit();
    }

    @Override
    public void onPullStart() {
        // Set first, so that page and cell updates arriving during the drag are buffered.
        pulling = true;
        // Outside transition mode, the root and player backgrounds become fully transparent,
        // leaving backgroundView's alpha, which onPullProgress sets, as the only dimming.
        if (!isBrowerVideo()) {
            mRootView.setBackgroundColor(Color.argb(0, 14, 14, 14));
            if (mCurrentVideoView != null) {
                mCurrentVideoView.setBackgroundColor(Color.argb(0, 14, 14, 14));
            }
        }
        if (mCurrentVideoView != null) {
            if (mCurrentVideoView.getSimpleProgressController() != null) {
                mCurrentVideoView.getSimpleProgressController().hide();
            }
            mCurrentVideoView.hideFullButton();
        }
        if (mVideoTransitionPresenter != null) {
            // The controller begins tracking the drag before the page chrome is hidden.
            mVideoTransitionPresenter.startTransition();
        }
        startDismissLayout();
    }

    @Override
    public void onPullReset() {
        // Cleared before the buffered data is applied, so appendData and the cell refresh act on
        // the list directly.
        pulling = false;
        if (!isBrowerVideo()) {
            mRootView.setBackgroundColor(Color.argb(255, 14, 14, 14));
            if (mCurrentVideoView != null) {
                mCurrentVideoView.setBackgroundColor(Color.argb(255, 14, 14, 14));
            }
        }
        appendData();
        if (mVideoTransitionPresenter != null && mCurrentVideoView != null) {
            if (mCurrentVideoView.getSimpleProgressController() != null) {
                mCurrentVideoView.getSimpleProgressController().show();
            }
            mVideoTransitionPresenter.endTransition();
        }
        // A cell held during the drag is redrawn, then the current video is shown again, since the
        // refresh rebuilds its card.
        if (lastCell != null) {
            mLayoutContainer.refreshCell(lastCell);
            lastCell = null;
            showVideo(null);
        }
        resetDismissLayout();
    }

    @Override
    public void appendData() {
        // The footer card is removed before any page is appended, and the next page goes before
        // the further page, keeping server order.
        if (lastLoadMoreData != null) {
            if (lastNextData != null) {
                onRemoveFeed(VIDEO_LOAD_MORE_ID);
                mLayoutContainer.appendCardsFromArray(lastNextData);
            }
            mLayoutContainer.appendCardsFromArray(lastLoadMoreData);
            lastLoadMoreData = null;
        } else if (lastNextData != null) {
            onRemoveFeed(VIDEO_LOAD_MORE_ID);
            mLayoutContainer.appendCardsFromArray(lastNextData);
            lastNextData = null;
        }
    }

    @Override
    public void setPulling(boolean pulling) {
        this.pulling = pulling;
    }

    @Override
    public void resumePlay() {
        if (mCurrentVideoView != null) {
            mCurrentVideoView.resumePlay();
        }
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void dismissCommentInput() {
        CommentBizComponent.getInstance(getActivity()).dismiss();
    }

    @Override
    public boolean getOpenShowComment() {
        return openShowComment;
    }

    @Override
    public void reloadPost(String postId) {
        BaseCell cell = getCellByPost(postId);
        if (cell != null) {
            updateCell(cell);
        }
    }

    @Override
    public String getVideoComponentName() {
        return VIDEO_COMPONENT;
    }

    @Override
    public String getLoadMoreComponentName() {
        return VIDEO_LOAD_MORE_COMPONENT;
    }

    @Override
    public void setCommentData(JSONObject data) {
    }

    @Override
    public void setShareEvent(String shareTitle, String shareContent, String shareUrl) {
    }

    @Override
    public void updatePreloadCount(int count) {
        if (mLayoutContainer != null) {
            // The container preloads one card more than requested; a count of 3 gives an offset of
            // 4.
            mLayoutContainer.setPreloadOffset(count + 1);
        }
    }

    @Override
    public void onPullProgress(float progress) {
        if (backgroundView != null) {
            // The background alpha falls linearly as the drag progresses; progress 0.25 gives
            // (int)(0.75 * 255) = 191.
            backgroundView.setBackgroundColor(Color.argb((int) ((1 - progress) * 255), 14, 14, 14));
        }
    }

    /**
     * 上拉加载时调用：首页未加载成功则重新请求首页，否则请求下一页。
     */
    public void refresh() {
        if (getPresenter() != null) {

            // Until the first page has loaded, a push retries it; after that, each push asks for
            // the next page.
            if (!getPresenter().firstPageLoaded) {
                getPresenter().loadFirstPage();
            } else {
                getPresenter().onShow();
            }
        }
    }

    @Override
    public boolean shouldInterceptTouchEvent() {
        return onShouldInterceptTouchEvent();
    }

    @Override
    public boolean onShouldInterceptTouchEvent() {
        // Returns true whenever drag-to-dismiss is off: past the first card, while scrolling is
        // locked, or behind the empty or error view.
        return !canPull2Dismiss;
    }

    public void onFinish() {
        if (mCurrentVideoView != null) {
            // Stops the current player outright, unlike onPause, which only pauses it.
            mCurrentVideoView.stopPlay();
        }
    }

    public boolean switchVideoContainer(TransitionMaterial from, TransitionMaterial to) {
        if (mVideoTransitionPresenter != null) {
            // Without a transition controller no container switch can happen, so this returns
            // false.
            return mVideoTransitionPresenter.canTransition(from, to);
        }
        return false;
    }
}
