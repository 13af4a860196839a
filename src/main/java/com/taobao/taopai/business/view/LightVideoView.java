/*
 * Shows a poster image over a video container and plays a path through an externally supplied
 * FollowVideoPlayer, acting as its PlayerCallback. Callers set the player and the path, then call
 * play, which stops the player and posts playTask to the main thread after 100 ms. The first run
 * of playTask inserts the player's view into the container, and later runs reuse it. The player's
 * onStart posts hidePosterTask to crossfade from poster to video, while onStop and onError fade
 * back to the poster. The loop and muted fields hold the latest settings, and both Runnables are
 * removed and reposted so only the latest request of each kind runs.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 播放器
 */

public class LightVideoView extends FrameLayout implements FollowVideoPlayer.PlayerCallback {
    private static final String TAG = "LightVideoView: ";

    /**
     * Defaults used by play() with no arguments; every play(mute, loop) call overwrites both.
     */
    private boolean loop = true;
    private boolean muted = true;


    /**
     * Must be set before play, which throws otherwise; the same instance receives this view as its
     * callback on every play.
     */
    private FollowVideoPlayer videoCore;
    private String videoPath;
    private String poster;

    private TUrlImageView posterImg;
    private FrameLayout videoContainer;

    public TUrlImageView getPosterImg() {
        return posterImg;
    }

    public LightVideoView(@NonNull Context context) {
        super(context);
        init(context);

    }

    public LightVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.taopai_light_video_layout,this,true);
        videoContainer = findViewById(R.id.light_video_container);
        // The container starts fully transparent, so the poster shows until hidePoster fades the
        // video in.
        videoContainer.setAlpha(0);
        posterImg = findViewById(R.id.light_poster_img);
    }

    public void setVideoCore(FollowVideoPlayer videoCore){
        this.videoCore = videoCore;
    }

    public void setVideoPath(String url){
        videoPath = url;
    }

    public void setPoster(String url){
        poster = url;
        // The poster loads at once, independent of the video path.
        posterImg.setImageUrl(poster);
    }

    public void play(boolean mute,boolean loop){
        if (videoCore == null){
            throw new NullPointerException("You must set a LightVideoCore instance");
        }
        // Mute and loop are stored even when the path is empty, and in that case nothing else
        // happens.
        setMuted(mute);
        setLoop(loop);
        if (isVideo()){
            videoCore.stopPlayback();
            // Pending tasks are removed before reposting, so several play calls within 100 ms lead
            // to a single playTask run.
            handler.removeCallbacks(playTask);
            handler.removeCallbacks(hidePosterTask);
            handler.postDelayed(playTask,100);
        }
    }

    public void play(){
        play(muted,loop);
    }

    public int getCurrentState(){
        // With no player view attached, 4 is returned without asking the FollowVideoPlayer.
        return hasVideo() ? videoCore.getState() : 4;
    }

    private boolean isVideo(){
        if (TextUtils.isEmpty(videoPath)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean hasVideo(){
        // Becomes true once playTask has added the player view; this class never removes it, so
        // later plays skip adding it again.
        return videoCore != null && videoContainer.getChildCount() > 0;
    }

    public boolean isPlaying(){
        // With no player view, getCurrentState yields 4, so this is false before the first
        // playTask run.
        return getCurrentState() == 3;
    }

    public void setMuted(boolean mute){
        muted = mute;
        // Before the player view is attached, only the field changes and the player is not told
        // here.
        if (hasVideo()){
            videoCore.setMuted(muted);
        }
    }

    public void setLoop(boolean isLoop){
        // onCompletion reads this to decide whether to replay.
        loop = isLoop;
    }

    /**
     * Uses the main looper, so both tasks touch views on the UI thread even when play or the
     * callbacks come from elsewhere.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // The conditions are checked again because the player or path may change during the
            // 100 ms delay; if getVideoView returns null, nothing is added and play is not called,
            // so the next play tries again.
            if (videoCore != null && isVideo()){
                if (!hasVideo()){
                    TaoLiveVideoView taoLiveVideoView = videoCore.getVideoView(getContext());
                    if (taoLiveVideoView != null){
                        videoContainer.addView(taoLiveVideoView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                        videoCore.play(videoPath,LightVideoView.this);
                    }
                } else {
                    videoCore.play(videoPath,LightVideoView.this);
                }
            }
        }
    };

    private Runnable hidePosterTask = new Runnable() {
        @Override
        public void run() {
            // Skipped when no player view was attached, which leaves the poster visible.
            if (hasVideo()){
                hidePoster();
            }
        }
    };

    @Override
    public void onCompletion() {
        // Replays the same path when looping; otherwise nothing changes and the poster stays
        // hidden.
        if (loop && hasVideo()){
            videoCore.play(videoPath,LightVideoView.this);
        }
    }

    @Override
    public void onStart() {
        handler.removeCallbacks(hidePosterTask);
        // Reposting replaces a pending hide, so repeated starts within 100 ms fade only once.
        handler.postDelayed(hidePosterTask,100);
    }

    @Override
    public void onError() {
        // Unlike onStop, this leaves pending tasks queued.
        showPoster();
    }

    @Override
    public void onStop() {
        // Removing both tasks keeps a queued start or fade-out from running after the stop.
        handler.removeCallbacks(playTask);
        handler.removeCallbacks(hidePosterTask);
        showPoster();
    }

    private void showPoster() {
        // Cancelling first stops a fade still running the other way; each end action sets the
        // final alpha explicitly and does not run for a cancelled animation, so an interrupted
        // fade cannot overwrite the new target.
        posterImg.animate().cancel();
        posterImg.animate().alpha(1f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                posterImg.setAlpha(1);
            }
        }).start();

        videoContainer.animate().cancel();
        videoContainer.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                videoContainer.setAlpha(0);
            }
        }).start();
    }

    private void hidePoster() {
        // Mirrors showPoster: the poster fades to 0 and the container to 1 over 200 ms.
        posterImg.animate().cancel();
        posterImg.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                posterImg.setAlpha(0);
            }
        }).start();
        videoContainer.animate().cancel();
        videoContainer.animate().alpha(1).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                videoContainer.setAlpha(1);
            }
        }).start();
    }
}
