// Stand-in for the video SDK's touch hook (com.taobao.avplayer.common.TouchHookListener): asked first of each touch on the player; true when the page took it.
package com.taobao.avplayer.common;

import android.view.MotionEvent;

public interface TouchHookListener {
    boolean onTouch(MotionEvent event);
}
