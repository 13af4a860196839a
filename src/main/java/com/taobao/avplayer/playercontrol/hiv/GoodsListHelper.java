package com.taobao.avplayer.playercontrol.hiv;

import com.taobao.avplayer.DWContext;

/** Whether the player shows its goods list: the page asked for it and the remote switch lets it. */
public class GoodsListHelper {
    public static boolean isShown(DWContext context, boolean asked, boolean allowed) {
        return context != null && asked && allowed;
    }
}
