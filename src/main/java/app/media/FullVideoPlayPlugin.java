/*
 * Drives playback in a paged full-screen video list; the first bind, onPageSelected and
 * showCurrentVideo resolve a video view and holder, then hand them to showVideo. showVideo
 * preloads the next cell's video and image, sets up the view through the holder's owner, and posts
 * a short delayed task. That task starts or resumes playback, stops the previously playing view,
 * and records the new one both here and in the host. onResume, onPause, onConfigurationChanged and
 * onLiquidStop act only on that recorded currentVideoView, so they do nothing until showVideo's
 * task has run once.
 */
package app.media;

import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.taobao.homeai.dovecontainer.immersive.ImmersiveComponent.ImmersiveViewHolder;
import com.taobao.homeai.mediaplay.playercontrol.TouchStateListener;
import com.taobao.homeai.mediaplay.utils.MediaPlayLog;
import com.taobao.homeai.transition.ViewTransition;
import com.taobao.homeai.view.video.FullVideoView;
import com.taobao.phenix.intf.b;
import com.taobao.tao.log.TLog;
import com.tmall.wireless.tangram3.structure.BaseCell;

/**
 * detail里面全屏视频播放处理
 */
public class FullVideoPlayPlugin extends CellListener {

    private DismissHost feedAdapter;
    //当前显示的视频
    private FullVideoView currentVideoView;
    /**
     * True until the first onUnbind call; after that, unbinding no longer starts any video.
     */
    private boolean firstBind = true;
    private VideoTransitionController pageListener;

    public FullVideoPlayPlugin(DismissHost container, VideoTransitionController pageListener) {
        this.feedAdapter = container;
        this.pageListener = pageListener;
    }

    /**
     * holder 首次绑定
     */
    @Override
    public void onUnbind(BaseCell cell, View view) {
        super.onUnbind(cell, view);
        ImmersiveViewHolder immersiveViewHolder = (ImmersiveViewHolder) view.getTag();
        //初始化后播放点
        if (feedAdapter != null && feedAdapter.getFirstFullVideoView() != null && firstBind) {
            showVideo(feedAdapter.getFirstFullVideoView(), immersiveViewHolder, cell, null);
        } else if (firstBind) {
            showVideo(immersiveViewHolder.videoView, immersiveViewHolder, cell, null);
        }
        // Cleared whichever branch ran, so this first-bind playback happens at most once per
        // plugin.
        firstBind = false;
    }

    @Override
    public void onDisappear(BaseCell cell, View view) {
        super.onDisappear(cell, view);
    }

    /**
     * 翻页上下滑动完成后
     *
     * @param targetPos :目标位置
     */
    public void onPageSelected(int targetPos) {
        Log.e("FullVideoPlayPlugin", "onPageSelected targetPos " + targetPos);
        // The cell comes from the host's current cell, not from targetPos; targetPos is used only
        // to pick the next cell for preloading.
        BaseCell cell = feedAdapter.getCurrentCell();
        ImmersiveViewHolder holder = findCurrentHolder();
        if (holder != null) {
            if (holder.videoView != null && holder.videoView.getVisibility() == View.VISIBLE) {
                // For example, with 5 cells, targetPos 3 preloads cell 4, while targetPos 4 gives
                // 5, which is not below 5, so nothing is preloaded.
                BaseCell nextCell = targetPos + 1 < getService().getCells().size() ? getService()
                    .getCells()
                    .get(targetPos + 1) : null;
                showVideo(holder.videoView, holder, cell, nextCell);
                return;
            }
            // Reached when the holder has no video view or it is not visible; nothing is played
            // for this page.
            Log.e("FullVideoPlayPlugin", "onPageSelected invisible " + targetPos);
        }
    }

    public void onResume() {
        if (currentVideoView != null) {
            // A view still bound is resumed where it was; otherwise playback is started afresh.
            if (currentVideoView.isBinding()) {
                currentVideoView.resumePlay();
                Log.e("FullVideoPlayPlugin", "onResume mCurrentVideoView resume");
            } else {
                currentVideoView.startPlay();
                Log.e("FullVideoPlayPlugin", "onResume mCurrentVideoView startPlay");
            }
        } else {
            Log.e("FullVideoPlayPlugin", "onResume mCurrentVideoView is null");
        }
    }

    public void onPause() {
        if (currentVideoView != null) {
            currentVideoView.pausePlay(true);
        }
    }

