/*
 * Callback contract adding a no-argument success signal to ResultCallback3.
 */
package com.taobao.taopai.material.request.musiclove;

import app.media.ResultCallback3;

public interface MusicLoveListener extends ResultCallback3 {
    void onLoveSuccess();
}
