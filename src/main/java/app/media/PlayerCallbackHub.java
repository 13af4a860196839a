/*
 * Wraps one CompositingPlayer and fans its state-changed, completion and progress events out to
 * any number of listeners. The constructor installs three forwarder objects as the player's
 * callbacks; each calls a static notify method here, which runs the matching private dispatcher.
 * Each listener set is a HashSet locked on itself for both adding and dispatching. As a result,
 * null listeners are ignored, the same listener added twice is called once, and call order is not
 * fixed. An Exception thrown by one listener is swallowed, and the rest are still called.
 */
package app.media;

import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.tixel.api.media.CompositingPlayer;

import java.util.HashSet;

public final class PlayerCallbackHub {
    /**
     * Returned by getPlayer so callers drive playback directly; the hub only handles callbacks.
     */
    private final CompositingPlayer player;

    private final HashSet<MediaPlayer2.OnStateChangedCallback> infoListeners = new HashSet<>();
    private final HashSet<MediaPlayer2.OnCompletionCallback> completionListeners = new HashSet<>();
    private final HashSet<MediaPlayer2.OnProgressCallback> progressListeners = new HashSet<>();

    public PlayerCallbackHub(CompositingPlayer player) {
        this.player = player;
        this.player.setShardMask(-196609);

        this.player.setOnStateChangedCallback(new PlayerInfoForwarder(this));
        this.player.setOnCompletionCallback(new PlayerCompletionForwarder(this));
        this.player.setOnProgressCallback(new PlayerProgressForwarder(this));
    }

    public final CompositingPlayer getPlayer() {
        return player;
    }

    public final void addInfoListener(final MediaPlayer2.OnStateChangedCallback listener) {
        if (listener != null) {
            synchronized (infoListeners) {
                infoListeners.add(listener);
            }
        }
    }

    public final void addCompletionListener(MediaPlayer2.OnCompletionCallback listener) {
        if (listener != null) {
            synchronized (completionListeners) {
                completionListeners.add(listener);
            }
        }
    }

    public final void addProgressListener(MediaPlayer2.OnProgressCallback listener) {
        if (listener != null) {
            synchronized (progressListeners) {
                progressListeners.add(listener);
            }
        }
    }

    /**
     * Runs listeners while holding the set's lock and iterating over it. A listener must not add
     * another listener of the same kind from inside its callback, and a slow listener delays
     * registration from other threads.
     */
    private void dispatchInfo(MediaPlayer2 mp, int what, int extra) {
        synchronized (infoListeners) {
            for (MediaPlayer2.OnStateChangedCallback listener : infoListeners) {
                if (listener != null) {
                    try {
                        listener.onStateChanged(mp, what, extra);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    private void dispatchCompletion(MediaPlayer2 mp) {
        synchronized (completionListeners) {
            for (MediaPlayer2.OnCompletionCallback listener : completionListeners) {
                if (listener != null) {
                    try {
                        listener.onCompletion(mp);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    private void dispatchProgress(MediaPlayer2 mp, int percent) {
        synchronized (progressListeners) {
            for (MediaPlayer2.OnProgressCallback listener : progressListeners) {
                if (listener != null) {
                    try {
                        listener.onProgress(mp, percent);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * These static entry points let the forwarder classes reach the private dispatchers.
     */
    public static void notifyCompletion(PlayerCallbackHub hub, MediaPlayer2 mp) {
        hub.dispatchCompletion(mp);
    }

    public static void notifyProgress(PlayerCallbackHub hub, MediaPlayer2 mp, int percent) {
        hub.dispatchProgress(mp, percent);
    }

    public static void notifyInfo(PlayerCallbackHub hub, MediaPlayer2 mp, int what, int extra) {
        hub.dispatchInfo(mp, what, extra);
    }

}
