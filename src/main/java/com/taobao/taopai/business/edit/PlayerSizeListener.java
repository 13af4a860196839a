/*
 * Passes the video player's size changes to CompositingPlayer.updateVideoSize, which hands the
 * size to notifyVideoSizeChanged and switches the audio player to match video readiness. When
 * $ipChange is set, the call goes to its ipc$dispatch instead.
 */
package com.taobao.taopai.business.edit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaComponent;

public final class PlayerSizeListener implements MediaComponent.OnSizeChangeListener {
    public static transient volatile IpChange $ipChange;
    private final CompositingPlayer owner;

    public PlayerSizeListener(CompositingPlayer owner) {
        this.owner = owner;
    }

    @Override // com.taobao.taopai.media.MediaComponent.OnSizeChangeListener
    public void onSizeChange(MediaComponent player, int w, int h) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;II)V", new Object[]{this, player, new Integer(w), new Integer(h)});
        } else {
            this.owner.updateVideoSize(player, w, h);
        }
    }
}
