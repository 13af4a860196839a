/*
 * Base class for players driven by target states: callers say whether the player should be
 * realized and playing, and subclasses report events back through the dispatch methods. Each event
 * kind holds at most one listener, replaced by its setter and cleared with null, and each dispatch
 * does nothing when no listener is set. Optional capabilities such as metadata, video size,
 * completion and priority default to false, 0 or no action, and subclasses may override them.
 */
package com.taobao.taopai.media;

import android.support.annotation.Nullable;

public abstract class MediaPlayer2 {

    public interface OnProgressCallback {
        void onProgress(MediaPlayer2 mp, int milliseconds);
    }

    public interface OnStateChangedCallback {
        void onStateChanged(MediaPlayer2 mp, int oldState, int newState);
    }

    public interface OnSeekCompleteCallback {
        void onSeekComplete(MediaPlayer2 seekComplete);
    }

    public interface OnCompletionCallback {
        void onCompletion(MediaPlayer2 mp);
    }

    public interface OnErrorCallback {
        void onError(MediaPlayer2 mp, int framework_error, int impl_error, Throwable throwable);
    }

    /**
     * One listener slot per event kind, written only by the matching setter and read only by the
     * matching dispatch method.
     */
    private OnProgressCallback onProgressCalback;
    private OnStateChangedCallback onStateChangedCallback;
    private OnSeekCompleteCallback onSeekCompleteCallback;
    private OnCompletionCallback onCompletionCallback;
    private OnErrorCallback onErrorCallback;

    public abstract void setTargetRealized(boolean realized);

    public abstract void setTargetPlaying(boolean playing);

    public abstract boolean isTargetPlaying();

    public abstract int getDuration();

    public abstract boolean isPlaying();

    public abstract boolean seekTo(int milliseconds);

    /**
     * Defaults for capabilities a subclass may lack: no metadata and a 0 by 0 video size until
     * overridden.
     */
    public boolean hasMetadata() {
        return false;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public boolean isCompleted() {
        return false;
    }

    public void setPriority(int priority) {
    }

    public void setOnProgressCallback(OnProgressCallback callback) {
        this.onProgressCalback = callback;
    }

    /**
     * Final so every subclass reports through the same null check; the player is passed first so
     * one listener can serve several players.
     */
    public final void dispatchProgress(int milliseconds) {
        if (onProgressCalback != null) {
            onProgressCalback.onProgress(this, milliseconds);
        }
    }

    public void setOnStateChangedCallback(OnStateChangedCallback callback) {
        this.onStateChangedCallback = callback;
    }

    public final void dispatchStateChanged(int oldState, int newState) {
        if (onStateChangedCallback != null) {
            onStateChangedCallback.onStateChanged(this, oldState, newState);
        }
    }

    public void setOnSeekComplete(OnSeekCompleteCallback callback) {
        this.onSeekCompleteCallback = callback;
    }

    public final void dispatchSeekComplete() {
        if (onSeekCompleteCallback != null) {
            onSeekCompleteCallback.onSeekComplete(this);
        }
    }

    public void setOnCompletionCallback(OnCompletionCallback callback) {
        this.onCompletionCallback = callback;
    }

    public final void dispatchCompletion() {
        if (onCompletionCallback != null) {
            onCompletionCallback.onCompletion(this);
        }
    }

    public void setOnErrorCallback(OnErrorCallback callback) {
        this.onErrorCallback = callback;
    }

    /**
     * The other two overloads funnel here: the code pair form passes a null throwable, and the
     * throwable form passes framework_error 1 and impl_error 0.
     */
    public final void dispatchError(int framework_error, int impl_error, @Nullable Throwable throwable) {
        if (onErrorCallback != null) {
            onErrorCallback.onError(this, framework_error, impl_error, throwable);
        }
    }

    public final void dispatchError(int framework_error, int impl_error) {
        dispatchError(framework_error, impl_error, null);
    }

    public final void dispatchError(Throwable throwable) {
        dispatchError(1, 0, throwable);
    }

}
