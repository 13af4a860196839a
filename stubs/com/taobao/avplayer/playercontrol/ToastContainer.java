// Stand-in for the video SDK's toast holder (com.taobao.avplayer.playercontrol.ToastContainer): the view the player's short messages are shown over.
package com.taobao.avplayer.playercontrol;

import android.view.View;

public class ToastContainer {
    private final View view;

    public ToastContainer(View view) {
        this.view = view;
    }
}
