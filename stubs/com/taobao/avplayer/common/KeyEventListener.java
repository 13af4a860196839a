// Stand-in for the video SDK's key listener (com.taobao.avplayer.common.KeyEventListener): a player part that handles the back key; true when it took the key.
package com.taobao.avplayer.common;

import android.view.KeyEvent;

public interface KeyEventListener {
    boolean onKeyBack(KeyEvent keyEvent);
}
