/*
 * Receives media player events on behalf of the container built by MediaPlayContainerView, which
 * registers it on the video through addMediaEventListener. Each callback checks the static
 * IpChange hook and, when it is set, hands the event and its arguments (primitives boxed) to
 * ipc$dispatch. When the hook is not set, the callback returns without doing anything. The
 * constructor only stores the context and container it is given.
 */
package com.taobao.mediaplay.playercontrol;

import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.mediaplay.MediaContext;
import com.taobao.mediaplay.MediaPlayScreenType;
import com.taobao.mediaplay.player.MediaEventListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerEventForwarder implements MediaEventListener {
    public static transient volatile IpChange $ipChange;
    /**
     * The same FrameLayout that MediaPlayContainerView creates, passed in from its initController.
     */
    private FrameLayout container;
    /**
     * Public, so other code can read or replace the context after construction.
     */
    public MediaContext mediaContext;

    public MediaPlayerEventForwarder(MediaContext mediaContext, FrameLayout outerContainer) {
        this.mediaContext = mediaContext;
        this.container = outerContainer;
    }

    @Override
    public void onMediaStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onMediaPause(boolean pickFrameMode) {
        // pickFrameMode reaches the hook only as a boxed Boolean.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaPause.(Z)V", new Object[]{this, new Boolean(pickFrameMode)});
        }
    }

    @Override
    public void onMediaPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaPlay.()V", new Object[]{this});
        }
    }

    @Override
    public void onMediaSeekTo(int time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaSeekTo.(I)V", new Object[]{this, new Integer(time)});
        }
    }

    @Override
    public void onMediaPrepared(IMediaPlayer iMediaPlayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaPrepared.(Ltv/danmaku/ijk/media/player/IMediaPlayer;)V", new Object[]{this, iMediaPlayer});
        }
    }

    @Override
    public void onMediaError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // what and extra are boxed as Integers and passed through unchanged; nothing handles the
        // error here when the hook is absent.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaError.(Ltv/danmaku/ijk/media/player/IMediaPlayer;II)V", new Object[]{this, iMediaPlayer, new Integer(what), new Integer(extra)});
        }
    }

    @Override
    public void onMediaInfo(IMediaPlayer iMediaPlayer, long what, long extra, long videoDegree, Object videoFrameRate) {
        // The three long values are boxed and passed in order, followed by the frame-rate object
        // as is.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaInfo.(Ltv/danmaku/ijk/media/player/IMediaPlayer;JJJLjava/lang/Object;)V", new Object[]{this, iMediaPlayer, new Long(what), new Long(extra), new Long(videoDegree), videoFrameRate});
        }
    }

    @Override
    public void onMediaComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaComplete.()V", new Object[]{this});
        }
    }

    @Override
    public void onMediaScreenChanged(MediaPlayScreenType screen) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaScreenChanged.(Lcom/taobao/mediaplay/MediaPlayScreenType;)V", new Object[]{this, screen});
        }
    }

    @Override
    public void onMediaProgressChanged(int position, int bufferPosition, int duration) {
        // Position, buffered position and duration arrive in one call and are passed on together,
        // in that order.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMediaProgressChanged.(III)V", new Object[]{this, new Integer(position), new Integer(bufferPosition), new Integer(duration)});
        }
    }
}
