/*
 * Wraps one lazily created TaoLiveVideoView that plays a single path at a time and relays the
 * view's start, completion and error events to a PlayerCallback. getVideoView creates, configures
 * and detaches the view, and it has to run before play can start anything. play stores the path
 * and callback and reloads the view with that path. suspend and resume use resumePending to pause
 * and later replay the stored path. release drops the view and the callback, and destroy also
 * makes every later play call return at once.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taobaoavsdk.widget.media.c;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class FollowVideoPlayer
        implements TaoLiveVideoView.b, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

    /**
     * When this static hook is set, each method passes its arguments to it and skips its own body.
     * Methods with results return whatever the hook returns.
     */
    public static transient volatile IpChange $ipChange;

    public interface PlayerCallback {
        void onStart();

        void onStop();

        void onCompletion();

        void onError();
    }

    private PlayerCallback callback;

    private String videoPath;

    /**
     * Set by suspend only when it actually paused running playback. It is cleared by each play
     * call that gets past the released check.
     */
    private boolean resumePending = false;

    /**
     * Set by destroy and never cleared, so play stays a no-op from then on.
     */
    private boolean released = false;

    private TaoLiveVideoView videoView;

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCompletion.(Ltv/danmaku/ijk/media/player/IMediaPlayer;)V", new Object[]{this, iMediaPlayer});
            return;
        }
        if (callback != null) {
            callback.onCompletion();
        }
    }

    @Override
    public void onStart(IMediaPlayer iMediaPlayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStart.(Ltv/danmaku/ijk/media/player/IMediaPlayer;)V", new Object[]{this, iMediaPlayer});
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("onError.(Ltv/danmaku/ijk/media/player/IMediaPlayer;II)Z", new Object[]{this, iMediaPlayer, new Integer(i), new Integer(i1)});
        }
        if (callback != null) {
            callback.onError();
        }
        // Returns false, so the error is reported to the player as not handled.
        return false;
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        release();
        // The flag is set after release, so a destroyed player has no view and ignores every later
        // play call.
        released = true;
    }

    public void suspend() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (isPlaying()) {
            resumePending = true;
            pause();
        }
    }

    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (resumePending) {
            // Reloads the stored path through play instead of unpausing the view, which also
            // clears resumePending.
            play(videoPath, callback);
        }
    }

    public TaoLiveVideoView getVideoView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TaoLiveVideoView) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/taobaoavsdk/widget/media/TaoLiveVideoView;", new Object[]{this, context});
        }
        if (videoView == null) {
            videoView = new TaoLiveVideoView(context);

            c config = new c("Taopai_Follow");
            config.c = 2;
            config.b = 2;
            config.d = 3;
            videoView.initConfig(config);

            // The player registers itself for all three events, so each event reaches whichever
            // PlayerCallback play stored last.
            videoView.registerOnCompletionListener(this);
            videoView.registerOnStartListener(this);
            videoView.registerOnErrorListener(this);

        }
        // Detaches the view from any earlier parent so the caller can add it elsewhere, and stops
        // playback that was running in the old place.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
            if (videoView.isPlaying()) {
                stopPlayback();
            }
        }
        return videoView;
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (videoView != null) {
            videoView.pause();
            videoView.release();
            videoView.unregisterOnCompletionListener(this);
            videoView.unregisterOnStartListener(this);
            videoView.unregisterOnErrorListener(this);
            videoView = null;
            callback = null;
        }
    }

    /**
     * onStop is sent only when this method is called, never from the player's own events.
     */
    public void notifyStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else if (callback != null) {
            callback.onStop();
        }
    }

    public void play(String url, PlayerCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/view/e$a;)V", new Object[]{this, url, callback});
            return;
        }
        if (released) {
            return;
        }
        // The path and callback are stored even when nothing can start yet, so resume can use them
        // later.
        videoPath = url;
        this.callback = callback;
        if (!TextUtils.isEmpty(url) && videoView != null) {
            // Releases the current playback before loading the new path into the same view.
            // Starts nothing until getVideoView() has created the view.
            stopPlayback();
            videoView.setVideoPath(url);
            videoView.start();
        }
        resumePending = false;
    }

    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Unlike release, this keeps the view, its listeners and the callback, so play can load a new
     * path into the same view.
     */
    public void stopPlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
    }

    public void setMuted(boolean muted) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(muted)});
        } else if (videoView != null) {
            videoView.setMuted(muted);
        }
    }

    public int getState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        // Returns 4 when no view exists.
        return videoView != null ? videoView.getCurrentState() : 4;
    }

    public boolean isPlaying() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this});
        }
        // With no view, getState returns 4, so this is false.
        return getState() == 3;
    }


}
