// Stand-in for com.taobao.taopai.material.request.musicunlove.MusicUnLoveCallback, an interface that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai.material.request.musicunlove;

import app.media.ResultCallback3;

public interface MusicUnLoveCallback extends ResultCallback3 {
    void onUnloveSuccess();
}
