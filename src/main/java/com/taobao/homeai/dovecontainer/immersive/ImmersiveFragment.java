/*
 * Hosts a full-screen video feed that pages vertically, one card per screen. Cards are built into
 * a FeedsContainer bound to the RecyclerView, a PageSnapHelper reports each page change to
 * pageSelected, and a FullVideoPlayPlugin follows page changes and the fragment lifecycle to play
 * or pause. The flags from setArguments, initTrans (which must run before onCreate) and the
 * request map from setRequestMap must be set before the views are built, because they decide which
 * optional views and transition behaviour exist. Page data arrives through the VideoListView
 * render methods. While a pull-to-dismiss gesture is active, incoming pages and cell removals are
 * held in lastNextData and lastCell, and appendData applies them later. Every method first checks
 * the static $ipChange; when it is set, the method passes its signature string and arguments to it
 * and returns without running its own body.
 */
package com.taobao.homeai.dovecontainer.immersive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.common.FeedOptBroadcast;
import com.taobao.homeai.R;
import com.taobao.homeai.dovecontainer.broadcast.ShareDialogBroadcastReceiver;
import com.taobao.homeai.dovecontainer.data.ImmersiveDataHelper;
import com.taobao.homeai.dovecontainer.utils.ClickUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.dovecontainer.view.PullDismissLayout;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBBaseLoadMoreFooter;
import com.taobao.homeai.view.fresh.TBLoadMoreFooterView;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.homeai.mediaplay.playercontrol.PlayerControlConfig;
import com.taobao.homeai.transition.TransitionCallback;
import com.taobao.homeai.transition.TransitionManager;
import com.taobao.homeai.view.video.FullVideoView;
import com.taobao.homeai.view.video.beans.TransParams;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import app.media.ActionBarProvider;
import app.media.CellVideoMoreCell;
import app.media.ClickListenerHolder;
import app.media.DismissController;
import app.media.DismissHost;
import app.media.EventTracker;
import app.media.Card;
import app.media.FeedsContainer;
import app.media.FullVideoPlayPlugin;
import app.media.LiquidReleasable;
import app.media.PageSnapHelper;
import app.media.StateHub;
import app.media.StatusBarUtil;
import app.media.VideoBottomBar;
import app.media.VideoListView;
import app.media.VideoTransitionController;
import app.media.VideoViewFactory;

public class ImmersiveFragment extends SupportFragment implements PageSnapHelper.PageSelectListener, DismissHost, VideoListView {
    /**
     * When this static field is non-null, every method in the class hands its call to it and skips
     * its own body, so with it set none of the behaviour described below runs.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "ImmersiveFragment";

    /**
     * This initializer runs during construction, before any arguments arrive. In this class
     * getIVideoCustomPage returns null, so the quick-comment bar and action bar in onCreateView
     * are built only when that method supplies a factory.
     */
    public VideoViewFactory iVideoCustomPage = getIVideoCustomPage();

    public RecyclerView      mRecyclerView;
    public HomeTBSwipeRefreshLayout mRefreshLayout;
    public ViewGroup         mRootView;
    public FeedsContainer   mLayoutContainer;
    public FeedsContainer.Builder   mBuilder;

    /**
     * Holds a page that renderNextPage received while a pull was active. appendData appends it and
     * unRegist drops it.
     */
    private JSONArray lastNextData;

    private FullVideoView mCurrentVideoView;
    /**
     * Set only through updateFirstFullVideoView and returned unchanged by getFirstFullVideoView.
     */
    private FullVideoView mFirstTempFullVideoView;

    public TransParams      mBizTransParams;
    public FrameLayout      mVideoContainer;
    public HPAnimationView mLoadingView;

    public  EventTracker mPresenter;

    public FrameLayout      mErrorView;

    private FrameLayout    quickCommentLayout;
    private ViewGroup topView;
    private FrameLayout    visCommentLayout;
    public VideoTransitionController videoTransController;
    private DismissController pullDismissListener;

    private View            backgroundView;
    private PullDismissLayout pullDismissLayout;

    /**
     * Consumed by appendData, which appends it after any held next page and then clears it.
     */
    private JSONArray lastLoadMoreData;

    public VideoBottomBar videoUgcQuickComment;

    public HashMap<String, String> mParams = new HashMap<>();
    public String mMSCode;
    public String mNamespace;
    /**
     * onShouldInterceptTouchEvent returns the opposite of this flag. It is true only on the first
     * page after a render or a page selection, and the error and empty states set it to false.
     */
    public boolean canPull2Dismiss = true;

    /**
     * Index of the selected page in the container's cell list. It starts at 0, so the snap
     * helper's first report of index 0 is ignored as "same as current".
     */
    public int currentPos = 0;

    public boolean openShowComment = false;
    public String topCommentIds = "";
    /**
     * While true, renderNextPage and updateCell hold their changes instead of touching the list,
     * so the list does not shift under the pull gesture.
     */
    private boolean pulling = false;
    /**
     * The cell that updateCell deferred during a pull. A second deferral overwrites the first, and
     * appendData removes whichever cell is held.
     */
    private BaseCell lastCell = null;

    public boolean showMenu = false;

    public FullVideoPlayPlugin playPlugin;

    public ActionBarProvider actionBar  = null;

    public boolean isPublishing = false;
    public String mLocalId;
    public String mSource;

    /**
     * Registered for the local "action.share_dialog_close" broadcast in onLazyInitView, and
     * unregistered in unRegist.
     */
    private BroadcastReceiver shareDialogObserver = new ShareDialogBroadcastReceiver(this);
    public boolean needTransition = false;
    public boolean needQuickComment = false;
    public boolean needActionBar = false;
    public boolean needPullDown = false;

    /**
     * These defaults are overwritten in onCreate with the values from the getters. The same names
     * are used to register components and to build cards, so both places always agree.
     */
    public String   videoComponentName = "vfs_video_feed";
    public String   loadMoreComponentName = "video_ugc_load_more";

    /**
     * When set, onResume does not resume playback, which keeps the video paused after returning to
     * the page.
     */
    private boolean hasSwapAway = false;

