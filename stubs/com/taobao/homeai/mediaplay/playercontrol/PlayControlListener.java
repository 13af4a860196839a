// Stand-in for com.taobao.homeai.mediaplay.playercontrol.PlayControlListener, an interface that the first commit uses and holds in no file of its package, written from its callers: what a video's progress strip and full controls tell the play state that listens: volume, seeks, locks, screen changes, progress, the video's state and the page's.
package com.taobao.homeai.mediaplay.playercontrol;

import com.taobao.mediaplay.MediaPlayScreenType;

/**
 * What a video's progress strip and full controls tell the play state that listens: volume,
 * seeks, locks, screen changes, progress, the video's state and the page's. A listener takes up
 * the events it cares for; the rest are ignored.
 */
public interface PlayControlListener {
    default void onVolumeChanged(boolean isMute) {
    }

    default void seekTo(int msec) {
    }

    default void setControlsLocked(boolean isLocked) {
    }

    default void onFullScreenEntered(MediaPlayScreenType type) {
    }

    default void onFullScreenExited(MediaPlayScreenType type) {
    }

    default void onFullScreenChanged(MediaPlayScreenType newScreenType) {
    }

    default void onFullScreenRestored(MediaPlayScreenType oldScreenType) {
    }

    default void onProgressChanged(int timeMs, int playedPercent, int totalTimeS) {
    }

    default void onVideoStateChanged(int state) {
    }

    default void onVideoSizeChanged(int videoWidth, int videoHeight, int state) {
    }

    default void onVideoStart() {
    }

    default void onVideoEnd() {
    }

    default void onPagePaused() {
    }

    default void onPageStopped() {
    }
}
