/*
 * Wraps a VideoView in a FrameLayout with a cover image, a play button and a progress bar, and
 * holds playback back off Wi-Fi unless the user has agreed to it. setVideoPath starts preparation.
 * A start() request made before onPrepared is deferred and replayed there. Once the player is
 * prepared, start() checks the network and flags, and startInternal plays and hides the cover
 * after 500 ms. Info code 3 then launches progressTask, which polls every 200 ms until playback
 * ends or pauses. The flags shouldPlay, isPaused, isPrepared and isResuming are shared by the
 * click, resume, stop and completion paths. The static DIALOG_IS_SHOW is shared by every instance.
 */
package com.taobao.taopai.business.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.util.NetworkUtils;

import app.media.ImageLoader8;
import tb.Logger2;

public class TPPlayer2 extends FrameLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
    /**
     * When this static hook is non-null, each method that checks it forwards the call to it with a
     * signature string and the arguments, and skips its own body. When it is null, the local code
     * runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "TPPlayer";
    private VideoView videoView;
    private ProgressBar progressBar;
    private ImageView play;
    private ImageView cover;
    /**
     * Static, so it is shared by all players. Off Wi-Fi, start() plays only once this is true and
     * the instance's own AGREE_PLAY is also true.
     */
    public static boolean DIALOG_IS_SHOW = false;
    private boolean showPlayWhenComplete = true;
    private String videoPath;
    /**
     * The play state the user wants, flipped by taps. startInternal sets it to true, and stop,
     * release and onCompletion set it to false.
     */
    private boolean shouldPlay;
    private boolean isPrepared;
    private boolean loop = false;
    private boolean AGREE_PLAY = false;
    private boolean mForbid;
    /**
     * Set when start() arrives before preparation. onPrepared consumes it once.
     */
    private boolean autoPlayWhenPrepared;
    /**
     * Used only for the delayed cover hide. The progress polling uses the separate handler field,
     * so clearing one does not cancel the other's work.
     */
    private Handler mHandler = new Handler();

    public TPPlayer2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TPPlayer2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        // The listeners wired below route the VideoView's prepare, completion, error and info
        // events to this class's callbacks.
        LayoutInflater.from(getContext()).inflate(R.layout.taopai_player2, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        play = (ImageView) findViewById(R.id.play);
        cover = (ImageView) findViewById(R.id.player_cover);
        videoView = (VideoView) findViewById(R.id.tp_player);
        videoView.setZOrderMediaOverlay(true);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        play.setOnClickListener(this);
    }

    public void setZorderOnTop(boolean b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setZorderOnTop.(Z)V", new Object[]{this, new Boolean(b)});
        } else {
            videoView.setZOrderOnTop(b);
        }
    }

    public void setZOrderMediaOverlay(boolean b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setZOrderMediaOverlay.(Z)V", new Object[]{this, new Boolean(b)});
        } else {
            videoView.setZOrderMediaOverlay(b);
        }
    }

    //屏蔽掉点击事件。
    public void forbidOnClickEvent(boolean b){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("forbidOnClickEvent.(Z)V", new Object[]{this, new Boolean(b)});
        } else {
            this.mForbid = b;
        }
    }
    @Override
    public void onClick(View v) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // While forbidden, taps leave shouldPlay untouched.
        if (mForbid) return;
        // Toggled before the network check. Off Wi-Fi without agreement, shouldPlay becomes true
        // but nothing starts, so the next tap flips it back and calls pause(), which does nothing
        // when the video is not playing.
        shouldPlay = !shouldPlay;
        if (shouldPlay) {
            if (NetworkUtils.isWifiNetwork(getContext()) || AGREE_PLAY) {
                start();
            }
        } else {
            pause();
        }
    }

    public void setPlayWhenNoWifi() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (Boolean) (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setPlayWhenNoWifi.()V", new Object[]{this});
            return;
        }
        // Sets both flags start() needs to play off Wi-Fi. DIALOG_IS_SHOW affects every instance;
        // AGREE_PLAY affects only this one.
        AGREE_PLAY = true;
        DIALOG_IS_SHOW = true;
    }

    public void setVideoPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setVideoPath.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }
        // The path is kept so start() can refuse an empty one. The VideoView begins preparing,
        // which later leads to onPrepared.
        videoPath = path;
        videoView.setVideoPath(path);
    }


    public void setLoop(boolean loop) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setLoop.(Z)V", new Object[]{this, new Boolean(loop)});
            return;
        }
        this.loop = loop;
    }

    public void seekTo(int mesc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("seekTo.(I)V", new Object[]{this, new Integer(mesc)});
            return;
        }
        videoView.seekTo(mesc);
    }

    /**
     * Decides whether the play button reappears on pause, on stop and on the first prepare.
     * Completion uses showPlayWhenComplete instead.
     */
    private volatile boolean showController = true;

    public void setShowController(boolean showController) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setShowController.(Z)V", new Object[]{this, new Boolean(showController)});
            return;
        }
        this.showController = showController;
    }

    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("pause.()V", new Object[]{this});
            return;
        }
        // Acts only while playing, so a repeated pause does nothing and isPaused is set only by a
        // real pause.
        if (videoView.isPlaying()) {
            videoView.setZOrderOnTop(false);
            Logger2.debug(TAG, "pause: enter pause");
            isPaused = true;
            if (showController) {
                play.setVisibility(View.VISIBLE);
            }
            // Stops the progress polling so the bar freezes at the paused position.
            handler.removeCallbacks(progressTask);
            currentPosition = videoView.getCurrentPosition();
            // Integer arithmetic: 1500 ms of a 6000 ms video gives 150000 / 6000 = 25.
            progressBar.setProgress(currentPosition * 100 / videoView.getDuration());
            videoView.pause();
        }
    }

    /**
     * isPaused gates resume(). isResuming blocks a second resume between start and the first info
     * code 3.
     */
    private boolean isPaused;
    private boolean isResuming;

    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("resume.()V", new Object[]{this});
            return;
        }
        Logger2.e(TAG, "resume: " + isPaused + "," + isPrepared + ",resume=" + isResuming + ",should=" + shouldPlay);
        // Restarts only a playback that pause() interrupted, that is prepared and still wanted by
        // the user, and that is not already resuming.
        if (isPaused && !videoView.isPlaying() && isPrepared && !isResuming && shouldPlay) {
            isResuming = true;
            Logger2.debug(TAG, "resume: enter resume");
            start();
            // If start() did not begin playback, for example because it was held back off Wi-Fi,
            // this drops to false so a later resume can retry. Otherwise it stays true until
            // onInfo clears it.
            isResuming = videoView.isPlaying();
        }
        // Before preparation, shows the play button and cover so the view is not left blank.
        if (!isPrepared && play != null && cover != null) {
            play.setVisibility(View.VISIBLE);
            cover.setVisibility(View.VISIBLE);
        }
    }

    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        // When the player is not prepared, the request is stored in autoPlayWhenPrepared and
        // onPrepared calls start() again. A prepared player with an empty path simply returns.
        if (TextUtils.isEmpty(videoPath) || !isPrepared) {
            if (!isPrepared) {
                autoPlayWhenPrepared = true;
            }
            return;
        }
        // The decision works like this. On Wi-Fi, startInternal runs. Off Wi-Fi with
        // DIALOG_IS_SHOW false, nothing plays, and DIALOG_IS_SHOW becomes true only if a callback
        // is set. Off Wi-Fi with DIALOG_IS_SHOW true, playback starts only if AGREE_PLAY is true.
        boolean showTrigger = !NetworkUtils.isWifiNetwork(getContext());
        if (showTrigger && !DIALOG_IS_SHOW) {
            // 非WiFi下首次播放不直接开始，只记录提示已展示
            if (callback != null) {
                DIALOG_IS_SHOW = true;
            }
        } else if (!showTrigger || AGREE_PLAY) {
            startInternal();
        }
    }

    private void startInternal() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("startInternal.()V", new Object[]{this});
            return;
        }
        shouldPlay = true;
        play.setVisibility(View.GONE);
        // Arms onInfo to launch progressTask once for this start.
        shouldProcessProgress = true;
        videoView.start();
        // Posted on mHandler, so stop, onCompletion and onDetachedFromWindow cancel a pending hide
        // and the cover stays up.
        mHandler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                cover.setVisibility(INVISIBLE);
            }
        }, 500);
    }

    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }
        // Rewinds to 0 and pauses rather than releasing the player, so a later start() can replay
        // without preparing again. Clearing isPaused keeps resume() from restarting.
        isPaused = false;
        shouldPlay = false;
        progressBar.setProgress(0);
        // Cancels a pending cover hide so the cover shown next stays visible.
        mHandler.removeCallbacksAndMessages(null);
        cover.setVisibility(View.VISIBLE);
        play.setImageResource(R.drawable.taopai_td_icon_play);
        if (showController) {
            play.setVisibility(View.VISIBLE);
        }
        videoView.seekTo(0);
        videoView.pause();
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("release.()V", new Object[]{this});
            return;
        }
        // Stops and suspends the VideoView and removes the progress polling from handler.
        shouldPlay = false;
        videoView.stopPlayback();
        handler.removeCallbacksAndMessages(null);
        videoView.suspend();
    }

    @Override
    public void setVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setVisibility.(I)V", new Object[]{this, new Integer(visibility)});
            return;
        }
        super.setVisibility(visibility);
        // Passes the visibility on to the VideoView as well as to this layout.
        videoView.setVisibility(visibility);
    }

    public void setShowPlayWhenComplete(boolean showPlayWhenComplete) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setShowPlayWhenComplete.(Z)V", new Object[]{this, new Boolean(showPlayWhenComplete)});
            return;
        }
        this.showPlayWhenComplete = showPlayWhenComplete;
    }

    /**
     * Declares no methods. In this class it is only checked for null in start().
     */
    public interface PlayerCallback {
    }

    public void setCallback(PlayerCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setCallback.(Lcom/taobao/taopai/business/view/TPPlayer2$a;)V", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    public PlayerCallback callback;

    public void setCoverUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setCoverUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        // Loads the given url into the cover image view.
        ImageLoader8.loadUrl(cover, url);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
            return;
        }
        Logger2.debug(TAG, "onPrepared: ");
        // Stays true from here on. start() and resume() both require it.
        isPrepared = true;
        // Runs on the first preparation only. The play icon shows pause if playback is already
        // running, and play otherwise.
        if (isFirstPrepared) {
            isFirstPrepared = false;
            if (showController) {
                play.setVisibility(View.VISIBLE);
            }
            if (videoView.isPlaying()) {
                play.setImageResource(R.drawable.taopai_qn_icon_pause);
            } else {
                play.setImageResource(R.drawable.taopai_td_icon_play);
            }
        }
        // Cleared before calling start() so the deferred request runs once. isPrepared is now
        // true, so start() does not set the flag again.
        if (autoPlayWhenPrepared) {
            autoPlayWhenPrepared = false;
            start();
        }
        // Mute is applied only when preparation completes, so a later setMute call takes effect at
        // the next prepare.
        if (mute) {
            mp.setVolume(0, 0);
        }
    }

    private boolean isFirstPrepared = true;

    @Override
    public void onCompletion(MediaPlayer iMediaPlayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", new Object[]{this, iMediaPlayer});
            return;
        }
        Logger2.debug(TAG, "onCompletion() called with: iMediaPlayer = [" + iMediaPlayer + "]");
        // Cancels a pending cover hide so the cover shown below stays up.
        mHandler.removeCallbacksAndMessages(null);
        cover.setVisibility(View.VISIBLE);
        isPaused = false;
        shouldPlay = false;
        play.setImageResource(R.drawable.taopai_td_icon_play);
        if (showPlayWhenComplete)
            play.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        // Looping goes through start(), so the network rules apply again on every pass.
        if (loop) {
            start();
        }
    }

    @Override
    public boolean onError(MediaPlayer iMediaPlayer, int what, int extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", new Object[]{this, iMediaPlayer, new Integer(what), new Integer(extra)});
        }
        Logger2.e(TAG, "onError() called with: what = [" + what + "], extra = [" + extra + "]");
        // Returning true marks the error as handled, so the listener chain stops here and the
        // completion listener is not called for it.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer iMediaPlayer, int what, int extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("onInfo.(Landroid/media/MediaPlayer;II)Z", new Object[]{this, iMediaPlayer, new Integer(what), new Integer(extra)});
        }
        Logger2.debug(TAG, "onInfo() called with: what = [" + what + "], extra = [" + extra + "]");
        // Acts on info code 3 only after startInternal has armed shouldProcessProgress, so polling
        // starts once per start. This also ends the resuming state.
        if (what == 3 && shouldProcessProgress) {
            isResuming = false;
            shouldProcessProgress = false;
            handler.post(progressTask);
        }
        // Returning false reports the info as not handled.
        return false;
    }

    private boolean shouldProcessProgress;
    private Handler handler = new Handler();
    private Runnable progressTask = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            // Polling stops rescheduling once the video is no longer playing.
            if (videoView.isPlaying()) {
                currentPosition = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                // When the position equals the duration, the bar is set to 100 and no further run
                // is scheduled.
                if (currentPosition == duration) {
                    progressBar.setProgress(100);
                } else {
                    if (duration > 0) {
                        // Floating-point math: 1500 * 100.0 / 6000 = 25.0, which becomes 25. A
                        // duration of 0 or less skips the update but still reschedules.
                        int progress = (int) (currentPosition * 100.0 / duration);
                        progressBar.setProgress(progress);
                    }
                    handler.postDelayed(this, 200);
                }
            }
        }
    };
    private int currentPosition;
    private boolean mute;

    public void setMute(boolean b2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setMute.(Z)V", new Object[]{this, new Boolean(b2)});
            return;
        }
        mute = b2;
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Only mHandler is cleared here. progressTask on the other handler stops on its own once
        // the video is not playing.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Lets the hook reach the superclass versions of the overridden setVisibility and
     * onDetachedFromWindow. It matches on the hash code of the given name, and an unmatched name
     * throws InstantReloadException naming the name, its hash and this class.
     */
    public static Object ipc$super(TPPlayer2 player, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1705336120:
                player.super$setVisibility(((Number) args[0]).intValue());
                break;
            case 949399698:
                player.super$onDetachedFromWindow();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/view/TPPlayer2"));
        }
        return null;
    }

    /**
     * Calls FrameLayout's version directly, skipping this class's override and its hook check.
     */
    private void super$setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
