/*
 * Gives callers one playback API over two backends: every control and query call checks
 * useLiveView and goes either to a TaoLiveVideoView or to a MediaPlayCenter. Listener registration
 * follows the same split: in live-view mode listeners are registered on the view itself, otherwise
 * they are stored in lazily created lists held by this object. As a MediaPlayListener, the proxy
 * receives media callbacks and fans them out to those stored lists, so they only reach listeners
 * added while useLiveView was false. Before any of this, each method checks the static $ipChange
 * hook and, when it is set, hands the call to it instead.
 */
package com.taobao.mediaplay;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.mediaplay.player.MediaPlayListener;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import java.util.LinkedList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards playback calls either to a {@link TaoLiveVideoView} or to a {@link MediaPlayCenter};
 * in the latter case listeners are kept here and notified from the media callbacks.
 */

public class MediaPlayProxy implements MediaPlayListener {
    /**
     * Shared by all instances; when non-null, each method passes this object and its arguments to
     * ipc$dispatch along with a descriptor string, and returns the hook's result instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private MediaPlayCenter playCenter;
    private TaoLiveVideoView liveView;
    /**
     * Read on every call to pick the backend; only the selected one of playCenter and liveView is
     * dereferenced, so the other is never touched on that path.
     */
    private boolean useLiveView;
    /**
     * Each listener list stays null until the first add on the play-center path; adds create it,
     * removes and callbacks treat null as empty.
     */
    private List<IMediaPlayer.OnCompletionListener> completionListeners;
    private List<TaoLiveVideoView.OnStartListener> startListeners;
    private List<TaoLiveVideoView.OnPauseListener> pauseListeners;
    private List<IMediaPlayer.OnPreparedListener> preparedListeners;
    private List<IMediaPlayer.OnInfoListener> infoListeners;
    private List<IMediaPlayer.OnErrorListener> errorListeners;

