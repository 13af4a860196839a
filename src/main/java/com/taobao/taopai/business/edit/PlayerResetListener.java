/*
 * Passes the video player's completion callback to CompositingPlayer.reset, which reports
 * completion and rewinds both the audio player and the stage timestamp. When $ipChange is set, the
 * call goes to its ipc$dispatch instead.
 */
package com.taobao.taopai.business.edit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaComponent;

public final class PlayerResetListener implements MediaComponent.OnCompleteListener {
    public static transient volatile IpChange $ipChange;
    private final CompositingPlayer owner;

    public PlayerResetListener(CompositingPlayer owner) {
        this.owner = owner;
    }

    @Override // com.taobao.taopai.media.MediaComponent.OnCompleteListener
    public void onComplete(MediaComponent player) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;)V", new Object[]{this, player});
        } else {
            this.owner.reset(player);
        }
    }
}
