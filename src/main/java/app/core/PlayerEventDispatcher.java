/*
 * Sits between one ProjectEditor and any number of listeners. The constructor installs three
 * forwarders on the player, whose size-change, completion and value callbacks come back through
 * onPlayerProgress, onPlayerCompleted and onPlayerSeek. Each callback is then fanned out to the
 * matching listener set. Every set is locked for both registration and dispatch, so adds and
 * removes from other threads wait for a dispatch in progress. A listener that throws an Exception
 * does not stop the rest.
 */
package app.core;

import com.taobao.taopai.media.MediaComponent;

import java.util.HashSet;

/**
 * 将播放器的事件分发给注册的监听
 */
public final class PlayerEventDispatcher {

    /**
     * The constructor dereferences this player at once, so passing null fails immediately.
     */
    private final ProjectEditor player;

    /**
     * Hash sets drop duplicate registrations, and their iteration order does not follow
     * registration order.
     */
    private final HashSet<MediaComponent.OnSizeChangeListener> progressListeners = new HashSet<>();
    private final HashSet<MediaComponent.OnCompleteListener> completionListeners = new HashSet<>();
    private final HashSet<MediaComponent.OnValueListener> seekListeners = new HashSet<>();

    /**
     * @param player 这边的Player为不可空值
     */
    public PlayerEventDispatcher(ProjectEditor player) {
        this.player = player;
        player.setTrack(-196609);
        // 注册事件监听
        player.setSizeListener(new ProgressEventForwarder(this));
        player.setCompleteListener(new CompletionEventForwarder(this));
        player.setValueListener(new SeekEventForwarder(this));
    }

    public final ProjectEditor getPlayer() {
        return player;
    }

    public final void addProgressListener(MediaComponent.OnSizeChangeListener listener) {
        // Null listeners are ignored rather than stored.
        if (listener != null) {
            synchronized (progressListeners) {
                progressListeners.add(listener);
            }
        }
    }

    public final void addCompletionListener(MediaComponent.OnCompleteListener listener) {
        if (listener != null) {
            synchronized (completionListeners) {
                completionListeners.add(listener);
            }
        }
    }

    public final void addSeekListener(MediaComponent.OnValueListener listener) {
        if (listener != null) {
            synchronized (seekListeners) {
                seekListeners.add(listener);
            }
        }
    }

    /**
     * Only progress listeners can be removed. Completion and seek listeners stay in their sets for
     * the dispatcher's whole life.
     */
    public final void removeProgressListener(MediaComponent.OnSizeChangeListener listener) {
        if (listener != null) {
            synchronized (progressListeners) {
                progressListeners.remove(listener);
            }
        }
    }

    private void dispatchProgress(MediaComponent mp, int what, int extra) {
        // The lock is held during callbacks and is reentrant. A listener that adds or removes one
        // of its own kind on this thread can therefore make the loop's next step throw
        // ConcurrentModificationException outside the try, which ends the pass.
        synchronized (progressListeners) {
            for (MediaComponent.OnSizeChangeListener listener : progressListeners) {
                if (listener != null) {
                    try {
                        // Catching Exception absorbs runtime failures such as a ClassCastException
                        // from a listener. An Error still propagates and ends the pass.
                        listener.onSizeChange(mp, what, extra);
                    } catch (Exception e) {
                        //防止监听端抛出异常中断分发
                    }
                }
            }
        }
    }

    private void dispatchCompletion(MediaComponent mp) {
        synchronized (completionListeners) {
            for (MediaComponent.OnCompleteListener listener : completionListeners) {
                if (listener != null) {
                    try {
                        listener.onComplete(mp);
                    } catch (Exception e) {
                        //防止监听端抛出异常中断分发
                    }
                }
            }
        }
    }

    private void dispatchSeek(MediaComponent mp, int milliSeconds) {
        synchronized (seekListeners) {
            for (MediaComponent.OnValueListener listener : seekListeners) {
                if (listener != null) {
                    try {
                        listener.onValue(mp, milliSeconds);
                    } catch (Exception e) {
                        //防止监听端抛出异常中断分发
                    }
                }
            }
        }
    }

    /**
     * Entry points called by the three forwarders the constructor installed. Each dispatch runs on
     * the calling thread.
     */
    public final void onPlayerCompleted(MediaComponent mp) {
        dispatchCompletion(mp);
    }

    public final void onPlayerSeek(MediaComponent mp, int milliSeconds) {
        dispatchSeek(mp, milliSeconds);
    }

    /**
     * what and extra are the width and height from the player's size-change callback, passed on
     * unchanged.
     */
    public final void onPlayerProgress(MediaComponent mp, int what, int extra) {
        dispatchProgress(mp, what, extra);
    }
}
