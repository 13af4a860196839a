/*
 * Callback for a play click and for seeking to a position.
 */
package com.taobao.mediaplay.playercontrol;

public interface PlayerControlListener {
    void onPlayClick();

    void onSeek(int position);
}
