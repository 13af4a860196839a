/*
 * Chooses and plays one video among the visible cells of a feed container. startPlay,
 * setExposeEnabled(true) and a Wi-Fi connection all lead to attachService, which posts a scan on
 * the main handler. The scan keeps video_view views that are at least 30% inside the band between
 * topOffset and bottomOffset, and picks the one whose center is nearest a reference line.
 * playVideoView stops the previous view, starts the new one and records it in currentVideoView,
 * which onDisappear and stopPlay use to stop playback. The visible flag cancels scans, and URLs
 * come from the cell data or a SharedPreferences cache.
 */
package com.taobao.android.cmykit.liquid.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.mediaplay.utils.MediaPlayLog;
import com.taobao.homeai.mediaplay.utils.NetWorkUtil;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.media.CellListener;
import app.media.FeedsContainer;
import app.media.VideoPlayerControl;

public class HomeVideoPlugin extends CellListener {
    /**
     * Set at once by setExposeEnabled; both posted play tasks return early while it is false.
     */
    private boolean                  visible           = true;
    /**
     * Bound to the main looper, so every scan and play task touches views on the UI thread.
     */
    private Handler                  handler           = new Handler(Looper.getMainLooper());

    /**
     * Both offsets are stored in pixels, because they are subtracted from pixel rects taken by
     * getGlobalVisibleRect.
     */
    private int                      topOffset         = 0;
    private int                      bottomOffset      = 0;
    /**
     * Set only when startPlay returns true, and never cleared when playback stops.
     */
    private VideoPlayerControl       currentVideoView  = null;
    private NetWorkUtil              netWorkUtil;
    private          SharedPreferences preferences;

    /**
     * The listener holds this plugin only through a WeakReference, so the network callback does
     * not keep it alive; finalize releases netWorkUtil.
     */
    public HomeVideoPlugin(){
        netWorkUtil = new NetWorkUtil(Globals.getApplication());
        netWorkUtil.setNetStateListener(new HomeVideoPlugin.WifiPlayListener(this));
    }