    public boolean isPlaying() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook returns an Object, so the result is cast to Boolean and unboxed to the
            // primitive return type.
            return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }

        // Same dispatch shape as the other query methods: the answer comes straight from whichever
        // backend useLiveView selects, with no caching here.
        if (useLiveView) {
            return liveView.isPlaying();
        } else {
            return playCenter.isPlaying();
        }
    }

    public boolean isInPlaybackState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this});
        }

        if (useLiveView) {
            return liveView.isInPlaybackState();
        } else {
            return playCenter.isInPlaybackState();
        }
    }

    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        if (useLiveView) {
            liveView.start();
        } else {
            playCenter.start();
        }
    }

    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        if (useLiveView) {
            liveView.pause();
        } else {
            playCenter.pause();
        }
    }

    /**
     * The int is handed unchanged to the backend's seekTo; no check against getDuration happens
     * here.
     */
    public void seekTo(int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Primitive arguments are boxed so they fit in the Object[] the hook receives.
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(duration)});
            return;
        }

        if (useLiveView) {
            liveView.seekTo(duration);
        } else {
            playCenter.seekTo(duration);
        }
    }

    public void addOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltv/danmaku/ijk/media/player/IMediaPlayer$OnCompletionListener;)V", new Object[]{this, listener});
            return;
        }

        // In live-view mode the view keeps the listener itself, so the local list is left
        // untouched and onMediaComplete below never sees it.
        if (useLiveView) {
            liveView.registerOnCompletionListener(listener);
        } else {
            // Lazy creation means a proxy that never registers a listener keeps no list at all.
            if (completionListeners == null) {
                completionListeners = new LinkedList<>();
            }

            // LinkedList allows duplicates, so adding the same listener twice makes it fire twice
            // per event until removed twice.
            completionListeners.add(listener);
        }
    }

    public void removeOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltv/danmaku/ijk/media/player/IMediaPlayer$OnCompletionListener;)V", new Object[]{this, listener});
            return;
        }

        if (useLiveView) {
            liveView.unregisterOnCompletionListener(listener);
        } else {
            // Removing before any add is a no-op; when present, LinkedList.remove drops only the
            // first matching entry.
            if (completionListeners != null) {
                completionListeners.remove(listener);
            }
        }
    }

    public void addOnStartListener(TaoLiveVideoView.OnStartListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taobaoavsdk/widget/media/TaoLiveVideoView$b;)V", new Object[]{this, listener});
            return;
        }

        if (useLiveView) {
            liveView.registerOnStartListener(listener);
        } else {
            // Same lazy-list rule as the completion listeners: the list is created on first add
            // and duplicates are kept.
            if (startListeners == null) {
                startListeners = new LinkedList<>();
            }

            startListeners.add(listener);
        }
    }

    public void removeOnStartListener(TaoLiveVideoView.OnStartListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taobaoavsdk/widget/media/TaoLiveVideoView$b;)V", new Object[]{this, listener});
            return;
        }

        if (useLiveView) {
            liveView.unregisterOnStartListener(listener);
        } else {
            if (startListeners != null) {
                startListeners.remove(listener);
            }
        }
    }

    public void addOnPauseListener(TaoLiveVideoView.OnPauseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taobaoavsdk/widget/media/TaoLiveVideoView$a;)V", new Object[]{this, listener});
            return;
        }

        if (useLiveView) {
            liveView.registerOnPauseListener(listener);
        } else {
            // Pause listeners stored here are reached only through onMediaPause.
            if (pauseListeners == null) {
                pauseListeners = new LinkedList<>();
            }

            pauseListeners.add(listener);
        }
    }

    public void removeOnPauseListener(TaoLiveVideoView.OnPauseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taobaoavsdk/widget/media/TaoLiveVideoView$a;)V", new Object[]{this, listener});
            return;
        }

        if (useLiveView) {
            liveView.unregisterOnPauseListener(listener);
        } else {
            if (pauseListeners != null) {
                pauseListeners.remove(listener);
            }
        }
    }

    public void addOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltv/danmaku/ijk/media/player/IMediaPlayer$OnPreparedListener;)V", new Object[]{this, listener});
            return;
        }

        if (useLiveView) {
            liveView.registerOnPreparedListener(listener);
        } else {
            // Prepared listeners stored here receive the real player object from onMediaPrepared.
            if (preparedListeners == null) {
                preparedListeners = new LinkedList<>();
            }

            preparedListeners.add(listener);
        }
    }

    public void removeOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltv/danmaku/ijk/media/player/IMediaPlayer$OnPreparedListener;)V", new Object[]{this, listener});
            return;
        }

        if (useLiveView) {
            liveView.unregisterOnPreparedListener(listener);
        } else {
            if (preparedListeners != null) {
                preparedListeners.remove(listener);
            }
        }
    }

    public void addOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltv/danmaku/ijk/media/player/IMediaPlayer$OnErrorListener;)V", new Object[]{this, listener});
            return;
        }

        if (useLiveView) {
            liveView.registerOnErrorListener(listener);
        } else {
            // Error listeners stored here are called from onMediaError with the player and both
            // error codes.
            if (errorListeners == null) {
                errorListeners = new LinkedList<>();
            }

            errorListeners.add(listener);
        }
    }

    public void removeOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltv/danmaku/ijk/media/player/IMediaPlayer$OnErrorListener;)V", new Object[]{this, listener});
            return;
        }

        if (useLiveView) {
            liveView.unregisterOnErrorListener(listener);
        } else {
            if (errorListeners != null) {
                errorListeners.remove(listener);
            }
        }
    }

    public int getDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Numeric results come back from the hook as a Number and are narrowed with intValue.
            return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }

        if (useLiveView) {
            return liveView.getDuration();
        } else {
            return playCenter.getDuration();
        }
    }

    public int getCurrentPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }

        if (useLiveView) {
            return liveView.getCurrentPosition();
        } else {
            return playCenter.getCurrentPosition();
        }
    }

    public void setPlayRate(float playRate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(playRate)});
            return;
        }

        // The rate is passed through as given; no range check is applied here.
        if (useLiveView) {
            liveView.setPlayRate(playRate);
        } else {
            playCenter.setPlayRate(playRate);
        }
    }

    public int getBufferPercentage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }

        // The percentage comes from the backend as is, with no clamping here.
        if (useLiveView) {
            return liveView.getBufferPercentage();
        } else {
            return playCenter.getBufferPercentage();
        }
    }

    public void setUp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        // Only the play-center backend takes a setup call; in live-view mode this method does
        // nothing.
        if (!useLiveView) {
            playCenter.setup();
        }
    }

    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("i.()Landroid/view/View;", new Object[]{this});
        }

        // In live-view mode the proxy returns the video view object itself, while the play center
        // supplies whatever view it builds.
        if (useLiveView) {
            return liveView;
        } else {
            return playCenter.getView();
        }
    }

    @Override
    public void onMediaStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMediaStart.()V", new Object[]{this});
            return;
        }

        // Notifications iterate over a copy of the list, so a listener that removes itself or
        // another listener inside onStart does not cause a ConcurrentModificationException on the
        // stored list.
        if (startListeners != null) {
            for (TaoLiveVideoView.OnStartListener listener : new LinkedList<>(startListeners)) {
                if (listener != null) {
                    // Listeners receive null rather than a view, so an OnStartListener used
                    // through this proxy must not rely on its argument.
                    listener.onStart(null);
                }
            }
        }
    }

    @Override
    public void onMediaPause(boolean opt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMediaPause.(Z)V", new Object[]{this, new Boolean(opt)});
            return;
        }

        // The opt flag is not consulted; every stored pause listener is called the same way, with
        // a null argument.
        if (pauseListeners != null) {
            for (TaoLiveVideoView.OnPauseListener listener : new LinkedList<>(pauseListeners)) {
                if (listener != null) {
                    listener.onPause(null);
                }
            }
        }
    }

    @Override
    public void onMediaPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMediaPlay.()V", new Object[]{this});
            return;
        }

        // Start listeners are notified from both onMediaStart and onMediaPlay, so one listener
        // hears onStart for either event.
        if (startListeners != null) {
            for (TaoLiveVideoView.OnStartListener listener : new LinkedList<>(startListeners)) {
                if (listener != null) {
                    listener.onStart(null);
                }
            }
        }
    }

    @Override
    public void onMediaPrepared(IMediaPlayer iMediaPlayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMediaPrepared.(Ltv/danmaku/ijk/media/player/IMediaPlayer;)V", new Object[]{this, iMediaPlayer});
            return;
        }

        // Unlike start, pause and completion, this passes the player from the callback through to
        // each listener.
        if (preparedListeners != null) {
            for (IMediaPlayer.OnPreparedListener listener : new LinkedList<>(preparedListeners)) {
                if (listener != null) {
                    listener.onPrepared(iMediaPlayer);
                }
            }
        }
    }

    @Override
    public void onMediaError(IMediaPlayer mp, int what, int extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMediaError.(Ltv/danmaku/ijk/media/player/IMediaPlayer;II)V", new Object[]{this, mp, new Integer(what), new Integer(extra)});
            return;
        }

        // Each listener gets the player and the what and extra codes unchanged; the boolean that
        // onError returns is not used here.
        if (errorListeners != null) {
            for (IMediaPlayer.OnErrorListener listener : new LinkedList<>(errorListeners)) {
                listener.onError(mp, what, extra);
            }
        }
    }

    @Override
    public void onMediaInfo(IMediaPlayer mp, long what, long extra, long arg3, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMediaInfo.(Ltv/danmaku/ijk/media/player/IMediaPlayer;JJJLjava/lang/Object;)V", new Object[]{this, mp, new Long(what), new Long(extra), new Long(arg3), obj});
            return;
        }

        // All five values from the callback are forwarded unchanged to each info listener.
        if (infoListeners != null) {
            for (IMediaPlayer.OnInfoListener listener : infoListeners) {
                if (listener != null) {
                    listener.onInfo(mp, what, extra, arg3, obj);
                }
            }
        }
    }

    @Override
    public void onMediaComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMediaComplete.()V", new Object[]{this});
            return;
        }

        // Completion listeners also receive null instead of a player, so they should not
        // dereference their argument.
        if (completionListeners != null) {
            for (IMediaPlayer.OnCompletionListener listener : new LinkedList<>(completionListeners)) {
                if (listener != null) {
                    listener.onCompletion(null);
                }
            }
        }
    }

    /**
     * Progress updates are not forwarded to any stored listener; only the hook, when set, sees
     * them.
     */
    @Override
    public void onMediaProgressChanged(int percent, int currentPosition, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMediaProgressChanged.(III)V", new Object[]{this, new Integer(percent), new Integer(currentPosition), new Integer(duration)});
        }
    }

    /**
     * Screen changes likewise reach only the hook; no local state or listener is updated.
     */
    @Override
    public void onMediaScreenChanged(MediaPlayScreenType type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMediaScreenChanged.(Lcom/taobao/mediaplay/MediaPlayScreenType;)V", new Object[]{this, type});
        }
    }

    /**
     * Seek notifications reach only the hook; registered listeners are not told about seeks.
     */
    @Override
    public void onMediaSeekTo(int seekPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMediaSeekTo.(I)V", new Object[]{this, new Integer(seekPosition)});
        }
    }

}
