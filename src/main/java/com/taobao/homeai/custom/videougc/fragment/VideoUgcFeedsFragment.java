/*
 * Builds and drives a full-screen video UGC feed on top of ImmersiveFragment. initLayoutContainer
 * creates the publish, comment-state, playback and exposure plugins, registers the video component
 * on a FeedsContainer builder and builds the layout container; unRegist releases the plugins and
 * detaches the interaction handler. Rendering the first page or pass-through cards reads the first
 * item's userId and asks the hosting VideoUGCFeedsActivity to show that user's fragment, and page
 * swipes do the same after a 250 ms debounce. The fragment also acts as a VideoViewFactory for the
 * nav and bottom bars, fills the bottom interaction view from comment JSON, and swaps in its own
 * empty and network-error views.
 */
package com.taobao.homeai.custom.videougc.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.immersion.widget.BottomInteractView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.android.cmykit.liquid.plugin.ExposurePlugin;
import com.taobao.homeai.custom.videougc.VideoBottomModel;
import com.taobao.homeai.custom.videougc.view.VideoUgcBottomView;
import com.taobao.homeai.custom.videougc.view.VideoUgcNavHolder;
import com.taobao.homeai.custom.videougc.view.VideoUgcNavView;
import com.taobao.homeai.dovecontainer.immersive.ImmersiveFragment;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.publisher.AsyncPublishPlugin;
import com.taobao.homeai.publisher.enums.PublishScene;
import com.taobao.homeai.videougc.VideoUGCFeedsActivity;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ClickListenerHolder;
import app.media.CommentFragmentHost;
import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;
import app.media.FullVideoPlayPlugin;
import app.media.ActionBarProvider;
import app.media.UgcPublishListener;
import app.media.VideoBottomBar;
import app.media.VideoViewFactory;
import app.media.LiquidReleasable;

/**
 * 视频 UGC 沉浸式信息流页面
 */

public class VideoUgcFeedsFragment extends ImmersiveFragment implements VideoViewFactory{

    private static final String TAG = "VideoUgcFeedsFragment";
    /**
     * Stays null until initLayoutContainer runs, which is why unRegist checks it before releasing.
     */
    private AsyncPublishPlugin asyncPublishPlugin = null;
    private CommentStatePlugin commentStatePlugin;

    public String videoComponentName = "vfs_video_feed";
    public String loadMoreComponentName = "video_ugc_load_more";

    /**
     * Added to the container as a plugin during build; unRegist drops the reference.
     */
    public ExposurePlugin mCellPlugin = new ExposurePlugin();
    /**
     * Attached to the built layout container in initLayoutContainer, then detached and set to null
     * in unRegist.
     */
    private CompositeInteractHandler stateMuster = new CompositeInteractHandler();

    /**
     * Created once, on the first initLayoutContainer call, with the mLocalId current at that
     * moment.
     */
    public UgcPublishListener mPublishListener;
    /**
     * The no-argument Handler uses the looper of the creating thread; pageSelected uses it to
     * debounce user-page switches.
     */
    private Handler mHandler = new Handler();


    @Override
    public void registerBizWidgets(FeedsContainer.Builder builder) {
        // A null builder is ignored, so nothing is registered.
        if (builder == null) return;
        // The component is registered under videoComponentName, the same name
        // getVideoComponentName returns.
        builder.registerComponent(videoComponentName, new CommentFragmentHost(this, videoTransController, mSource));
    }

    @Override
    public ActionBarProvider createVideoActionBar() {
        return new VideoUgcNavHolder(getContext(), mSource,showMenu,this);
    }

    @Override
    public VideoBottomBar createVideoBottom() {
        return new VideoUgcBottomView(getContext());
    }


