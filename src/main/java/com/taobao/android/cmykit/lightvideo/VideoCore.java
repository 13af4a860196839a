/*
 * Wraps one lazily created TaoLiveVideoView that is reused across hosts: obtainVideoView builds or
 * detaches the view, startPlayback queues a path to start once the calling thread's message queue
 * goes idle, and stopPlayback pauses and releases it. The stopped flag is shared between these
 * calls and the idle callback, so a stop issued before the queue goes idle cancels the pending
 * start. Player callbacks for start, completion and error go to the one current PlaybackListener,
 * and a listener replaced by a different one is first told onStop. Every method with a body defers
 * to $ipChange.ipc$dispatch when that static is set.
 */
package com.taobao.android.cmykit.lightvideo;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.DebugLog;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taobaoavsdk.widget.media.c;

import app.core.ConfigAdapter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class VideoCore
    implements TaoLiveVideoView.b, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {
  public static transient volatile IpChange $ipChange;
  /**
   * obtainVideoView must have run before a queued start fires, because the idle callback in
   * startPlayback uses this field directly.
   */
  private TaoLiveVideoView videoView;
  private int position;
  private boolean pending = false;
  /**
   * Cleared when a start is queued and set again by stopPlayback when a view exists; the idle
   * callback only plays while it is false.
   */
  private boolean stopped = true;
  private boolean disabled = false;
  private PlaybackListener listener;
  public static final String TBLIVE_ORANGE_USE_VIDEO_CACHE = "UseVideoCache";

  @Override
  public void onCompletion(IMediaPlayer iMediaPlayer) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onCompletion.(Ltv/danmaku/ijk/media/player/IMediaPlayer;)V", new Object[]{this, iMediaPlayer});
    } else {
      position = 0;
      if (listener != null) {listener.onCompletion();}
      DebugLog.logDebug(LightVideo.TAG, "onCompletion");
    }
  }

  @Override
  public void onStart(IMediaPlayer iMediaPlayer) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onStart.(Ltv/danmaku/ijk/media/player/IMediaPlayer;)V", new Object[]{this, iMediaPlayer});
    } else {
      if (listener != null) {listener.onStart();}
      DebugLog.logDebug(LightVideo.TAG, "onStart");
    }
  }

  @Override
  public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean)ipChange.ipc$dispatch("onError.(Ltv/danmaku/ijk/media/player/IMediaPlayer;II)Z",
          new Object[]{this, iMediaPlayer, i, i1})).booleanValue();
    }
    if (listener != null) {listener.onError();}
    DebugLog.logDebug(LightVideo.TAG, "onError");
    // The listener is notified before logging, and false is returned so the error is reported as
    // not handled here.
    return false;
  }

  /**
   * Callbacks for whoever started the current playback; onStop is only sent from startPlayback
   * when a different listener takes over, never from stopPlayback.
   */
  public interface PlaybackListener {
    void onCompletion();

    void onStart();

    void onError();

    void onStop();
  }

  /**
   * Returns the shared view detached from any parent, ready to be added to a new container; on the
   * first call it is created with scene "ihome", muted, and registered with this core for start,
   * completion, error and buffering callbacks.
   */
  public TaoLiveVideoView obtainVideoView(Context context) {
    IpChange ipChange = $ipChange;
    TaoLiveVideoView videoView = null;
    if (ipChange != null) {
      videoView = (TaoLiveVideoView)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/taobaoavsdk/widget/media/TaoLiveVideoView;",
          new Object[]{this, context});
    } else {
      if (this.videoView == null) {
        videoView = new TaoLiveVideoView(context);
        this.videoView = videoView;
        c sceneConfig = new c("ihome");
        sceneConfig.d = 2;
        sceneConfig.b = 2;
        videoView.initConfig(sceneConfig);
        // The adapter answers "true" only for the UseVideoCache key and hands every other lookup
        // back its own default value.
        videoView.setConfigAdapter(new ConfigAdapter() {
          public static transient volatile IpChange $ipChange;

          @Override public String getConfig(String group, String key, String defaultValue) {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 != null) {
              return (String)ipChange1.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                  new Object[]{this, group, key, defaultValue});
            }
            return TBLIVE_ORANGE_USE_VIDEO_CACHE.equals(key) ? "true" : defaultValue;
          }
        });
        // setMuted reads this.videoView, so the field has to be assigned above before this call or
        // the mute would be skipped.
        this.setMuted(true);
        videoView.registerOnCompletionListener(this);
        videoView.registerOnStartListener(this);
        videoView.registerOnErrorListener(this);
        videoView.registerOnBufferingUpdateListener(this);
      } else {
        videoView = this.videoView;
      }
      // Removing the view from its old parent lets the caller attach it elsewhere, and if it was
      // still playing there, playback is stopped and released.
      if (videoView.getParent() != null) {
        ((ViewGroup)videoView.getParent()).removeView(videoView);
        if (videoView.isPlaying()) {
          stopPlayback();
        }
      }
    }
    return videoView;
  }

  /**
   * Does nothing while disabled. A null or empty path still swaps the listener but queues nothing,
   * so a clip already playing keeps playing.
   */
  public void startPlayback(String path, PlaybackListener listener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/cmykit/lightvideo/b$a;)V", new Object[]{this, path, listener});
    } else {
      if (disabled) { return;}
      if (this.listener != null && this.listener != listener) {
        this.listener.onStop();
      }
      this.listener = listener;
      if (!TextUtils.isEmpty(path)) {
        // Stopping first releases any earlier clip; stopped is then cleared so the idle callback
        // below plays unless a later stopPlayback sets it again.
        stopPlayback();
        stopped = false;
        // 等主线程空闲时再开始播放，期间若已停止则不再播放
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
          public static transient volatile IpChange $ipChange;

          @Override public boolean queueIdle() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("queueIdle.()Z", new Object[]{this});}
            if (!stopped) {
              videoView.setVideoPath(path);
              videoView.start();
            }
            // Returning false removes this handler after it has run once.
            return false;
          }
        });
      }
      pending = false;
      DebugLog.logDebug(LightVideo.TAG, "start: " + path);
    }
  }

  /**
   * Resets position and, when a view exists, pauses and releases it; stopped is only set when
   * there is a view, so a call before obtainVideoView leaves the flag unchanged.
   */
  public void stopPlayback() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.()V", new Object[]{this});
    } else {
      position = 0;
      if (videoView != null) {
        videoView.pause();
        videoView.release();
        stopped = true;
      }
      DebugLog.logDebug(LightVideo.TAG, "stop");
    }
  }

  public void setMuted(boolean muted) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, muted});
    } else if (videoView != null) {
      videoView.setMuted(muted);
    }
  }

  /**
   * Returns the view's current player state, or 4 when no view has been created yet.
   */
  public int getCurrentState() {
    IpChange ipChange = $ipChange;
    return (ipChange != null) ? ((Number)ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue() : (videoView != null ? videoView.getCurrentState()
        : 4);
  }

  @Override
  public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onBufferingUpdate.(Ltv/danmaku/ijk/media/player/IMediaPlayer;I)V", new Object[]{this, mp, percent});
    } else {
      // Records the playback position on each buffering update; this listener is only registered
      // on a created view, so videoView is set whenever this runs.
      position = videoView.getCurrentPosition();
    }
  }

}
