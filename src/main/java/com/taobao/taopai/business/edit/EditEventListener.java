/*
 * Callbacks for video editing: save and cut requests, primary completion, player time and state
 * updates, and timeline changes.
 */
package com.taobao.taopai.business.edit;

import com.taobao.taopai.media.MediaPlayer2;

public interface EditEventListener {
    void save();
    void videoCut();
    void onPrimaryCompletion();
    void onTimeChanged(MediaPlayer2 player, long currentTime);
    void onPlayerStateChange(MediaPlayer2 player);
    void onTimelineChanged();
}