    @Override
    public void initLayoutContainer() {
        // A listener that already exists is kept, together with its original local id.
        if (mPublishListener == null) {
            mPublishListener = new UgcPublishListener(this, mLocalId);
        }

        //初始化异步发布插件
        asyncPublishPlugin = new AsyncPublishPlugin(PublishScene.FULLVIDEO);
        // The plugin is paused straight after creation and given the shared listener before it is
        // added to the container below.
        asyncPublishPlugin.pause();
        asyncPublishPlugin.setListener(mPublishListener);
        //初始化评论状态插件
        commentStatePlugin =new CommentStatePlugin(getContext());
        playPlugin = new FullVideoPlayPlugin(this, videoTransController);
        // TextUtils.isEmpty covers both null and "" here, so either one falls back to the
        // "videoUGCFeeds" namespace.
        mBuilder = new FeedsContainer.Builder(getActivity(), TextUtils.isEmpty(mNamespace) ? "videoUGCFeeds" : mNamespace);
        // Business components are registered on the builder before the container is built.
        registerBizWidgets(mBuilder);
        // The release callback turns off load-more and lets the presenter run onShow again.
        mLayoutContainer = mBuilder.setListener(new LiquidReleasable() {
            @Override
            public void release() {
                mLayoutContainer.setLoadMoreEnabled(false);
                if (mPresenter != null) {
                    mPresenter.onShow();
                }
            }
        }).setClickListener(new ClickListenerHolder.ClickListener() {
            @Override
            public void onClick(@NonNull View view, @NonNull Object[] data, @Nullable BaseCell cell) {
                // Clicks that carry no data, or that arrive while the activity is gone or
                // finishing, are dropped.
                if (data != null && data.length != 0 && getActivity() != null && !getActivity().isFinishing()) {
                    // Only the cell whose c equals "feedsNetworkErrorView" is handled. It turns
                    // load-more back on, removes the error cell and has the presenter reload
                    // through onShow.
                    if (cell != null && "feedsNetworkErrorView".equals(cell.c)) { //网络错误
                        mRefreshLayout.enableLoadMore(true);
                        mRefreshLayout.setLoadMore(true);
                        mLayoutContainer.removeNetworkError();
                        if (mPresenter != null) {
                            mPresenter.onShow();
                        }
                    }
                }
            }
        }).addPlugin(commentStatePlugin).addPlugin(playPlugin).addPlugin(asyncPublishPlugin).setRecyclerView(mRecyclerView).addPlugin(mCellPlugin).build();
        // Runs after build() because attach needs the finished container.
        stateMuster.attach(mLayoutContainer);
    }

    @Override
    public void unRegist() {
        // The base class unregisters first; the plugins and the handler are released afterwards.
        super.unRegist();
        if (asyncPublishPlugin != null) {
            asyncPublishPlugin.release2();
        }
        if(commentStatePlugin!=null){
            commentStatePlugin.unregister(getContext());
        }
        if (mCellPlugin != null) {
            mCellPlugin = null;
        }
        if (stateMuster != null) {
            stateMuster.detach();
            stateMuster = null;
        }
    }

    @Override
    public void renderFirstPage(JSONArray cardList) {
        super.renderFirstPage(cardList);
        // When pass-through params exist, this method does not pick the user page.
        if (mBizTransParams == null) { //无透传参数时
            initMyHomeFragment(cardList);
        }
        // Stops the page timing under the same "videoUGCFeeds" key that renderTransCard uses.
        PageStatsManager.getInstance().recordEnd("videoUGCFeeds");
    }

    @Override
    public void renderTransCard(JSONArray cardList) {
        super.renderTransCard(cardList);
        // Pass-through cards turn load-more off.
        mRefreshLayout.enableLoadMore(false);
        if (isPublishing) {
            mRefreshLayout.enableLoadMore(false);
        }
        initMyHomeFragment(cardList);
        PageStatsManager.getInstance().recordEnd("videoUGCFeeds");

    }


    @Override
    public void reloadPost(String localId) {
        // Load-more is switched back on only if a publish was in progress; the publish flag and
        // local id are then cleared.
        if (isPublishing) {
            mRefreshLayout.enableLoadMore(true);
        }
        isPublishing = false;
        mLocalId = "";
        if (mPresenter != null) {
            // The presenter gets the posted localId with false, and is then hidden.
            mPresenter.updateVideoState(localId, false);
            mPresenter.onHide();
        }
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
    public void initPresenter() {
        if (mPresenter == null) {
            // The presenter is created lazily and reused, but trackEvent runs on every call with
            // the current publish flag.
            mPresenter = new VideoGcPresenter(this);
        }
        mPresenter.trackEvent(mMSCode, mParams, mNamespace, mSource, isPublishing);
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // When there is no error container, only the base behaviour applies.
        if (mErrorView == null) {
            return;
        }
        mErrorView.removeAllViews();
        // The empty-state view takes a fixed message and an empty icon URL and fills the whole
        // container.
        TBErrorView emptyView = ErrorViewFactory.errorViewWithIconUrl(getContext(), "\u4e00\u6761\u5185\u5bb9\u90fd\u6ca1\u6709", "");

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mErrorView.addView(emptyView, params);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        if (mErrorView == null) {
            return;
        }
        mErrorView.removeAllViews();
        // Tapping retry calls refresh().
        TBErrorView networkErrorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        }, mMSCode);

