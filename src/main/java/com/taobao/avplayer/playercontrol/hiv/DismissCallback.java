package com.taobao.avplayer.playercontrol.hiv;

/**
 * Single dismiss notification. OpenUrlSpecialDTO holds one through a static weak reference.
 */
public interface DismissCallback {
    void onDismiss();
}