    public void onConfigurationChanged(Configuration newConfig, FragmentActivity activity) {
        if (currentVideoView != null) {
            currentVideoView.onConfigurationChanged(newConfig, activity);
        }
    }

    /**
     * Returns null when there is no current cell, no service, or the cell view's tag is not an
     * ImmersiveViewHolder.
     */
    private ImmersiveViewHolder findCurrentHolder() {
        BaseCell cell = feedAdapter.getCurrentCell();
        if (cell == null || getService() == null) {
            return null;
        }
        View view = getService().createCellView(cell);
        if (view != null && view.getTag() != null && view.getTag() instanceof ImmersiveViewHolder) {
            return (ImmersiveViewHolder) view.getTag();
        }
        return null;
    }

    public void onLiquidStop() {
        MediaPlayLog.log("FullVideoPlayPlugin", "liquidStopPlay");
        if (currentVideoView != null) {
            Log.e("FullVideoPlayPlugin",
                "liquidStopPlay, videoView:" + currentVideoView.hashCode() + "，" + currentVideoView.getVideoId());
            currentVideoView.stopPlay();
        }
    }

    /**
     * 播放当前显示
     */
    public void showCurrentVideo() {
        BaseCell cell = feedAdapter.getCurrentCell();
        ImmersiveViewHolder holder = findCurrentHolder();
        if (holder != null && holder.videoView != null && holder.videoView.getVisibility() == View.VISIBLE) {
            showVideo(holder.videoView, holder, cell, null);
        }
    }

    private void showVideo(final FullVideoView videoView, final ImmersiveViewHolder holder, BaseCell cell,
                           BaseCell nextCell) {
        Log.e("FullVideoPlayPlugin",
            "showVideo, videoView:" + videoView.hashCode() + "，" + videoView.getVideoId());
        MediaPlayLog.log("FullVideoPlayPlugin", "showVideo");
        if (nextCell != null) {
            // Any error while reading the next cell's fields is caught and only logged, so
            // preloading cannot stop setup and playback below.
            try {
                String nextVideoUrl = nextCell.l.getString("videoUrl");
                String image = nextCell.l.getString("image");
                //预加载视频
                if (!TextUtils.isEmpty(nextVideoUrl)) {
                    videoView.setPreloadNextUrl(nextVideoUrl);
                }
                //预加载图片
                preloadImage(image);
            } catch (Throwable e) {
                TLog.loge("FullVideoPlayPlugin", "get preload url error");
            }
        }
        // Setup runs synchronously; everything that depends on playback state waits for the posted
        // task.
        holder.owner.setupVideoView(videoView, holder, cell, nextCell);
        // Runs about 5 ms later on the view's message queue; feedAdapter is used there without a
        // null check, so this path needs a host.
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the shown view is the host's first full video view, the entry transition is
                // stopped and its transition view removed before playback.
                if (videoView.equals(feedAdapter.getFirstFullVideoView())) {
                    new ViewTransition<>(
                        videoView)
                        .stopTranslation();
                    if (pageListener != null) {
                        pageListener.removeTransitionView();
                    }
                }
                // A bound view that is already playing is resumed rather than restarted, and the
                // previous view is left alone.
                if (videoView.isBinding() && videoView.isPlaying()) {
                    //当前视频为可视tab,并且正在播放
                    if (videoView.isBinding()) {
                        videoView.resumePlay();
                    }
                } else {
                    // Otherwise any different previous view is stopped first, so only one video
                    // plays at a time.
                    if (currentVideoView != null && !videoView.equals(currentVideoView)) {
                        //之前的视频不是当前视频，停止播放
                        currentVideoView.stopPlay();
                    }
                    videoView.startPlay();
                }
                // Recorded before check4GHint, which is called through currentVideoView.
                currentVideoView = videoView;
                Log.e("FullVideoPlayPlugin", "setCurrentVideoView, videoView:" + videoView.hashCode());
                feedAdapter.setCurrentVideoView(videoView);
                currentVideoView.check4GHint();
                videoView.showFullButton();
                holder.owner.bindController(videoView, holder);
                // With no progress controller, no progress overlay is shown.
                TouchStateListener touChStateListener = videoView.getSimpleProgressController();
                if (touChStateListener != null) {
                    touChStateListener.resetProgress();
                    holder.owner.showProgressOverlay(touChStateListener);
                }
            }
        }, 5);
    }

    private void preloadImage(String imageUrl) {
        // Null or empty URLs return early; only non-empty ones reach the b.g().a call.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        b.g().a(imageUrl);
    }
}
