/*
 * Callbacks an editor receives for playback time, player state, timeline edits and primary
 * completion, plus the save and video-cut actions.
 */
package com.taobao.taopai.business.edit;

import com.taobao.taopai.media.MediaComponent;

public interface EditorListener {
    void onTimeChanged(MediaComponent window, long currentTimeUs);

    void onPlayerStateChange(MediaComponent window);

    void onTimelineChanged();

    void onPrimaryCompletion();

    void save();

    void videoCut();
}