    public void initTrans(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initTrans.(Landroid/app/Activity;)V",new Object[]{this,activity});
            return;
        }
        // A controller is created only when the needTransition argument is true and the activity
        // carries animation parameters. This means setArguments must have run first, and every
        // later null check on videoTransController chooses between transition mode and plain mode.
        if (needTransition && VideoTransitionController.hasAnimParam(activity)){
            videoTransController = new VideoTransitionController(activity);
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setArguments.(Landroid/os/Bundle;)V",new Object[]{this,bundle});
            return;
        }
        // Bundle.getBoolean returns false for a missing key, so any flag that is not passed stays
        // off.
        needTransition = bundle.getBoolean("needTransition");
        needQuickComment = bundle.getBoolean("needQuickComment");
        needActionBar = bundle.getBoolean("needActionBar");
        needPullDown = bundle.getBoolean("needPullDown");
        super.setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        // This static flag starts as true, and pageSelected clears it on the first real page
        // change.
        PlayerControlConfig.autoPlay = true;
        // Without a controller, the status bar style is set here. With a controller, the
        // controller attaches to the activity, and onDestroyView detaches it again.
        if (videoTransController == null){
            StatusBarUtil.setStatusBarStyle(getActivity(), true);
        } else {
            videoTransController.attachActivity(getActivity());
        }