    /**
     * This constructor registers no network listener, so Wi-Fi changes never restart playback and
     * finalize skips the release because netWorkUtil is null.
     */
    public HomeVideoPlugin(Context context) {}

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if(netWorkUtil != null){
            netWorkUtil.release();
        }
        TLog.loge("HomeVideoPlugin", "finalize");
    }

    /**
     * Callers pass dp, and the value is converted to pixels before it is stored.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = DensityUtils.dp2px(topOffset);
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = DensityUtils.dp2px(bottomOffset);
    }

    public  void startPlay(){
        MediaPlayLog.log("HomeVideoPlugin", "liquidStartPlay");
        attachService(getService());
    }

    public  void stopPlay(){
        MediaPlayLog.log("HomeVideoPlugin", "liquidStopPlay");
        stopCurrentVideo();
    }


    @Deprecated
    @Override
    public void attachService(final FeedsContainer container) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (container == null || !visible)
                    return;

                try {
                    int firstVisiblePosition = container.getFirstVisiblePosition();
                    int lastVisiblePosition = container.getLastVisiblePosition();
                    // Clamping stops get(i) from running past the list when the reported last
                    // position exceeds the last cell index.
                    lastVisiblePosition = Math.min(container.getCells().size() - 1, lastVisiblePosition);

                    List<View> playViews = new ArrayList<>();
                    View optimalView = null;
                    View videoView = null;
                    float minDistance = Float.MAX_VALUE;

                    String loadUrl = "";

                    // The reference line sits at mid-screen, or at 3/4 of the height when the last
                    // cell is visible, so a bottom video can still win. On a 2000 px screen that
                    // is 1000 or 1500.
                    float visbleCenterPoint = 0.5F * DensityUtils.getScreenHeight();
                    if(lastVisiblePosition == container.getCells().size() - 1){
                        visbleCenterPoint = 0.75F * DensityUtils.getScreenHeight();
                    }

                    // This check comes before the loop, so an empty list never reaches get(i).
                    if (container.getCells().size() == 0){
                        return;
                    }

                    for (int i = Math.max(firstVisiblePosition, 0); i <= lastVisiblePosition; i++) {
                        BaseCell cell = container.getCells().get(i);
                        View itemView = container.createCellView(cell);
                        if (itemView == null) {
                            continue;
                        }

                        videoView = itemView.findViewById(R.id.video_view);
                        if (videoView == null) {
                            continue;
                        }

                        playViews.add(videoView);

                        Rect rect = new Rect();
                        videoView.getGlobalVisibleRect(rect);

                        // Example with a 600 px tall view and topOffset 0: a rect.bottom of 150 is
                        // below 180 (30%), so the view is skipped as mostly above the top edge.
                        // The next test does the same for the bottom edge, using bottomOffset.
                        if (rect.bottom <= 0) {
                            continue;
                        } else if (rect.bottom - topOffset < videoView.getHeight() * 0.3f) {
                            continue;
                        } else if (DensityUtils.getScreenHeight() - rect.top - bottomOffset < videoView.getHeight() * 0.3f) {
                            continue;
                        }

                        float distance = Math.abs(rect.centerY() - visbleCenterPoint);
                        // The strict comparison lets the earlier cell keep its place on a tie.
                        if (distance < minDistance){
                            minDistance = distance;
                            optimalView = videoView;

                            // Status "1" uses the cell's videoUrl; any other status prefers the
                            // cached URL for the postId and falls back to videoUrl when the cache
                            // is empty.
                            if("1".equals(cell.l.getString("status"))){  //如果后端下发了就用最新的数据
                                loadUrl = cell.l.getString("videoUrl");
                            }else {
                                String videoUrl = getCachedVideoUrl(cell.l.getString("postId"));
                                loadUrl = TextUtils.isEmpty(videoUrl) ? cell.l.getString("videoUrl") : videoUrl;
                            }

                            // If cell 0 is the current best, minDistance becomes 1.0, so a later
                            // view wins only if its center lies within 1 px of the line.
                            if(i == 0){
                                minDistance = 1.0f;//如果是第一个， 无论怎样也要保证播放， 避免当第一个视频很高的时候都播不起来
                            }
                        }
                    }

                    // A best view that is not a VideoPlayerControl is ignored, and the current
                    // video keeps its state.
                    if(optimalView instanceof VideoPlayerControl){
                        final VideoPlayerControl toPlayView = (VideoPlayerControl) optimalView;
                        playVideoView(toPlayView, loadUrl);
                    }

                } catch (Throwable e) {
                    TLog.loge("HomeVideoPlugin", "exception:" + e.getMessage());
                }
            }
        }, 100);
    }



    /**
     * The previous view is stopped before the new start is tried. If startPlay returns false,
     * currentVideoView still points at the stopped view.
     */
    private void playVideoView(VideoPlayerControl toPlayView, String url) {
        if(toPlayView != currentVideoView){
            if(currentVideoView != null) {
                currentVideoView.stopPlay();
                TLog.loge("HomeVideoPlugin","play stopPlay: mCurrentVideoView="+currentVideoView.hashCode());
            }
        }

        // The key is the container's hashCode as a string, the same value LiquidPlugin sends as
        // layoutContainer.
        String preloadUrl = VideoLueExecutor.getInstance().getPreloadNextUrl(String.valueOf(getService().hashCode()),url);
        if(!TextUtils.isEmpty(preloadUrl)){
            toPlayView.setPreloadNextUrl(preloadUrl);
        }

        if(toPlayView.startPlay(url)){
            currentVideoView = toPlayView;
            TLog.loge("HomeVideoPlugin","play startPlay: toPlayView="+toPlayView.hashCode());
        }
    }

    /**
     * currentVideoView is left set, so onDisappear can still match it, and replaying the same view
     * skips a second stop.
     */
    private void stopCurrentVideo(){
        if(currentVideoView != null){
            currentVideoView.stopPlay();
            TLog.loge("HomeVideoPlugin","stop stopPlay: mCurrentVideoView="+currentVideoView.hashCode());
        }
    }

    public String getCachedVideoUrl(String postId){
        if(TextUtils.isEmpty(postId)){return "";}

        // Preferences are opened on first use and then reused.
        if (this.preferences == null) {
            this.preferences = Globals.getApplication().getApplicationContext().getSharedPreferences("myhome_video", Context.MODE_PRIVATE);
        }

        // A stored value may hold several comma-separated parts, and only the first is used. For
        // example, "a.mp4,x" gives "a.mp4".
        String url = preferences.getString(postId, "");
        if(!TextUtils.isEmpty(url) && url.contains(",")){
            url = url.split(",")[0];
        }

        return url;
    }

    @Override
    public void onDisappear(BaseCell cell, View view) {
        super.onDisappear(cell, view);
        // Playback stops only when the disappearing cell's video_view is the current video; other
        // cells leaving the screen change nothing.
        if (view == null){return;}
        View videoView = view.findViewById(R.id.video_view);
        if (videoView == null){return;}
        if(videoView.equals(currentVideoView)){
            stopCurrentVideo();
        }
    }

    @Override
    public void setExposeEnabled(boolean enabled) {
        if (enabled){
            MediaPlayLog.log("HomeVideoPlugin", "onVisibleChanged");
        }
        // visible changes at once, but the start or stop runs 50 ms later. On enable, startPlay
        // then posts its own 100 ms scan, so playback begins about 150 ms after the call.
        visible = enabled;
        TLog.loge("HomeVideoPlugin", "onVisibleChanged:" + enabled);
        try {
            if (!enabled) {
                this.handler.postDelayed(new Runnable() {
                    public void run() {
                        stopPlay();
                    }
                }, 50);
                return;
            }
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    startPlay();
                }
            }, 50);
        } catch (Throwable e) {
            TLog.loge("HomeVideoPlugin", "exception:" + e.getMessage());
        }
    }

    /**
     * The view at the given index is played with no geometry checks. An out-of-range index, or a
     * video_view that is not a VideoPlayerControl, throws inside the task, and the error is logged
     * and dropped.
     */
    public void playCellVideo(final FeedsContainer container, final int index) {
        this.handler.post(new Runnable() {
            public void run() {
                if (!visible || container == null) {
                    return;
                }
                try {
                    if (container.getCells().size() == 0) {
                        return;
                    }

                    BaseCell cell = container.getCells().get(index);
                    View itemView = container.createCellView(cell);
                    if (itemView == null) {
                        return;
                    }
                    VideoPlayerControl videoView = (VideoPlayerControl) itemView.findViewById(R.id.video_view);
                    if (videoView != null) {
                        String loadUrl = "";
                        if("1".equals(cell.l.getString("status"))){  //如果后端下发了就用最新的数据
                            loadUrl = cell.l.getString("videoUrl");
                        }else {
                            String videoUrl = getCachedVideoUrl(cell.l.getString("postId"));
                            loadUrl = TextUtils.isEmpty(videoUrl) ? cell.l.getString("videoUrl") : videoUrl;
                        }
                        playVideoView(videoView, loadUrl);
                    }
                } catch (Throwable e) {
                    TLog.loge("HomeVideoPlugin", "exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Only NETWORK_WIFI triggers startPlay. The log line is written even when the owner has
     * already been collected.
     */
    public static class WifiPlayListener implements NetWorkUtil.NetworkStateListener {

        private WeakReference<HomeVideoPlugin> ownerRef;

        public WifiPlayListener(HomeVideoPlugin owner){
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onNetStateChanged(NetWorkUtil.NETSTATE netstate) {
            if(netstate == NetWorkUtil.NETSTATE.NETWORK_WIFI){
                if(ownerRef != null){
                    HomeVideoPlugin owner = ownerRef.get();
                    if(owner != null){
                        owner.startPlay();
                    }
                    TLog.loge("HomeVideoPlugin", "connet to wifi, liquidStartPlay");
                }
            }
        }
    }
}
