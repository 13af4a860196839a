// Stand-in for the video SDK's back key listener (com.taobao.avplayer.common.KeyBackEventListener): one that the player's context asks first when the back key is pressed; true when it took the key.
package com.taobao.avplayer.common;

import android.view.KeyEvent;

public interface KeyBackEventListener {
    boolean onKeyBack(KeyEvent keyEvent);
}
