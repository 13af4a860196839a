package com.taobao.avplayer;

import android.widget.ImageView;

/** Loads a picture into a view for the player, when the host gives it (a null url clears it). */
public interface DWImageAdapter {
    void loadImage(String url, ImageView view);
}