        this.videoComponentName = getVideoComponentName();
        this.loadMoreComponentName = getLoadMoreComponentName();
        // Parsed from the activity's launch intent. getTransItemInfo reads its itemInfo, and
        // unRegist clears it.
        this.mBizTransParams = TransitionManager.parseParams(getActivity().getIntent());
        // The helper decides the menu flag from the transition parameters, the current flag, the
        // source and the video component name. Because of that, setRequestMap must already have
        // set mSource.
        this.showMenu = ImmersiveDataHelper.shouldShowMenu(
                this.mBizTransParams, showMenu, mSource, videoComponentName);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V",new Object[]{this});
            return;
        }
        super.onResume();
        // Playback resumes only if the fragment has not been marked as swapped away and the plugin
        // already exists, which it does once onLazyInitView has run.
        if (!hasSwapAway && playPlugin != null) {
            playPlugin.onResume();
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V",new Object[]{this});
            return;
        }
        super.onPause();

        if (playPlugin != null) {
            playPlugin.onPause();
        }
        // In transition mode, the controller handles the exit animation, so the window animation
        // is switched off. Otherwise the activity slides out to the right.
        if (videoTransController != null){
            getActivity().overridePendingTransition(0, 0);
        } else {
            getActivity().overridePendingTransition(0, R.anim.activity_push_right_out);
        }
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.()V",new Object[]{this});
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroyView.()V",new Object[]{this});
            return;
        }
        super.onDestroyView();
        if (videoTransController != null){
            videoTransController.detachActivity();
        }
    }

    @Override
    public void updateFirstItem(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateFirstItem.(Lcom/alibaba/fastjson/JSONObject;)V",new Object[]{this,data});
            return;
        }

        // Only acts in transition mode with non-null data. The data replaces the data of the cell
        // whose postId or localId matches, and updateCell then removes that cell right away, or
        // holds it if a pull is in progress.
        if (null == videoTransController || data == null){
            return;
        }
        if (data.containsKey("postId")) {
            BaseCell cell = getCellByPost(data.getString("postId"));
            if (cell != null) {
                cell.l = data;
                updateCell(cell);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConfigurationChanged.(Landroid/content/res/Configuration;)V",new Object[]{this,newConfig});
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (playPlugin != null)
            playPlugin.onConfigurationChanged(newConfig,getActivity());
    }

    public boolean onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("onBackPressed.()Z",new Object[]{this});
        }
        // Taps on back that come within 1000 ms of the previous one return true, which consumes
        // the press and skips all teardown.
        if ((mRootView != null) && ClickUtils.isFastClick(mRootView, 1000L)) {
            return true;
        }
        // Hides the overlays, releases references and the share receiver through unRegist, and
        // resets the dismiss position to 0 before the fragment leaves.
        startDismissLayout();

        unRegist();
        onPositionChanged(0);

        // In transition mode, the controller's result decides whether the press is consumed.
        // Otherwise false lets the normal back handling finish the page.
        if(videoTransController != null) {
            return videoTransController.finishTransition();
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",new Object[]{this,inflater,container,savedInstanceState});
        }
        View view = inflater.inflate(R.layout.fragment_video_ugc_feeds, container, false);

        mRootView = (ViewGroup) view.findViewById(R.id.root_container);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // With no item animator, cell inserts and removals happen without animation.
        // renderNextPage installs one only for its single scroll to the next page.
        mRecyclerView.setItemAnimator(null);

        mRefreshLayout = (HomeTBSwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh);

        // Gives the load-more footer a black background, a grey tip colour and empty "no more"
        // tips to suit the dark full-screen page.
        mRefreshLayout.getLoadMoreFooter().setBackgroundColor(Color.BLACK);
        mRefreshLayout.getLoadMoreFooter().setLoadMoreTipColor(Color.parseColor("#868686"));
        if(mRefreshLayout.getLoadMoreFooter() instanceof TBLoadMoreFooterView) {
            ((TBLoadMoreFooterView)mRefreshLayout.getLoadMoreFooter()).setLoadMoreOverTip(
                    new String[]{"", ""});
        }
        // A footer height of 80 combined with full-screen mode lets the refresh layout fill the
        // whole page.
        mRefreshLayout.setFooterViewHeight(80);
        mRefreshLayout.setFullScreen(true);
        // Reaching the bottom delegates to refresh(). A failed load removes the "-1" load-more
        // card after one second through hideLoadMoreEndView.
        mRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refresh();
            }

            @Override
            public void onLoadMoreStateChanged(TBBaseLoadMoreFooter.LoadMoreState oldState, TBBaseLoadMoreFooter.LoadMoreState newState) {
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

        mErrorView = (FrameLayout) view.findViewById(R.id.error_view);
        // The quick-comment bar needs both the needQuickComment argument and a factory. Its
        // container becomes visible only when the factory actually returns a bar.
        if (needQuickComment && iVideoCustomPage != null) {
            videoUgcQuickComment = iVideoCustomPage.createVideoBottom();
            if (null != videoUgcQuickComment) {
                quickCommentLayout = (FrameLayout) view.findViewById(R.id.video_ugc_quick_bottom_container);
                quickCommentLayout.setVisibility(View.VISIBLE);
                quickCommentLayout.addView(videoUgcQuickComment.getView());
            }
        }
        // The top container is made visible whenever needActionBar and a factory are present, even
        // if the factory returns no action bar.
        if (needActionBar && iVideoCustomPage != null){
            this.topView =  (ViewGroup) view.findViewById(R.id.top_view);
            this.topView.setVisibility(View.VISIBLE);
            this.actionBar = iVideoCustomPage.createVideoActionBar();
            if (null != this.actionBar) {
                this.topView.addView(this.actionBar.getActionBarView());
            }
        }

        visCommentLayout = (FrameLayout) view.findViewById(R.id.video_ugc_feeds_layout_comment1);
        pullDismissLayout = (PullDismissLayout) view.findViewById(R.id.liquid_content);
        backgroundView = view.findViewById(R.id.tran_background);

        // Both pull gestures start switched off. Load-more is switched back on by
        // showLoadMoreEnd(false) or by a tap on the network-error view.
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.enablePullRefresh(false);

        // Passing this as the listener routes every snap to a new page into pageSelected.
        new PageSnapHelper(mRecyclerView, this).attachToRecyclerView(mRecyclerView);

        // In plain mode, the spinner, a dark background and a centred loading view stand in for
        // the missing transition. The size is 48 dp converted to pixels, for example a density of
        // 3.0 gives 144 px.
        if (videoTransController == null) {
            mRefreshLayout.setRefreshing(true);
            mRootView.setBackgroundColor(Color.parseColor("#141414"));

            RelativeLayout liquidContent = (RelativeLayout) view.findViewById(R.id.liquid_content);
            mLoadingView = LoadingViewFactory.createLoadingView(getContext());
            mLoadingView.loop(true);

            int size = (int) (getResources().getDisplayMetrics().density * 48);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            liquidContent.addView(mLoadingView, layoutParams);
        } else {
            mRefreshLayout.setRefreshing(false);
        }

        // In transition mode, the controller gets the video container and the background view, and
        // it animates them into place.
        if (videoTransController != null) {
            mVideoContainer = (FrameLayout) view.findViewById(R.id.video_container);
            videoTransController.prepareTransition(mVideoContainer, backgroundView);
        }

        // Must run after pullDismissLayout and backgroundView are looked up above, since
        // initPull2Dismiss returns early when the layout is null.
        if (needPullDown) {
            initPull2Dismiss();
        }
        return view;
    }

    @Override
    public void updateFirstFullVideoView(FullVideoView fullVideoView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateFirstFullVideoView.(Lcom/taobao/homeai/view/video/FullVideoView;)V",new Object[]{this,fullVideoView});
            return;
        }
        this.mFirstTempFullVideoView = fullVideoView;
    }

    @Override
    public FullVideoView getFirstFullVideoView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FullVideoView) ipChange.ipc$dispatch("getFirstFullVideoView.()Lcom/taobao/homeai/view/video/FullVideoView;",new Object[]{this});
        }
        return this.mFirstTempFullVideoView;
    }

    @Override
    public boolean getOpenShowComment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("getOpenShowComment.()Z",new Object[]{this});
        }
        return this.openShowComment;
    }

    public String getTopCommentIds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTopCommentIds.()Ljava/lang/String;",new Object[]{this});
        }
        return topCommentIds;
    }

    private void observeShareDialogDismiss(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("observeShareDialogDismiss.()V",new Object[]{this});
            return;
        }

        // Uses the app-local LocalBroadcastManager, so only broadcasts sent inside this process
        // with this action reach the receiver.
        IntentFilter intentFilter = new IntentFilter("action.share_dialog_close");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(shareDialogObserver, intentFilter);
    }

    private void unObserveShareDialogDismiss(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unObserveShareDialogDismiss.()V",new Object[]{this});
            return;
        }

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(shareDialogObserver);
    }

    @Override
    public void pageSelected(int currentIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("pageSelected.(I)V",new Object[]{this,currentIndex});
            return;
        }
        int lastIndex;

        // Ignores a negative index and a repeat of the current index, logging both.
        if (currentIndex < 0) {
            Log.e("FullVideoPlayPlugin", "onPageSelected targetPos = " + currentIndex);
            return;
        } else if(currentIndex == this.currentPos) {
            Log.e("FullVideoPlayPlugin", "onPageSelected targetPos == currentPos " + currentIndex);
            return;
        }

        // The static auto-play flag is cleared before the range check, so even an index that is
        // out of range turns auto-play off.
        PlayerControlConfig.autoPlay = false;
        // Checks the upper bound. For example, with 5 cells lastIndex is 4, so index 5 is logged
        // and ignored.
        lastIndex = mLayoutContainer.getCells().size() - 1;
        if (currentIndex > lastIndex) {
            Log.e("FullVideoPlayPlugin", "onPageSelected targetPos " + currentIndex + "，" + lastIndex);
            return;
        }

        BaseCell baseCell = mLayoutContainer.getCells().get(currentIndex);
        // "-1" marks the load-more cell, which is never selected as a page
        if (baseCell != null && !"-1".equals(baseCell.e)) {
            // Pull-to-dismiss is allowed only on the first page. Moving to index 2 turns it off,
            // and going back to index 0 turns it on again.
            this.currentPos = currentIndex;
            this.canPull2Dismiss = this.currentPos == 0;

            if (null != playPlugin) {
                playPlugin.onPageSelected(currentIndex);
            }
        }
    }

    private void initPull2Dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPull2Dismiss.()V",new Object[]{this});
            return;
        }
        // Does nothing once unRegist has cleared the layout. The controller is created once and
        // reused, and it receives the views and transition controller that exist at that moment.
        if (null == pullDismissLayout) {
            return;
        }
        if (null == pullDismissListener) {
            pullDismissListener = new DismissController(this, backgroundView, mRootView, videoTransController);
        }
        pullDismissLayout.setListener(pullDismissListener);
        // The dismiss gesture scales the content without fading it, and a fling faster than 100 is
        // enough to trigger it.
        pullDismissLayout.setAnimateAlpha(false);
        pullDismissLayout.setAnimateScale(true);
        pullDismissLayout.setMinFlingVelocity(100.f);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V",new Object[]{this});
            return;
        }
        super.onDestroy();
        // Runs unRegist again, which covers exits that did not go through onBackPressed, and then
        // destroys the container and clears the list's scroll listeners.
        unRegist();
        if (mLayoutContainer != null) {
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

        if (videoUgcQuickComment != null) {
            videoUgcQuickComment.release();
        }
    }


    public void unRegist() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unRegist.()V",new Object[]{this});
            return;
        }
        // Dropping these references makes the later null-checked calls harmless: showProgress,
        // hideLoadMore, showErrorToast and setTargetVideoView return early once the fields are
        // null.
        lastNextData = null;
        mBizTransParams = null;
        mLoadingView = null;
        mBuilder = null;
        if (pullDismissLayout != null) {
            // Detaching the listener stops DismissController callbacks before the layout reference
            // is dropped.
            pullDismissLayout.setListener(null);
            pullDismissLayout = null;
        }
        if (mRefreshLayout != null) {
            mRefreshLayout = null;
        }

        unObserveShareDialogDismiss();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
        // The container is built first, so the render methods called after the presenter starts
        // always find a container.
        initLayoutContainer();

        // In transition mode, the presenter starts only when the entry animation ends, so data
        // does not replace the cards while they are animating. In plain mode it starts right away.
        if (this.videoTransController != null) {
            this.videoTransController.setTransitionListener(new TransitionCallback() {
                @Override
                public void onTransitionEnd() {
                    initPresenter();
                }
            });
        }else{
            initPresenter();
        }
        // The share-dialog receiver is registered here and unregistered in unRegist.
        registerListener();
    }

    @Override
    public void onDeleteItem(String postId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDeleteItem.(Ljava/lang/String;)V",new Object[]{this,postId});
            return;
        }
        // Sends the removal to other feeds, records the deletion in StateHub under "BottomPanel"
        // and "delete" with the postId, and then closes the whole activity.
        FeedOptBroadcast.sendFeedBroadcast(postId, FeedOptBroadcast.TypeEnum.REMOVE, getContext());

        JSONObject data = new JSONObject();
        data.put("postId", postId);
        StateHub.getInstance().putState("BottomPanel", "delete", data);
        getActivity().finish();
    }

    public void setRequestMap(String msCode, String namespace, HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRequestMap.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V",new Object[]{this,msCode,namespace,params});
            return;
        }
        this.mNamespace = namespace;
        this.mMSCode = msCode;
        this.mParams = params;
        // The fields are assigned before this check, so an empty msCode throws
        // IllegalStateException only after the namespace and params are already stored.
        if (TextUtils.isEmpty(mMSCode)) {
            throw new IllegalStateException("VideoUgcFeedsFragment must be inited before create");
        }
        if (null != mParams) {
            // openShowComment becomes true only for a non-empty overUrl. If the key is absent, the
            // previous value is kept.
            if (mParams.containsKey("overUrl")) {
                openShowComment = !TextUtils.isEmpty(mParams.get("overUrl"));
            }
            if (mParams.containsKey("topCommentIds")) {
                topCommentIds = mParams.get("topCommentIds");
            }
            if (mParams.containsKey("source")) {
                mSource = mParams.get("source");
            }
            // A missing or empty feedId, or the literal text "null", switches to publishing mode.
            // For example, {"feedId":"null","localId":"x"} sets isPublishing to true and mLocalId
            // to "x"; mLocalId stays null if there is no localId key.
            if (!mParams.containsKey("feedId") || TextUtils.isEmpty(mParams.get("feedId")) || "null".equals(mParams.get("feedId"))) {
                isPublishing = true;
                mLocalId = mParams.get("localId");
            }
        }
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportVisible.()V",new Object[]{this});
            return;
        }

        // Page-enter tracking includes the source from setRequestMap, which may be null. The
        // matching leave event in onSupportInvisible sends no parameters.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("source", mSource);
        TrackingUtils.trackPageEvent(getActivity(), "Page_iHomeAPP_Video_UGCFeeds", true, "videofullscreen", paramMap);

        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportInvisible.()V",new Object[]{this});
            return;
        }

        TrackingUtils.trackPageEvent(getActivity(), "Page_iHomeAPP_Video_UGCFeeds", false, "videofullscreen");
        super.onSupportInvisible();
    }

    public void registerBizWidgets(FeedsContainer.Builder builder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerBizWidgets.(Ltb/eaa$a;)V",new Object[]{this,builder});
            return;
        }
        if (builder == null) {
            return;
        }
        // The same two names are passed to ImmersiveDataHelper.buildCards by renderTransCard and
        // showLoadMoreEndView, so the cards built there use these components. The video component
        // also receives the transition controller that exists at this point.
        builder.registerComponent(videoComponentName, new ImmersiveComponent(this, videoTransController));
        builder.registerComponent(loadMoreComponentName, new CellVideoMoreCell(this));
    }

    public void initLayoutContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initLayoutContainer.()V",new Object[]{this});
            return;
        }
        // The play plugin must exist before build() so it can be added with addPlugin. An empty
        // namespace falls back to "videoUGCFeeds".
        playPlugin = new FullVideoPlayPlugin(this, videoTransController);
        mBuilder = new FeedsContainer.Builder(getActivity(), TextUtils.isEmpty(mNamespace)?"videoUGCFeeds":mNamespace);
        // Components are registered on the builder before build() creates the container.
        registerBizWidgets(mBuilder);

        mLayoutContainer = mBuilder.setListener(new LiquidReleasable() {
            @Override
            public void release() {
                // On release, the container stops loading more and the presenter's onShow is
                // called again.
                mLayoutContainer.setLoadMoreEnabled(false);
                if (mPresenter != null) {
                    mPresenter.onShow();
                }
            }
        }).setClickListener(new ClickListenerHolder.ClickListener() {
            @Override
            public void onClick(@NonNull View view, @NonNull Object[] param, @Nullable BaseCell cell) {
                // Clicks with no parameters, or clicks that arrive while the activity is gone or
                // finishing, are dropped.
                if (param == null || param.length == 0 || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                String id = cell.c;
                // A tap on the network-error cell turns load-more back on, marks it as loading,
                // removes the error cell and asks the presenter to load again through onShow.
                if (TextUtils.equals("feedsNetworkErrorView", id)) {
                    mRefreshLayout.enableLoadMore(true);
                    mRefreshLayout.setLoadMore(true);
                    mLayoutContainer.removeNetworkError();
                    if (mPresenter != null) {
                        mPresenter.onShow();
                    }
                }
            }
        }).addPlugin(playPlugin).setRecyclerView(mRecyclerView).build();
    }

    public void setCanScrollVertically(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCanScrollVertically.(Z)V",new Object[]{this,enable});
            return;
        }
        // The call on the VirtualLayoutManager runs only when that manager is installed.
        if (mRecyclerView == null) {
            return;
        }
        if (mRecyclerView.getLayoutManager() != null && mRecyclerView.getLayoutManager() instanceof VirtualLayoutManager) {
            ((VirtualLayoutManager) mRecyclerView.getLayoutManager()).a(enable);
        }
        // Enabling scrolling restores pull-to-dismiss and retargets it only on the first page.
        // Disabling scrolling always blocks the gesture.
        if (enable) {
            if (currentPos == 0) {
                canPull2Dismiss = true;

                setTargetVideoView();
            }
        } else {
            canPull2Dismiss = false;
        }
    }

    public void setOpenShowComment(boolean openShowComment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOpenShowComment.(Z)V",new Object[]{this,openShowComment});
            return;
        }
        this.openShowComment = openShowComment;
    }

    @Override
    public void renderTransCard(JSONArray data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderTransCard.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,data});
            return;
        }
        // Only the "items" array of the first element is used, and it is converted to cards by the
        // helper. For example, [{"items":[a,b]}] yields cards for a and b. Data without items
        // leaves the cards unchanged, but the steps below still run.
        if (data != null && data.size() > 0 && null != data.getJSONObject(0)
                && data.getJSONObject(0).containsKey("items") && null != data.getJSONObject(0).getJSONArray("items")) {

            JSONArray itemDataList = data.getJSONObject(0).getJSONArray("items");
            mLayoutContainer.setCardsFromArray(ImmersiveDataHelper.buildCards(itemDataList, videoComponentName, loadMoreComponentName));
        }
        // Scrolls back to the first page, so the new first card matches the first page where
        // pull-to-dismiss is allowed.
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }

        if (null != quickCommentLayout) {
            quickCommentLayout.setVisibility(View.VISIBLE);
        }
        // The first page allows pull-to-dismiss, and the dismiss layout is pointed at the current
        // video view, which may still be null if no video view has been set.
        this.canPull2Dismiss = true;

        setTargetVideoView();
        this.initGuideView();
        this.mRecyclerView.getLayoutManager().canScrollVertically();
    }

    private void setTargetVideoView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetVideoView.()V",new Object[]{this});
            return;
        }
        // The dismiss layout follows the current video view. If setCurrentVideoView has not run
        // yet, this passes null.
        if (pullDismissLayout != null) {
            pullDismissLayout.setTargetView(this.mCurrentVideoView);
        }
    }

    @Override
    public void renderFirstPage(JSONArray data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderFirstPage.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,data});
            return;
        }
        // Unlike renderTransCard, this passes the data to the container as-is and does not build
        // cards through the helper.
        if (null != quickCommentLayout) {
            quickCommentLayout.setVisibility(View.VISIBLE);
        }

        this.canPull2Dismiss = true;
        setTargetVideoView();

        mLayoutContainer.setCardsFromArray(data);
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }

        mRecyclerView.getLayoutManager().canScrollVertically();
        initGuideView();
    }

    @Override
    public void renderNextPage(JSONArray data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderNextPage.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,data});
            return;
        }
        // A page that arrives during a transition is discarded rather than held, unlike a page
        // that arrives during a pull.
        if (TransitionManager.getInstance().isTransitioning()){
            return;
        }
        // The trailing "-1" card is removed before new cards are added, so the load-more card
        // never ends up in the middle of the list. During a pull, the page is held instead, and a
        // newer page replaces any held one.
        if (!pulling) {
            onRemoveFeed("-1");
            mLayoutContainer.appendCardsFromArray(data);

            // If the footer is still loading, after 200 ms the list scrolls smoothly one page past
            // currentPos with a 500 ms add animation. The runnable checks for a list that
            // onDestroy has already cleared.
            if (mRefreshLayout.ismLoadingMore()) {
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView == null) {
                            return;
                        }
                        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                        itemAnimator.setAddDuration(500);
                        mRecyclerView.setItemAnimator(itemAnimator);
                        mRecyclerView.smoothScrollToPosition(currentPos + 1);
                        mRecyclerView.setItemAnimator(null);
                    }
                }, 200);
            }
        } else {
            lastNextData = data;
        }
    }

    @Override
    public boolean isPulling() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isPulling.()Z",new Object[]{this});
        }
        return pulling;
    }

    @Override
    public void setPulling(boolean pulling) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPulling.(Z)V",new Object[]{this,pulling});
            return;
        }
        this.pulling = pulling;
    }

    @Override
    public void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showEmptyView.()V",new Object[]{this});
            return;
        }
        // An empty array clears every card. The error view is then reused as the empty state, and
        // pull-to-dismiss is blocked.
        JSONArray arr = new JSONArray();
        mLayoutContainer.setCardsFromArray(arr);

        mErrorView.setVisibility(View.VISIBLE);
        if (null != quickCommentLayout) {
            quickCommentLayout.setVisibility(View.GONE);
        }
        canPull2Dismiss = false;
    }

    @Override
    public void showErrorToast() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showErrorToast.()V",new Object[]{this});
            return;
        }
        // The toast appears only when the list is scrolled to the bottom. Both branches set the
        // footer to failed, and the footer listener in onCreateView then removes the "-1" card
        // after one second.
        if (mRefreshLayout != null && mRefreshLayout.isChildScrollToBottom()) {
            Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
            mRefreshLayout.getLoadMoreFooter().changeToState(TBBaseLoadMoreFooter.LoadMoreState.LOAD_MORE_FAILED);
            // If a load-more was in progress, after one second load-more is hidden and
            // showLoadMoreEnd(false) turns it back on 300 ms later, so the user can try again.
            if (mRefreshLayout.ismLoadingMore()) {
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
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showErrorView.()V",new Object[]{this});
            return;
        }
        // Stops the container's loading state, hides the quick-comment bar, shows the error view
        // and blocks pull-to-dismiss.
        mLayoutContainer.setLoading(false);
        if (null != quickCommentLayout) {
            quickCommentLayout.setVisibility(View.GONE);
        }
        mErrorView.setVisibility(View.VISIBLE);
        canPull2Dismiss = false;
    }

    @Override
    public void hideErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideErrorView.()V",new Object[]{this});
            return;
        }
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadMoreEnd(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoadMoreEnd.(Z)V",new Object[]{this,show});
            return;
        }
        // Returns early once onDestroy has cleared the container or the list, so no delayed
        // runnable is posted after teardown.
        if (mLayoutContainer == null || mRecyclerView == null) {
            return;
        }

        // true turns load-more off, and 300 ms later appends the end card. false hides load-more
        // now and turns it back on 300 ms later. Both runnables re-check their fields, because
        // teardown may happen during the delay.
        if(show) {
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
                    if(mLayoutContainer != null) {
                        mLayoutContainer.setLoadMoreEnabled(true);
                    }
                    if (mRefreshLayout  != null) {
                        mRefreshLayout.enableLoadMore(true);
                    }
                }
            }, 300);
        }
    }

    public void hideLoadMoreEndView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideLoadMoreEndView.()V",new Object[]{this});
            return;
        }
        if(mLayoutContainer != null) {
            // Removes the load-more cell by its id "-1".
            mLayoutContainer.removeCardById("-1");
        }
    }

    public void showLoadMoreEndView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoadMoreEndView.()V",new Object[]{this});
            return;
        }
        if (mLayoutContainer == null) {
            return;
        }

        // Removes the network-error card first. If any card already matches "-1", the method
        // returns, so repeated calls add at most one end card.
        mLayoutContainer.removeNetworkError();
        if(mLayoutContainer.getCards() != null && mLayoutContainer.getCards().size() > 0) {
            for (Card temCard : mLayoutContainer.getCards()) {
                if("-1".equals(temCard.b_3)) {
                    return;
                }
            }
        }
        // Builds one load-more card through the helper, with the same component names that were
        // registered in registerBizWidgets, and appends it at the end.
        JSONObject loadMoreInfo = ImmersiveDataHelper.createLoadMoreCard(true, loadMoreComponentName);
        JSONArray loadData = new JSONArray();
        loadData.add(loadMoreInfo);

        JSONArray results = ImmersiveDataHelper.buildCards(loadData, videoComponentName, loadMoreComponentName);
        mLayoutContainer.appendCardsFromArray(results);
    }

    @Override
    public void hideLoadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideLoadMore.()V",new Object[]{this});
            return;
        }
        // Turns load-more off and ends the current load-more state. It does nothing once unRegist
        // has cleared the refresh layout.
        if (mRefreshLayout != null) {
            mRefreshLayout.enableLoadMore(false);
            mRefreshLayout.setLoadMore(false);
        }
    }

    @Override
    public void showProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showProgress.()V",new Object[]{this});
            return;
        }
        // The loading view exists only in plain mode and is cleared by unRegist, so in transition
        // mode, or after teardown, this does nothing.
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.playAnimation();
    }

    @Override
    public void hideProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideProgress.()V",new Object[]{this});
            return;
        }
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.cancelAnimation();
    }

    @Override
    public String getTransItemInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTransItemInfo.()Ljava/lang/String;",new Object[]{this});
        }
        // Returns null before onCreate parses the parameters, and after unRegist clears them.
        if (mBizTransParams != null) {
            return mBizTransParams.itemInfo;
        }
        return null;
    }

    @Override
    public void setCurrentVideoView(FullVideoView videoView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCurrentVideoView.(Lcom/taobao/homeai/view/video/FullVideoView;)V",new Object[]{this,videoView});
            return;
        }
        // The transition controller also receives each new video view, so its animations act on
        // the video that is showing.
        this.mCurrentVideoView = videoView;
        if (videoTransController != null){
            videoTransController.bindVideoView(videoView);
        }
    }

    @Override
    public FullVideoView getCurrentVideoView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FullVideoView) ipChange.ipc$dispatch("getCurrentVideoView.()Lcom/taobao/homeai/view/video/FullVideoView;",new Object[]{this});
        }
        return mCurrentVideoView;
    }

    private void registerListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerListener.()V",new Object[]{this});
            return;
        }
        observeShareDialogDismiss();
    }

    @Override
    public BaseCell getCellByPost(String postId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BaseCell) ipChange.ipc$dispatch("getCellByPost.(Ljava/lang/String;)Lcom/tmall/wireless/tangram3/structure/BaseCell;",new Object[]{this,postId});
        }
        // An empty id returns null right away, which also covers null.
        if (TextUtils.isEmpty(postId)) {
            return null;
        }
        BaseCell cell = null;
        // Scans the cells in order and returns the first whose l object holds a "postId" or a
        // "localId" equal to the argument. Later matches are ignored, and the method returns null
        // if no cell matches or there is no container.
        if (mLayoutContainer != null && mLayoutContainer.getCells() != null && mLayoutContainer.getCells().size() > 0) {
            for (BaseCell beans : mLayoutContainer.getCells()) {
                if (beans != null && beans.l != null) {
                    if ((beans.l != null && beans.l.containsKey("postId") && postId.equals(beans.l.getString("postId"))) || (beans.l != null && beans.l.containsKey("localId")&& postId.equals(beans.l.getString("localId")))) {
                        cell = beans;
                        break;
                    }
                }
            }
        }
        return cell;
    }

    @Override
    public void resumePlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("resumePlay.()V",new Object[]{this});
            return;
        }

        if (null != this.playPlugin) {
            this.playPlugin.onResume();
        }
    }

    public void pausePlay(boolean reset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("pausePlay.(Z)V",new Object[]{this,reset});
            return;
        }

        if (this.playPlugin != null) {
            this.playPlugin.onPause();
        }
    }

    @Override
    public void updateCell(BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateCell.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V",new Object[]{this,cell});
            return;
        }
        // Without a pull, the cell is removed now. During a pull, it is held in lastCell, and a
        // newer cell overwrites it. appendData removes the held cell once the pull is over.
        if (mLayoutContainer != null && cell != null) {
            if (!pulling) {
                mLayoutContainer.removeCell(cell);
                if (actionBar != null) {
                    return;
                }
            } else {
                this.lastCell = cell;
            }
        }
    }

    private ImmersiveComponent.ImmersiveViewHolder getCurrentViewHolder(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ImmersiveComponent.ImmersiveViewHolder) ipChange.ipc$dispatch("getCurrentViewHolder.()Lcom/taobao/homeai/dovecontainer/immersive/a$a;",new Object[]{this});
        }
        // Asks the container for the current cell's view and uses the view's tag as the holder. It
        // returns null if there is no current cell, no view, or a tag of another type.
        BaseCell baseCell = getCurrentCell();
        if (baseCell != null) {
            if (mLayoutContainer != null){
                View view = mLayoutContainer.createCellView(baseCell);
                if (view != null && view.getTag() != null && view.getTag() instanceof ImmersiveComponent.ImmersiveViewHolder) {
                    return (ImmersiveComponent.ImmersiveViewHolder) view.getTag();
                }
            }
        }
        return null;
    }

    @Override
    public BaseCell getCurrentCell() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BaseCell) ipChange.ipc$dispatch("getCurrentCell.()Lcom/tmall/wireless/tangram3/structure/BaseCell;",new Object[]{this});
        }
        BaseCell cell = null;
        // Returns null when currentPos is outside the cell list, for example after the list is
        // cleared by showEmptyView.
        if (currentPos >= 0 && mLayoutContainer != null && mLayoutContainer.getCells() != null && mLayoutContainer.getCells().size() > currentPos) {
            BaseCell baseCell = mLayoutContainer.getCells().get(currentPos);

            if (null != baseCell) {
                cell = baseCell;
            }
        }
        return cell;
    }

    private void onRemoveFeed(String postId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRemoveFeed.(Ljava/lang/String;)V",new Object[]{this,postId});
            return;
        }
        // An empty id is skipped. Otherwise the cell whose postId or localId matches is removed,
        // if there is one.
        if (mLayoutContainer != null && !TextUtils.isEmpty(postId)) {
            BaseCell baseCell = getCellByPost(postId);
            if (baseCell != null) {
                mLayoutContainer.removeCell(baseCell);
            }
        }

        // Removing a real post that leaves no cells shows the empty state. Removing the "-1" card
        // never does, so clearing the load-more card from an otherwise empty list does not show
        // it.
        if(!"-1".equals(postId) && mLayoutContainer != null && mLayoutContainer.getCells() != null && mLayoutContainer.getCells().size() == 0) {
            showEmptyView();
        }
    }

    public void showCommentInput() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showCommentInput.()V",new Object[]{this});
            return;
        }
        if (null != videoUgcQuickComment) {
            videoUgcQuickComment.showCommentInput();
        }
    }

    public void initCommentInput() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initCommentInput.()V",new Object[]{this});
            return;
        }
        if (null != videoUgcQuickComment) {
            videoUgcQuickComment.initCommentInput();
        }
    }

    public FrameLayout getCommentLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FrameLayout) ipChange.ipc$dispatch("getCommentLayout.()Landroid/widget/FrameLayout;",new Object[]{this});
        }
        return this.visCommentLayout;
    }

    public void addCommentLayout(Fragment commentFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addCommentLayout.(Landroid/support/v4/app/Fragment;)V",new Object[]{this,commentFragment});
            return;
        }
        // Runs only while the fragment is attached. The comment container is emptied, and the
        // fragment is swapped in on the back stack, so back pops it. Losing state is accepted, so
        // the commit still goes through after the state has been saved.
        if (isAdded() && null != commentFragment) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            visCommentLayout.removeAllViews();
            fragmentTransaction.replace(visCommentLayout.getId(), commentFragment).addToBackStack(null).commitAllowingStateLoss();

           visCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startDismissLayout(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startDismissLayout.()V",new Object[]{this});
            return;
        }
        // INVISIBLE rather than GONE keeps the overlays in the layout, so resetDismissLayout can
        // show them again without shifting anything. The current card's holder is told to hide,
        // and the video's full-screen button is hidden.
        if (null != quickCommentLayout) {
            quickCommentLayout.setVisibility(View.INVISIBLE);
        }
        if (null != topView){
            this.topView.setVisibility(View.INVISIBLE);
        }
        ImmersiveComponent.ImmersiveViewHolder currentViewHolder = getCurrentViewHolder();
        if (currentViewHolder != null) {
            currentViewHolder.owner.onHide(currentViewHolder);
        }
        if (getCurrentVideoView() != null) {
            getCurrentVideoView().hideFullButton();
        }
    }

    @Override
    public void resetDismissLayout(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("resetDismissLayout.()V",new Object[]{this});
            return;
        }
        // Reverses startDismissLayout when a pull is cancelled, and then resets the dismiss
        // position to 0.
        if (null != quickCommentLayout) {
            quickCommentLayout.setVisibility(View.VISIBLE);
        }
        if (null != topView){
            this.topView.setVisibility(View.VISIBLE);
        }
        ImmersiveComponent.ImmersiveViewHolder viewHolder = getCurrentViewHolder();
        if (viewHolder != null) {
            viewHolder.owner.onShow(viewHolder);
        }
        if (getCurrentVideoView() != null) {
            getCurrentVideoView().showFullButton();
        }
        onPositionChanged(0);
    }

    public FeedsContainer getLayoutContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FeedsContainer) ipChange.ipc$dispatch("getLayoutContainer.()Ltb/eaa;",new Object[]{this});
        }
        return mLayoutContainer;
    }

    @Override
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refresh.()V",new Object[]{this});
            return;
        }
        // The load-more listener in onCreateView routes through here, so reaching the bottom of
        // the list asks the presenter for data through onHide.
        if (mPresenter != null) {
            mPresenter.onHide();
        }
    }

    @Override
    public boolean onShouldInterceptTouchEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("onShouldInterceptTouchEvent.()Z",new Object[]{this});
        }
        // Returning true keeps the touch for the list, so pull-to-dismiss works only while
        // canPull2Dismiss is true.
        return !canPull2Dismiss;
    }

    public void onPositionChanged(float position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPositionChanged.(F)V",new Object[]{this,position});
            return;
        }
        // Forwards the pull offset to DismissController. It does nothing until initPull2Dismiss
        // has created the controller.
        if (pullDismissListener != null) {
            pullDismissListener.updatePosition(position);
        }
    }

    @Override
    public void appendData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("appendData.()V",new Object[]{this});
            return;
        }
        // Applies deferred work in order: the held next page, appended after the "-1" card is
        // removed, then any held load-more data.
        if (lastLoadMoreData != null) {
            if (lastNextData != null) {
                onRemoveFeed("-1");
                mLayoutContainer.appendCardsFromArray(lastNextData);
            }
            mLayoutContainer.appendCardsFromArray(lastLoadMoreData);
            lastLoadMoreData = null;
        } else if (lastNextData != null) {
            onRemoveFeed("-1");
            mLayoutContainer.appendCardsFromArray(lastNextData);
            lastNextData = null;
        }
        // A cell held back during the pull is removed now, and the play plugin shows the current
        // video again.
        if (lastCell != null) {
            mLayoutContainer.removeCell(lastCell);
            lastCell = null;
            if (playPlugin != null)
                playPlugin.showCurrentVideo();

        }
    }

    public void onFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFinish.()V",new Object[]{this});
            return;
        }
        // Does nothing before onLazyInitView creates the play plugin.
        if (playPlugin == null)
            return;
        playPlugin.onLiquidStop();
    }

    @Override
    public void updatePreloadCount(int count){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updatePreloadCount.(I)V",new Object[]{this,new Integer(count)});
            return;
        }
        // The preload offset is one more than the count, for example a count of 2 gives 3.
        int preLoadOffset = count + 1;
        if (null != mLayoutContainer) {
            mLayoutContainer.setPreloadOffset(preLoadOffset);
        }
    }
    @Override
    public void reloadPost(String localId){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("reloadPost.(Ljava/lang/String;)V",new Object[]{this,localId});
            return;
        }

        // Leaves publishing mode, and tells the presenter the post's video state has changed for
        // that localId.
        isPublishing = false;

        if (null != mPresenter) {
            mPresenter.updateVideoState(localId, false);
        }
    }

    @Override
    public void dismissCommentInput() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dismissCommentInput.()V",new Object[]{this});
            return;
        }
        // Does nothing when no quick-comment bar was created in onCreateView.
        if (null != videoUgcQuickComment) {
            videoUgcQuickComment.dismissComponentInput();
        }
    }

    @Override
    public String getVideoComponentName(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVideoComponentName.()Ljava/lang/String;",new Object[]{this});
        }
        // Called from onCreate to set the name used for component registration and card building.
        return this.videoComponentName;
    }

    @Override
    public String getLoadMoreComponentName(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getLoadMoreComponentName.()Ljava/lang/String;",new Object[]{this});
        }
        return this.loadMoreComponentName;
    }

    public void setHasSwapAway(boolean hasSwapAway){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHasSwapAway.(Z)V",new Object[]{this,hasSwapAway});
            return;
        }

        // onResume reads this flag to decide whether to resume playback.
        this.hasSwapAway = hasSwapAway;
    }

    public VideoViewFactory getIVideoCustomPage(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (VideoViewFactory) ipChange.ipc$dispatch("getIVideoCustomPage.()Ltb/dos;",new Object[]{this});
        }
        // Returns null here, so the optional bottom bar and action bar in onCreateView are built
        // only when this supplies a factory.
        return null;
    }

    public VideoListView getUi() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (VideoListView) ipChange.ipc$dispatch("getUi.()Ltb/dov;",new Object[]{this});
        }
        // The fragment itself serves as the view for the video list.
        return this;
    }

    public void gotoUserPage(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("gotoUserPage.()V",new Object[]{this});
            return;
        }
    }

    public void initGuideView(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Called at the end of renderTransCard and renderFirstPage. Apart from the dispatch
            // check, the method has no body.
            ipChange.ipc$dispatch("initGuideView.()V",new Object[]{this});
            return;
        }
    }

    public void initPresenter(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPresenter.()V",new Object[]{this});
        }
    }

    @Override
    public void setCommentData(JSONObject data){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCommentData.(Lcom/alibaba/fastjson/JSONObject;)V",new Object[]{this,data});
        }
    }

    @Override
    public void setShareEvent(String shareTitle, String shareContent, String shareUrl){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShareEvent.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,shareTitle,shareContent,shareUrl});
        }
    }
    @Override
    public void setTitle(String title){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V",new Object[]{this,title});
        }
    }
}
