package com.taobao.avplayer;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.avplayer.common.PlayStateListener;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The video player a page builds from PlayerOptions (the SDK's player; written from its caller, the
 * video detail page): the options' video in a player instance (DWVideoInstance: its video view,
 * DWVideoViewController over the TaoLiveVideoView stand-in, with its still and controls), sized as
 * the options say, with a play/pause control and a mini
 * progress bar the page shows or hides, and a close button unless the options turn it off. The
 * page hears the video's start, pause, play, prepared, error, info and completion through its
 * VideoLifecycleListener, and is asked first when the close button is tapped.
 */
public class PublishHelper {
    private final PlayerOptions options;
    private final DWContext context;
    private final DWVideoViewController video;
    private final DWVideoInstance instance;
    private final FrameLayout root;
    private final TextView playControl;
    private final ProgressBar miniProgress;
    private VideoLifecycleListener lifecycleListener;
    private PlayStateListener playStateListener;

    PublishHelper(PlayerOptions options) {
        this.options = options;
        context = new DWContext(options.activity);
        context.mVideoId = options.videoId;
        context.mVideoSource = options.videoSource;
        context.mScreenType = options.screenType;
        context.mFullScreenMode = options.fullScreenOnly;
        context.mFrom = options.from;
        context.mWidth = options.width;
        context.mHeight = options.height;
        context.mShowInteractive = options.showInteractive;
        context.mNeedBackCover = options.needBackCover;
        context.setNeedCloseUT(options.needCloseUT);
        context.mPlayContext.mVideoId = options.videoId;
        context.mPlayContext.setVideoUrl(options.videoUrl);
        // The player instance picks the video's url (the one given here) and builds the video
        // view, its still and controls.
        instance = new DWVideoInstance(context);
        video = context.getVideo();

        root = new FrameLayout(options.activity);
        root.setBackgroundColor(Color.BLACK);
        root.setLayoutParams(new FrameLayout.LayoutParams(
                options.width > 0 ? options.width : FrameLayout.LayoutParams.MATCH_PARENT,
                options.height > 0 ? options.height : FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(instance.getView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        playControl = new TextView(options.activity);
        playControl.setTextColor(Color.WHITE);
        playControl.setText("\u25B6");
        playControl.setVisibility(View.GONE);
        playControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video.getPlayer().isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        root.addView(playControl, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        miniProgress = new ProgressBar(options.activity, null, android.R.attr.progressBarStyleHorizontal);
        miniProgress.setVisibility(View.GONE);
        root.addView(miniProgress, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        if (options.showCloseButton) {
            TextView close = new TextView(options.activity);
            close.setTextColor(Color.WHITE);
            close.setText("\u00D7");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page may take the close; else the player closes its video.
                    if (playStateListener == null || !playStateListener.onClose()) {
                        video.getPlayer().pause();
                        if (lifecycleListener != null) {
                            lifecycleListener.onVideoClose();
                        }
                    }
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        registerPlayerListeners();
    }

    private void registerPlayerListeners() {
        TaoLiveVideoView player = video.getPlayer();
        player.registerOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (lifecycleListener != null) {
                    lifecycleListener.onVideoPrepared(mp);
                }
            }
        });
        player.registerOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (lifecycleListener != null) {
                    lifecycleListener.onVideoError(mp, what, extra);
                }
                return true;
            }
        });
        player.registerOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, long what, long extra, long extra2, Object info) {
                if (lifecycleListener != null) {
                    lifecycleListener.onVideoInfo(mp, (int) what, (int) extra);
                }
                return true;
            }
        });
        player.registerOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                playControl.setText("\u25B6");
                if (lifecycleListener != null) {
                    lifecycleListener.onVideoComplete();
                }
            }
        });
    }

    /** Hands the video's url to the video view, ready to start. */
    public void prepare() {
        instance.preloadVideo();
    }

    public void start() {
        boolean first = video.getPlayer().getCurrentState() == 0;
        instance.startPlayback();
        playControl.setText("\u275A\u275A");
        if (lifecycleListener != null) {
            if (first) {
                lifecycleListener.onVideoStart();
            } else {
                lifecycleListener.onVideoPlay();
            }
        }
    }

    public void pause() {
        instance.pauseVideo();
        playControl.setText("\u25B6");
        if (lifecycleListener != null) {
            lifecycleListener.onVideoPause(true);
        }
    }

    public View getView() {
        return root;
    }

    public void showNormalControls() {
        playControl.setVisibility(View.VISIBLE);
    }

    public void hideNormalControls() {
        playControl.setVisibility(View.GONE);
    }

    public void showMiniProgress() {
        miniProgress.setVisibility(View.VISIBLE);
    }

    public void hideMiniProgress() {
        miniProgress.setVisibility(View.GONE);
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    /** Stops the video and lets the video view go. */
    public void destroy() {
        instance.release();
        lifecycleListener = null;
        playStateListener = null;
    }
}