        // The height equals the screen width in pixels, centred in the container. On a
        // 1080-pixel-wide screen the error view is full width and 1080 px tall.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels
        );
        params.gravity = Gravity.CENTER;
        mErrorView.addView(networkErrorView, params);
    }

    @Override
    public String getLoadMoreComponentName() {
        return loadMoreComponentName;
    }

    @Override
    public String getVideoComponentName() {
        return videoComponentName;
    }

    @Override
    public void pageSelected(int position) {
        // Selecting the page that is already current does nothing, so the base logic and the
        // user-page switch are skipped.
        if (position == currentPos) return;
        super.pageSelected(position);
        BaseCell cell = getCurrentCell();
        if (cell != null && cell.l != null && getActivity() != null && getActivity() instanceof VideoUGCFeedsActivity) {
            // Pending posts are cancelled, so a quick swipe from page 3 to 4 to 5 within 250 ms
            // shows only page 5's user.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity is checked again because the delayed run can happen after the
                    // fragment has detached.
                    if (getActivity() != null && getActivity() instanceof VideoUGCFeedsActivity) {
                        ((VideoUGCFeedsActivity) getActivity()).showFragment(cell.l.getString("userId"));
                    }
                }
            }, 250);
        }
    }

    @Override
    public void gotoUserPage() {
        // Nothing happens when the fragment is not hosted by VideoUGCFeedsActivity.
        if (getActivity() != null && getActivity() instanceof VideoUGCFeedsActivity) {
            ((VideoUGCFeedsActivity) getActivity()).selectSecondPage();
        }
    }

    private void initMyHomeFragment(JSONArray cardList) {
        JSONObject content;
        // Walks cardList[0].items[0].userId. If any step is missing, null or empty, no user page
        // is shown.
        if (cardList != null && cardList.size() > 0 && cardList.getJSONObject(0) != null &&
                cardList.getJSONObject(0).containsKey("items") && cardList.getJSONObject(0).getJSONArray("items") != null &&
                cardList.getJSONObject(0).getJSONArray("items").size() > 0 &&
                (content = cardList.getJSONObject(0).getJSONArray("items").getJSONObject(0)) != null &&
                content.containsKey("userId")) {
            String accountId = content.getString("userId");
            // instanceof is false for a null activity, so this also covers the detached case.
            if (getActivity() instanceof VideoUGCFeedsActivity) {
                ((VideoUGCFeedsActivity) getActivity()).showFragment(accountId);
            }
        }
    }

    @Override
    public void setShareEvent(String url, String desc, String icon) {
        // The share data reaches the nav only when an action bar exists and its view is a
        // VideoUgcNavView.
        if(actionBar!=null) {
            View actionBarView = actionBar.getActionBarView();
            if(actionBarView instanceof VideoUgcNavView){
                ((VideoUgcNavView)actionBarView).getHeadNavInteractView().initShareEvent(url, desc, icon);
            }
        }
    }

    @Override
    public void setCommentData(JSONObject jsonObject) {
        // The JSON object is turned into a string and parsed back into VideoBottomModel.
        VideoBottomModel videoBottomModel = JSONObject.parseObject(String.valueOf(jsonObject), VideoBottomModel.class);
        // Nothing is updated when the bottom bar is missing or the parse gives null.
        if (videoUgcQuickComment!=null && videoBottomModel!=null) {
            View bottomView = videoUgcQuickComment.getView();
            if(bottomView instanceof VideoUgcBottomView){
                BottomInteractView.ViewModel parserModel = parseVideoBottomModel(videoBottomModel);
                ((VideoUgcBottomView)bottomView).getBottomInteractView().setData(parserModel);
            }
        }
    }
    /**
     * Maps commentNum to commentCount, praiseNum to likeCount and like to liked. The author's
     * name, userId, followed flag, uniqueIdStr and avatar go into userInfo. A null input returns
     * null.
     */
    public BottomInteractView.ViewModel parseVideoBottomModel(VideoBottomModel videoBottomModel){
        BottomInteractView.ViewModel viewModel = null;
        if(videoBottomModel!=null){
            viewModel = new BottomInteractView.ViewModel();
            viewModel.postId = videoBottomModel.postId;
            viewModel.commentCount = videoBottomModel.commentNum;
            viewModel.likeCount = videoBottomModel.praiseNum;
            viewModel.liked = videoBottomModel.like;
            viewModel.userInfo = new BottomInteractView.UserInfoViewModel();
            viewModel.userInfo.displayName = videoBottomModel.author.displayName;
            viewModel.userInfo.encryptUserId = videoBottomModel.author.userId;
            viewModel.userInfo.isFollowed = videoBottomModel.author.followed;
            viewModel.userInfo.uniqueIdStr = videoBottomModel.author.uniqueIdStr;
            viewModel.userInfo.userAvatarUrl=videoBottomModel.author.avatar;
        }
        return viewModel;
    }

    @Override
    public VideoViewFactory getIVideoCustomPage() {
        // The fragment itself serves as the page's video view factory.
        return this;
    }

    @Override
    public void initGuideView() {

    }

}
