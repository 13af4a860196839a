/*
 * Passes the video player's value callbacks to CompositingPlayer.seek, which reports progress and
 * schedules the matching stage timestamp. When $ipChange is set, the call and its position go to
 * its ipc$dispatch instead.
 */
package com.taobao.taopai.business.edit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaComponent;

public final class PlayerSeekListener implements MediaComponent.OnValueListener {
    public static transient volatile IpChange $ipChange;
    private final CompositingPlayer owner;

    public PlayerSeekListener(CompositingPlayer owner) {
        this.owner = owner;
    }

    @Override // com.taobao.taopai.media.MediaComponent.OnValueListener
    public void onValue(MediaComponent player, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;I)V", new Object[]{this, player, new Integer(position)});
        } else {
            this.owner.seek(player, position);
        }
    }
}
