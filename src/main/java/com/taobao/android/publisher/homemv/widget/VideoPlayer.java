/*
 * A tappable video view that layers a poster image, a play icon and a progress bar over a video
 * view. Tapping toggles play and pause. The player's start, pause and error callbacks drive the
 * overlay: start fades the poster and hides the icon, and pause or error shows the icon again.
 * Starting also begins a main-thread polling loop that refreshes the progress bar every 10 ms
 * until the view is detached, when the listeners are removed and the player released. Callers set
 * the video and poster URLs, call play, and may register a PlayCallback for start and error
 * events.
 */
package com.taobao.android.publisher.homemv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayer extends RelativeLayout implements View.OnClickListener,
        TaoLiveVideoView.b, TaoLiveVideoView.a_2, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

    private static final int MSG_UPDATE_PROGRESS = 0;

    private TaoLiveVideoView mVideoView;
    private ImageView mPosterView;
    private ImageView mPlayIconView;
    private ProgressBar mProgressBar;

    private String mVideoUrl;
    private String mPosterUrl;

    private boolean mLoop;
    private PlayCallback mPlayCallback;
    /**
     * Last position written to the bar; it starts at 0, so the bar is first updated once playback
     * moves past the start.
     */
    private int mPosition = 0;

    /**
     * Bound to the main looper so progress updates touch the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    updateProgress();
                    break;
            }
        }
    };

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_mv_video_layout, this, true);
        mVideoView = (TaoLiveVideoView) findViewById(R.id.video_view);
        mPosterView = (ImageView) findViewById(R.id.poster_View);
        mPlayIconView = (ImageView) findViewById(R.id.play_icon);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // The whole view acts as the play/pause toggle.
        setOnClickListener(this);

        com.taobao.taobaoavsdk.widget.media.c mediaConfig = new com.taobao.taobaoavsdk.widget.media.c("Home_MV");
        mediaConfig.b = 2;
        mediaConfig.c = 2;
        mediaConfig.d = 3;
        mVideoView.initConfig(mediaConfig);

        /* bind video status callback */
        mVideoView.registerOnCompletionListener(this);
        mVideoView.registerOnStartListener(this);
        mVideoView.registerOnPauseListener(this);
        mVideoView.registerOnErrorListener(this);
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        mVideoView.setLooping(loop);
    }

    public void setVideoUrl(String url) {
        mVideoUrl = url;
        mVideoView.setVideoPath(mVideoUrl);
    }

    public void setPosterUrl(String url) {
        mPosterUrl = url;
        // Hands the URL to the image loader, which fills mPosterView.
        com.taobao.phenix.intf.b.g().a(mPosterUrl).into(mPosterView);
    }

    public void setPlayCallback(PlayCallback playCallback) {
        mPlayCallback = playCallback;
    }

    public void play() {
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /**
     * Listeners are removed before pausing, so the pause does not call back into onPause and
     * change the overlay of a view being torn down.
     */
    public void release() {
        mVideoView.unregisterOnCompletionListener(this);
        mVideoView.unregisterOnStartListener(this);
        mVideoView.unregisterOnErrorListener(this);
        mVideoView.unregisterOnPauseListener(this);
        mVideoView.pause();
        mVideoView.release();
    }

    /**
     * Polls the player. The bar changes only when the position has moved, and a non-positive
     * duration skips the division; position 2500 of duration 10000 gives ceil(0.25 * 1000) = 250.
     * The loop reschedules itself each time, so it keeps running while paused until the messages
     * are removed.
     */
    private void updateProgress() {
        int position = mVideoView.getCurrentPosition();
        if (mPosition != position) {
            mPosition = position;

            int duration = mVideoView.getDuration();
            if (duration > 0) {
                int progress = (int) Math.ceil(position * 1.0f / duration * 1000f);
                mProgressBar.setProgress(progress);
            }
        }

        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 10);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
        // Stops the polling loop; without this it would keep calling into the released video view.
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    @Override
    public void onStart(IMediaPlayer iMediaPlayer) {
        // Fades the poster out over 200 ms to reveal the video underneath.
        mPosterView.animate().alpha(0f).setDuration(200).start();
        mPlayIconView.setVisibility(GONE);
        // Starts the progress polling loop.
        mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

        if (mPlayCallback != null) {
            mPlayCallback.onPlayStart();
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        mPlayIconView.setVisibility(VISIBLE);

        if (mPlayCallback != null) {
            mPlayCallback.onPlayError();
        }
        return false;
    }

    @Override
    public void onPause(IMediaPlayer iMediaPlayer) {
        mPlayIconView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    public interface PlayCallback {
        void onPlayStart();
        void onPlayError();
    }
}
