/*
 * Passes size-change callbacks from the audio player to CompositingPlayer.syncAudio, which
 * re-seeks audio to the video position while the audio player is not ready. When the static
 * $ipChange is set, the call and its arguments go to its ipc$dispatch instead.
 */
package com.taobao.taopai.business.edit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaComponent;

public final class PlayerAudioSyncListener implements MediaComponent.OnSizeChangeListener {
    public static transient volatile IpChange $ipChange;
    private final CompositingPlayer owner;

    public PlayerAudioSyncListener(CompositingPlayer owner) {
        this.owner = owner;
    }

    @Override // com.taobao.taopai.media.MediaComponent.OnSizeChangeListener
    public void onSizeChange(MediaComponent audioPlayer, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;II)V", new Object[]{this, audioPlayer, new Integer(width), new Integer(height)});
        } else {
            this.owner.syncAudio(audioPlayer, width, height);
        }
    }
}
