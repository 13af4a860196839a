/*
 * Shows a video inside a rounded card: a poster image is the first child, and play takes a
 * VideoCore from the shared VideoCoreCache, puts its video view at index 0 behind the poster and
 * starts playback with this view as the listener. The muted and loop fields are stored on every
 * play call and read again at completion. The playback callbacks switch the poster on or off.
 * Looping replays only on a WIFI connection; otherwise playback stops.
 */
package com.taobao.android.cmykit.lightvideo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.homeai.foundation.utils.LogUtils2;
import com.taobao.tao.Globals;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class LightVideo extends CardView implements VideoCore.PlaybackListener {

    public static final String TAG = "Page_iHomeAPP_Home";
    private boolean mAutoPlay;
    private String videoPath;
    private String poster;
    /**
     * Both default to true until play or a setter changes them, so a bare play() starts looped and
     * muted.
     */
    private boolean loop = true;
    private boolean muted = true;

    private TUrlImageView posterImg;
    private VideoCore videoCore;

    public LightVideo(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LightVideo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        posterImg = new TUrlImageView(context);
        posterImg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        posterImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterImg);
        setTag(TAG);
        setCardElevation(0);
        // dip2px rounds to the nearest pixel: 10 dip at density 2.625 gives 26.25 + 0.5 = 26.75,
        // cast to 26.
        setRadius(dip2px(10));
    }

    public TUrlImageView getPosterImg() {
        return posterImg;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setPoster(String poster) {
        this.poster = poster;
        posterImg.setImageUrl(this.poster);
    }

    /**
     * The flags are stored before the path check, so a later play() reuses them even when this
     * call returns without playing.
     */
    public void play(boolean isMuted, boolean isLoop) {
        long start = System.nanoTime();
        setMuted(isMuted);
        setLoop(isLoop);
        if (!isVideo()) {
            return;
        }
        // Each timing log shows the time since start in milliseconds, since nanoseconds are
        // divided by 1e6.
        LogUtils2.debug(TAG, "LightVideo#beforeNetWorkState: " + (System.nanoTime() - start) / (1e6f));

        videoCore = VideoCoreCache.getInstance().getVideoCore(getContext());
        LogUtils2.debug(TAG, "LightVideo#obtainVideoCore: " + (System.nanoTime() - start) / (1e6f));
        // The first play adds the video view. Later plays reuse it and only restart playback. If
        // obtainVideoView returns null, nothing is added and nothing plays.
        if (!hasVideo()) {

            TaoLiveVideoView videoView = videoCore.obtainVideoView(getContext());
            LogUtils2.debug(TAG, "LightVideo#getClearVideoView: " + (System.nanoTime() - start) / (1e6f));
            if (videoView != null) {
                // Index 0 keeps the poster drawn above the video until onStart hides it.
                this.addView(videoView, 0,
                        new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                LogUtils2.debug(TAG, "LightVideo#addView: " + (System.nanoTime() - start) / (1e6f));
                // Muting is applied after addView because only then does hasVideo return true and
                // forward the setting to videoCore.
                setMuted(muted);
                videoCore.startPlayback(videoPath, this);
                LogUtils2.debug(TAG, "LightVideo#start: " + (System.nanoTime() - start) / (1e6f));
            }
        } else {
            setMuted(muted);
            videoCore.startPlayback(videoPath, this);
        }
        LogUtils2.debug(TAG, "LightVideo#play: " + (System.nanoTime() - start) / (1e6f));
    }

    public void play() {
        play(muted, loop);
    }

    public void stop() {
        long start = System.nanoTime();
        // Clearing loop stops a pending completion from restarting playback. It also means a later
        // bare play() will not loop.
        setLoop(false);
        if (hasVideo()) {
            videoCore.stopPlayback();
            LogUtils2.debug(TAG, "LightVideo#afterStop: " + (System.nanoTime() - start) / (1e6f));
        }
        // Passing false makes the poster visible again, whether or not a video was playing.
        setVideoVisible(false);
        LogUtils2.debug(TAG, "LightVideo#setVideoVisible: " + (System.nanoTime() - start) / (1e6f));
    }

    public int getCurrentState() {
        if (hasVideo()) {
            return videoCore.getCurrentState();
        } else {
            // Without an attached video view the state is reported as 4, so isPlaying stays false.
            return 4;
        }
    }

    private void setVideoVisible(boolean videoVisible) {
        posterImg.setVisibility(videoVisible ? GONE : VISIBLE);
    }

    private boolean isVideo() {
        return !DeviceUtils.isNullOrEmptyString(videoPath);
    }

    // the poster is always the only child until a video view has been added in front of it
    private boolean hasVideo() {
        return videoCore != null && getChildCount() > 1;
    }

    public boolean isPlaying() {
        return getCurrentState() == 3;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (hasVideo()) {
            videoCore.setMuted(muted);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void onCompletion() {
        if (loop && hasVideo()) {
            // A looping replay happens only when the reported network type equals WIFI, ignoring
            // case. On any other network the video stops and the poster returns.
            if ("WIFI".equalsIgnoreCase(DeviceUtils.getNetworkType2())) {
                videoCore.startPlayback(videoPath, this);
            } else {
                stop();
            }
        } else {
            videoCore.stopPlayback();
            setVideoVisible(false);
        }
        LogUtils2.debug(TAG, "onCompletion: " + loop);
    }

    @Override
    public void onStart() {
        // If the state is already 3, the poster is left as it is. Otherwise the state is checked
        // again after 10 ms.
        if (isPlaying()) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasVideo() && isPlaying()) {
                    // INVISIBLE hides the poster but keeps its layout space.
                    posterImg.setVisibility(INVISIBLE);
                    LogUtils2.debug(TAG, "onStart");
                }
            }
        }, 10);
    }

    @Override
    public void onError() {
        posterImg.setVisibility(VISIBLE);
        LogUtils2.debug(TAG, "onError");
    }

    @Override
    public void onStop() {
        posterImg.setVisibility(VISIBLE);
        LogUtils2.debug(TAG, "onStop");
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void startPlay() {
        play();
    }

    public void stopPlay() {
        stop();
    }

    public boolean canPlay() {
        // Autoplay needs the flag set by setAutoPlay and a non-empty path. It does not check
        // whether a video view is attached.
        return mAutoPlay && !TextUtils.isEmpty(videoPath);
    }

    public boolean isAutoPlay() {
        return canPlay();
    }

    private static int dip2px(float dip) {
        float density = Globals.getApplication().getResources().getDisplayMetrics().density;
        return (int) ((dip * density) + 0.5f);
    }
}
